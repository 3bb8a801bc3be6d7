// Stand-in for the Ogury Presage SDK: every ad request is answered with onAdNotFound.
package io.presage;

import io.presage.utils.IADHandler;

public final class Presage {

    private static final Presage INSTANCE = new Presage();

    private Presage() {
    }

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void adToServe(String type, IADHandler handler) {
        handler.onAdNotFound();
    }
}
