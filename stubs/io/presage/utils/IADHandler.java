// Stand-in for the Ogury Presage SDK's IADHandler callback interface.
package io.presage.utils;

public interface IADHandler {

    void onAdNotFound();

    void onAdFound();

    void onAdClosed();
}
