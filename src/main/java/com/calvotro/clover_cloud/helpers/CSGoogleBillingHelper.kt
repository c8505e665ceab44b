/*
 * Wraps the Play Billing client as one shared instance that buys and consumes in-app products and
 * reports paid products to the cloud. `init` must run before anything else, because every
 * `lateinit` field is set there and then the client is built and connected. When setup succeeds,
 * product details are loaded into the two public maps and owned purchases are queried. Purchases
 * from that query or from `onPurchasesUpdated` go through `handlePurchases` into
 * `processPurchases`. That method either reports the token to the server through `markPaid` or
 * saves it locally and consumes it, and every consume result is passed to the result listener.
 */
package com.calvotro.clover_cloud.helpers

import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.net.CSCloudNetController
import com.calvotro.clover_cloud.presenter.CSCloudPresenter
import com.calvotro.clover_cloud.presenter.CSPaymentController

class CSGoogleBillingHelper private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        /**
         * Double-checked locking: only the first caller's `Application` is kept, and later calls
         * return that instance whatever they pass.
         */
        @Volatile
        private var instance: CSGoogleBillingHelper? = null

        fun getInstance(application: Application) =
            instance ?: synchronized(this) {
                instance ?: CSGoogleBillingHelper(application).also { instance = it }
            }

        /**
         * Runs from the callback given to `markPaid`. A stored local record for the sku means
         * `processPurchases` already took its unsigned branch, which saves the record and then
         * consumes. So here the record is deleted instead of consuming a second time, and
         * otherwise the token is consumed now.
         */
        private fun onMarkPaid(helper: CSGoogleBillingHelper, sku: String, token: String) {
            CSCloudPresenter.setProBound(helper.application, true)
            if (CSPaymentController.getInstance(helper.application).getLocalPurchaseInfo(sku) != null) {
                Log.d(TAG, "markPaid success: deleteLocalPurchaseInfo  $sku")
                CSPaymentController.getInstance(helper.application).deleteLocalPurchaseInfo(sku)
            } else {
                Log.d(TAG, "markPaid success: consumePurchaseFromGoogle")
                helper.consumePurchaseFromGoogle(sku, token)
            }
        }

        private const val TAG = "CSGoogleBillingHelper"
    }

    /**
     * Maps sku to its display price. It is filled only by `querySkuDetails`, so it stays empty
     * until billing setup succeeds.
     */
    val mGoogleSkuPrice by lazy {
        HashMap<String, String>()
    }

    /**
     * Maps sku to its details; `payWithGoogle` can only launch a purchase for skus found here.
     */
    val mGoogleSkuDetails by lazy {
        HashMap<String, SkuDetails>()
    }

    /**
     * All are set by `init`; touching any of them before `init` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var skuList: List<String>
    private lateinit var playStoreBillingClient: BillingClient
    private lateinit var packageName: String
    private lateinit var cloudNetController: CSCloudNetController
    private lateinit var onGoogleBillingResultListener: CSGoogleBillingResultListener

    /**
     * Returns true when a connection attempt was started and false when the client was already
     * ready. The outcome arrives later in `onBillingSetupFinished`.
     */
    private fun connectToPlayBillingService(): Boolean {
        Log.d(TAG, "connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Consuming makes the in-app item buyable again. The result goes to the listener together with
     * the token that the callback reports.
     */
    private fun consumePurchaseFromGoogle(sku: String, token: String) {
        Log.d(TAG, "consumePurchaseFromGoogle it is $sku trace: \n  ${stackTrace(this)}")
        val consumeParams =
            ConsumeParams
                .newBuilder()
                .setPurchaseToken(token)
                .build()
        playStoreBillingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
            onGoogleBillingResultListener.onGooglePayConsumeFinished(billingResult, sku, purchaseToken)
        }
    }

    private fun initPlayBillingClient() {
        playStoreBillingClient =
            BillingClient
                .newBuilder(application.applicationContext)
                .enablePendingPurchases()
                .setListener(this@CSGoogleBillingHelper)
                .build()
        connectToPlayBillingService()
    }
    /**
     * The purchase outcome arrives later in `onPurchasesUpdated`; the code returned here is only
     * logged.
     */
    private fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val billingFlowParams = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val responseCode = playStoreBillingClient
            .launchBillingFlow(activity, billingFlowParams)
            .responseCode
        Log.d(TAG, "launchBillingFlow: skuDetails is $skuDetails ; responseCode is :$responseCode")
    }

    /**
     * A purchase can list several skus, and each one is processed with the same token. A two-sku
     * purchase therefore makes two `processPurchases` calls for one token.
     */
    private fun handlePurchases(purchases: Set<Purchase>) {
        purchases.forEach { purchase ->
            purchase.skus.forEach { sku ->
                processPurchases(sku, purchase.purchaseToken, packageName)
            }
        }
    }

    /**
     * Owned in-app purchases are passed to `handlePurchases`. This lets purchases still owned from
     * earlier be processed again after setup and after `ITEM_ALREADY_OWNED`.
     */
    private fun queryInAppPurchases() {
        Log.d(TAG, "queryPurchasesAsync called")
        val result = HashSet<Purchase>()
        playStoreBillingClient
            .queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchaseList ->
                result.addAll(purchaseList)
                handlePurchases(result)
            }
    }

    /**
     * Entries are overwritten by sku, so a repeated query refreshes prices. A null list leaves
     * both maps unchanged.
     */
    private fun querySkuDetails(@BillingClient.SkuType skuType: String, skuList: List<String>) {
        val params = SkuDetailsParams
            .newBuilder()
            .setSkusList(skuList)
            .setType(skuType)

        Log.d(TAG, "querySkuDetailsAsync for $skuType")
        playStoreBillingClient.querySkuDetailsAsync(
            params.build()
        ) { _, skuDetailsList ->
            skuDetailsList?.forEach {
                mGoogleSkuDetails[it.sku] = it
                mGoogleSkuPrice[it.sku] = it.price
            }
        }
    }

    /**
     * The fields must be assigned before `initPlayBillingClient`, because the setup callback reads
     * `skuList` and purchase handling uses the other three. Calling `init` again builds and
     * connects a new client.
     */
    fun init(
        packageName: String,
        skuList: List<String>,
        cloudNetController: CSCloudNetController,
        onGoogleBillingResultListener: CSGoogleBillingResultListener
    ) {
        this.skuList = skuList
        this.packageName = packageName
        this.cloudNetController = cloudNetController
        this.onGoogleBillingResultListener = onGoogleBillingResultListener
        initPlayBillingClient()
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected")
    }

    /**
     * Only `OK` loads details and purchases. Any other code just logs and leaves the maps empty,
     * so `payWithGoogle` falls into its failure branch.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d(TAG, "onBillingSetupFinished successfully")
                querySkuDetails(BillingClient.SkuType.INAPP, skuList)
                queryInAppPurchases()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.d(TAG, "onBillingSetupFinished fail ${billingResult.responseCode} - ${billingResult.debugMessage}")
            }
            else -> {
                Log.d(TAG, "onBillingSetupFinished fail ${billingResult.responseCode} - ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * A null list with `OK` is ignored. `ITEM_ALREADY_OWNED` re-queries owned purchases so an
     * unconsumed one is processed and can be consumed.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated: code is ${billingResult.responseCode} -- ${billingResult.debugMessage}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // nothing to do
            }
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    handlePurchases(purchases.toSet())
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.e(TAG, "onPurchasesUpdated error: code is ${billingResult.responseCode} - ${billingResult.debugMessage}")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(TAG, billingResult.debugMessage)
                queryInAppPurchases()
            }
            else -> {
                Log.e(TAG, "onPurchasesUpdated error: code is ${billingResult.responseCode} - ${billingResult.debugMessage}")
                Toast.makeText(
                    application,
                    application.getString(R.string.cs_pay_google_play_failed) + " - " + billingResult.debugMessage,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * With no details loaded yet, it starts a reconnect and shows a toast without buying. The user
     * has to try again once setup has filled `mGoogleSkuDetails`.
     */
    fun payWithGoogle(activity: Activity, sku:String) {
        val skuDetails = mGoogleSkuDetails[sku]
        if (skuDetails != null) {
            launchBillingFlow(activity, skuDetails)
        } else {
            connectToPlayBillingService()
            Toast.makeText(application, application.getString(R.string.cs_pay_google_play_failed), Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * A signed-in user's purchase is sent to the server, and `onMarkPaid` runs from its callback.
     * Otherwise the token is stored locally and consumed right away.
     */
    fun processPurchases(sku: String, purchaseToken: String, packageName: String?) {
        if (CSCloudPresenter.isUserSigned(application)) {
            Log.d(TAG, "markPaid: sku is $sku \n ${stackTrace(this)}")
            cloudNetController.markPaid(packageName, sku, purchaseToken) {
                onMarkPaid(this, sku, purchaseToken)
            }
        } else {
            CSPaymentController.getInstance(application).saveLocalPurchaseInfo(sku, purchaseToken)
            Log.d(TAG, "processPurchases: consumePurchaseFromGoogle")
            consumePurchaseFromGoogle(sku, purchaseToken)
        }
    }

}
