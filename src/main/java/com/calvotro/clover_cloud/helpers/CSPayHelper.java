/*
 * Runs in-app payments through Google Play billing (via IabHelper) and Alipay (via
 * CSAliPayController), keeping all state in static fields shared by every caller.
 * initGooglePayHelper creates the billing helper and starts setup. On success it queries the
 * inventory for the given SKUs. The inventory listener records prices and passes each owned
 * purchase to consumePurchaseFromClover, which queues it in pendingPurchases and reports it to the
 * server through markPaid. consumeGooglePurchase later consumes the queued purchases at Google,
 * and successful ones leave the queue. Outcomes go to the single onPayResultListener, and
 * disposeGooglePayHelper nulls the helper so that later callbacks return early.
 */
package com.calvotro.clover_cloud.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.calvotro.clover_cloud.helpers.googleBillingUtils.IabHelper;
import com.calvotro.clover_cloud.helpers.googleBillingUtils.IabResult;
import com.calvotro.clover_cloud.helpers.googleBillingUtils.Inventory;
import com.calvotro.clover_cloud.helpers.googleBillingUtils.Purchase;
import com.calvotro.clover_cloud.helpers.googleBillingUtils.SkuDetails;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;
import com.calvotro.clover_cloud.net.CSCloudNetController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CSPayHelper {

    /**
     * Shared billing helper; null means it was never initialized or has been disposed, and the
     * callbacks return without acting when it is null.
     */
    private static IabHelper googlePayHelper;

    /**
     * Maps a SKU to its price string; it stays null until an inventory query succeeds with a
     * non-empty SKU list.
     */
    private static HashMap<String,String> googleSkuPrice;

    /**
     * Set true when setup begins and reset to false if setup fails; the setter can also override
     * it.
     */
    private static boolean googlePayAvailable = false;

    /**
     * Listens to the updates of the billing queries.
     */
    private static IabHelper.QueryInventoryFinishedListener gotInventoryListener;

    /**
     * Listener that handles Pay purchases
     */
    private static IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;

    /**
     * Listener that handles consume requests
     */
    private static IabHelper.OnConsumeFinishedListener consumeFinishedListener;

    /**
     * Purchases that were sent to the server but not yet consumed at Google;
     * they are removed once consumed successfully.
     */

    private static List<Purchase> pendingPurchases;

    /**
     * Single receiver of Alipay and Google outcomes; it is also handed to CSAliPayController when
     * that controller has none.
     */
    private static CSOnPayResultListener onPayResultListener;

    /**
     * Shows a dialog whose OK button has no listener, so pressing it only dismisses the dialog.
     */
    public static void alert(Context context, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Consumes every queued purchase on the main-thread executor; a null or empty queue does
     * nothing.
     */
    public static void consumeGooglePurchase(final Context context){
        if (googlePayHelper == null) return;
        if (pendingPurchases != null && pendingPurchases.size() > 0){
            CSCloudThreadpoolHelper.getMainThreadInstance().execute(() -> {
                for (Purchase purchase : pendingPurchases){
                    consumePurchaseFromGoogle(context, purchase);
                }
            });
        }
    }

    /**
     * A null purchase, as for a SKU the inventory does not own, is ignored. The purchase is queued
     * before the server call, and its SKU and token are sent together with paidId.
     */
    public static void consumePurchaseFromClover(final CSCloudNetController controller, Purchase purchase,final String paidId){
        LogHelper.debug("PayHelper","consumePurchaseFromClover: " + purchase);
        if (googlePayHelper == null) return;
        if (purchase == null) return;

        if (pendingPurchases == null) pendingPurchases = new ArrayList<>();
        pendingPurchases.add(purchase);
        controller.markPaid(paidId, purchase.getSku(), purchase.getToken());
    }

    /**
     * Any exception during dispose is printed and swallowed; the helper is nulled only when
     * dispose returns normally.
     */
    public static void disposeGooglePayHelper(Activity activity){
        try {
            if (googlePayHelper != null) {
                googlePayHelper.dispose();
                googlePayHelper = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //----------------------- Private small funcs ------------------------

    private static void consumePurchaseFromGoogle(final Context context, final Purchase purchase) {
        LogHelper.debug("PayHelper","consumePurchaseFromGoogle start: " + purchase);
        try {
            if (googlePayHelper == null) return;
            if (purchase == null) return;

            // The consume listener is built once and reused for all later calls, and it is only
            // built after onPayResultListener has been set.
            if (consumeFinishedListener == null && CSPayHelper.onPayResultListener != null){
                consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
                    @Override
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        if (googlePayHelper == null) return;
                        if (CSPayHelper.onPayResultListener != null) CSPayHelper.onPayResultListener.onGooglePayConsumeFinished(result, purchase);
                        LogHelper.debug("PayHelper","consumePurchaseFromGoogle Finished: " + result);
                        // Entries are removed by SKU and only on success. For a queue [a, a, b], a
                        // successful consume of a leaves [b], while a failed consume leaves all
                        // three for the next consumeGooglePurchase.
                        if (pendingPurchases != null && pendingPurchases.size() > 0 && purchase != null){
                            for (Iterator<Purchase> iterator = pendingPurchases.iterator(); iterator.hasNext();){
                                Purchase itemToCheck = iterator.next();
                                if (itemToCheck.getSku().equals(purchase.getSku()) && result.isSuccess()){
                                    iterator.remove();
                                }
                            }
                        }
                    }
                };
            }

            googlePayHelper.consumeAsync(purchase, consumeFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }

    //======================================== Getters and Setters =============================================================================

    public static IabHelper getGooglePayHelper() {
        return googlePayHelper;
    }

    public static HashMap<String, String> getGoogleSkuPrice() {
        return googleSkuPrice;
    }

    /**
     * The listener is cached on the first call, so the controller, SKUs and paidId captured then
     * are used for all later queries and later arguments are ignored.
     */
    public static IabHelper.QueryInventoryFinishedListener getGotInventoryListener(final CSCloudNetController controller, final List<String> skus, final String paidId) {
        if (gotInventoryListener == null){
            gotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    if (googlePayHelper == null) return;
                    // A failed query leaves the price map and the queue unchanged.
                    if (result.isFailure()) {
                        return;
                    }

                    if (inventory != null && skus != null && skus.size() > 0){
                        if (googleSkuPrice == null) googleSkuPrice = new HashMap<>();
                        // try to consume all google play purchases that has not been consumed and confirmed
                        for (String skuItem : skus){
                            Purchase purchaseInventory = inventory.getPurchase(skuItem);
                            // getPurchase gives null for SKUs the user does not own;
                            // consumePurchaseFromClover drops those.
                            consumePurchaseFromClover(controller, purchaseInventory, paidId);
                            SkuDetails details = inventory.getSkuDetails(skuItem);
                            if (details != null){
                                googleSkuPrice.put(skuItem, details.getPrice());
                            }
                        }
                    }
                }
            };
        }

        return gotInventoryListener;
    }

    public static CSOnPayResultListener getOnPayResultListener() {
        return onPayResultListener;
    }

    /**
     * Cached on first call; the result listener is read when the callback fires, so a listener set
     * later still receives purchases. Consumption is not started here.
     */
    public static IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishedListener(final Context context) {
        if (purchaseFinishedListener == null){
            purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    if (googlePayHelper == null) return;
                    if (CSPayHelper.onPayResultListener != null) CSPayHelper.onPayResultListener.onGooglePaySuccess(result, purchase);
                }
            };
        }

        return purchaseFinishedListener;
    }

    // ------------------------------------------ Alipay related ----------------------------------------------------------------
    public static boolean hasAlipayResult(Context context){
        // A stored Alipay result in shared preferences marks a payment whose server confirmation
        // may still be pending.
        return CSCloudSharedPreferencesHelper.getAliResultInfo(context) != null;
    }


    /**
     * Reuses an existing helper but runs setup on every call. The application context is used so
     * the helper does not hold the activity, and exceedAccountId becomes the paidId sent with each
     * reported purchase.
     */
    public static void initGooglePayHelper(Activity context,final CSCloudNetController controller, final String googlePublicKey,final String exceedAccountId,final  List<String> skus){
        if (googlePayHelper == null){
            googlePayHelper = new IabHelper(context.getApplication(), googlePublicKey);
        }

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        googlePayHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // Set the available value
                googlePayAvailable = true;

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    googlePayAvailable = false;
                    return;
                }
                // The helper may have been disposed while setup was running.
                if (googlePayHelper == null) return;

                try {
                    // The true flag also fetches SKU details so that prices can be recorded; skus
                    // are queried as item SKUs with no subscription SKUs.
                    googlePayHelper.queryInventoryAsync(true, skus, null, CSPayHelper.getGotInventoryListener(controller,skus, exceedAccountId));
                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        });
    }

    public static boolean isGooglePayAvailable() {
        return googlePayAvailable;
    }

    /**
     * The listener is only installed when the Alipay controller has none, so an existing one is
     * kept.
     */
    public static void payWithAli(Activity activity,CSCloudNetController controller,String productId,String paidId){
        if (CSAliPayController.getInstance(activity).getCSOnPayResultListener() == null){
            CSAliPayController.getInstance(activity).setCSOnPayResultListener(CSPayHelper.onPayResultListener);
        }
        CSAliPayController.getInstance(activity).payV2(activity,productId,controller, paidId);
    }

    public static void payWithGoogle(Activity activity,String productId,String orderInfo) {
        try {
            // 10001 is the request code for the purchase flow and orderInfo is the payload passed
            // with it; if an operation is already running, the exception is swallowed and no
            // callback fires.
            CSPayHelper.getGooglePayHelper().launchPurchaseFlow(activity, productId, 10001, getPurchaseFinishedListener(activity), orderInfo);
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }

    /**
     * Same listener rule as payWithAli, then asks the Alipay controller to report any saved
     * success to the server.
     */
    public static void requestAlipaySuccessIfExist(Context activity, CSCloudNetController controller){
        if (CSAliPayController.getInstance(activity).getCSOnPayResultListener() == null){
            CSAliPayController.getInstance(activity).setCSOnPayResultListener(CSPayHelper.onPayResultListener);
        }
        CSAliPayController.getInstance(activity).requestAlipaySuccessIfExist(activity,controller);
    }

    public static void setGooglePayAvailable(boolean googlePayAvailable) {
        CSPayHelper.googlePayAvailable = googlePayAvailable;
    }

    public static void setGooglePayHelper(IabHelper googlePayHelper) {
        CSPayHelper.googlePayHelper = googlePayHelper;
    }

    public static void setOnPayResultListener(CSOnPayResultListener onPayResultListener) {
        CSPayHelper.onPayResultListener = onPayResultListener;
    }

    /**
     * Callbacks for payment outcomes, invoked from the billing and Alipay listeners.
     */
    public interface CSOnPayResultListener{
        void onAliPaySuccess(CSMarkPaidEntity newestPayStatus);
        void onGooglePaySuccess(IabResult result, Purchase purchase);
        void onGooglePayConsumeFinished(IabResult result, Purchase purchase);
    }

    /**
     * Thin wrapper over Log.d; stamp appends the current time in milliseconds to the message.
     */
    private static class LogHelper{
        public static void debug(final String tag, final String message){
            debug(tag, message, null);
        }

        public static void stamp(String message){
            Log.d("STAMP_LOG", message + System.currentTimeMillis());
        }

        public static void debug(final String tag, final String message, final Throwable throwable){
            Log.d(tag, message, throwable);
        }
    }
}
