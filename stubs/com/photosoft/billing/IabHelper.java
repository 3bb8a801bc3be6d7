// Stand-in for the in-app billing helper (IabHelper) over Google Play billing: no store is
// reached. Setup always succeeds, every queried product is priced at DEFAULT_PRICE, and a
// purchase comes back unpaid (response 1, null Purchase) unless a test has called
// setNextPurchasePaid(true) for the next one. Listeners are called synchronously.
package com.photosoft.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.Random;

public class IabHelper {

    public static final String DEFAULT_PRICE = "$0.99";

    private static final String TAG = "IabHelper";
    private static final Random RANDOM = new Random();
    private static volatile boolean nextPurchasePaid = false;

    private final Context context;
    /**
     * Kept but never used here; Google's IabHelper verifies purchase signatures with this key.
     */
    private final String base64PublicKey;
    private boolean debugLogging = false;
    private boolean setupDone = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    /** Test hook: decides whether the next purchase is paid. Applies to one purchase, then resets. */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Reports success at once without binding to the billing service; Google's IabHelper throws if
     * setup was already done.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        log("Setup finished.");
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        // Returns a failure result here; Google's IabHelper throws IllegalStateException when
        // setup is not done.
        if (!setupDone) {
            listener.onQueryInventoryFinished(new IabResult(-1008, "Billing is not set up."), null);
            return;
        }
        Inventory inventory = new Inventory();
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                inventory.addSkuDetails(new SkuDetails(sku, DEFAULT_PRICE));
            }
        }
        log("Inventory query finished.");
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    /**
     * Checks neither setup nor another operation in progress, as Google's IabHelper does, and
     * opens no purchase screen.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        if (!paid) {
            log("Purchase of " + sku + " not paid.");
            listener.onIabPurchaseFinished(new IabResult(1, "User cancelled: not paid."), null);
            return;
        }
        Purchase purchase = new Purchase(sku, newOrderId(), developerPayload);
        log("Purchase of " + sku + " paid, order " + purchase.getOrderId());
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
    }

    /** Purchases finish at once here, so no activity result is ever pending. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private static String newOrderId() {
        StringBuilder id = new StringBuilder("GPA.");
        for (int i = 0; i < 20; i++) {
            id.append(RANDOM.nextInt(10));
        }
        return id.toString();
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
