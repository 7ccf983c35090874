/*
 * Stand-in for Google Play's in-app billing helper. There is no store here: a purchase ends unpaid
 * at once. Only a test's own call to openStoreForTest leaves it waiting for the activity
 * result that the store would send, RESULT_OK with the Play order id in ORDER_ID for a purchase.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    public static final String ORDER_ID = "orderId";
    private static boolean storeOpen;

    private int requestCode;
    private OnIabPurchaseFinishedListener pending;

    /**
     * The context and key are ignored here, while Google's IabHelper keeps the key to verify each
     * purchase's signature.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public static void openStoreForTest(boolean open) {
        storeOpen = open;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        this.requestCode = requestCode;
        pending = listener;
        Log.i("IabHelper", "purchase " + sku + " for " + extraData);
        if (!storeOpen) {
            handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /** @return whether the result answered this helper's purchase */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pending == null || requestCode != this.requestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = pending;
        pending = null;
        String orderId = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(ORDER_ID) : null;
        listener.onIabPurchaseFinished(orderId != null, orderId);
        return true;
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean purchased, String orderId);
    }
}
