/*
 * Two flags, disposed and setupDone, gate every public call. startSetup refuses to run twice or
 * after dispose, and each billing operation calls checkSetupDone first. startSetup asks the
 * package manager for the store's billing service and calls the listener directly on the calling
 * thread.
 */
package com.calvotro.clover_cloud.helpers.googleBillingUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.app.Activity;

import java.util.List;

/**
 * In-app billing v3 client. Billing runs in the Play Store's billing service; setup looks for
 * that service and reports "billing unavailable" when the device has none, and no purchase,
 * query or consume can start before a successful setup.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Splitting on "/" gives nine entries, and each entry's index equals the code at its start, so
     * getResponseDesc can index by code. A new code must be appended in order.
     */
    private static final String[] RESPONSE_DESC = (
            "0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/4:Item unavailable/"
            + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");

    private final Context context;
    private boolean setupDone = false;
    private boolean disposed = false;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeps the application context, so the helper does not hold on to an Activity passed in
        // as ctx.
        context = ctx.getApplicationContext();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Reports through the listener whether billing can be used on this device.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Both checks throw IllegalStateException. After dispose the first check always fires,
        // since nothing shown clears disposed.
        if (disposed) throw new IllegalStateException("IabHelper was disposed of.");
        if (setupDone) throw new IllegalStateException("IAB helper is already set up.");
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package limits the match to the billing service of that one package.
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        // A null or empty list selects the first reason text, and any match selects the second.
        String reason = services == null || services.isEmpty()
                ? "Billing service unavailable on device."
                : "Billing service could not be bound.";
        // A null listener is allowed. The probe still runs, but no one hears the outcome.
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, reason));
        }
    }

    public void dispose() {
        // dispose is one-way. Every later startSetup or operation throws, so starting again needs
        // a new helper.
        setupDone = false;
        disposed = true;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Throws IllegalStateException before anything else when setup is not done or the helper
        // is disposed. That exception is unchecked and separate from the declared
        // IabAsyncInProgressException.
        checkSetupDone("queryInventory");
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("consume");
    }

    private void checkSetupDone(String operation) {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot perform " + operation);
        // The message names the operation, such as "IAB helper is not set up. Can't perform
        // operation: consume".
        if (!setupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /**
     * Text for a billing response code, such as "3:Billing Unavailable".
     */
    public static String getResponseDesc(int code) {
        // Codes outside 0..8 fall back to the number itself. For example, 9 gives "9:Unknown" and
        // -1 gives "-1:Unknown", while 7 gives "7:Item Already Owned".
        if (code < 0 || code >= RESPONSE_DESC.length) {
            return code + ":Unknown";
        }
        return RESPONSE_DESC[code];
    }
}
