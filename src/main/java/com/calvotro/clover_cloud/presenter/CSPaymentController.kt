/*
 * Keeps one app-wide payment controller that plugs in either Google Play billing or Alipay, starts
 * purchases and reports their results. It also publishes the user's pro state as LiveData and
 * stores per-sku purchase records in shared preferences, to be replayed once a user is signed in.
 * Obtain it through getInstance and call init before anything else, because init is what assigns
 * the lateinit fields. Backend callbacks come back through listeners registered in init. Each
 * callback then runs the caller's CSOnPaymentFinished listener, refreshes the pro state and closes
 * the upgrade window, all on the main-thread executor.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingResult
import com.calvotro.clover_app.helpers.presentation.CSBaseLocalProPresentationController
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.helpers.CSAliPayController
import com.calvotro.clover_cloud.helpers.CSCloudSharedPreferencesHelper
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper
import com.calvotro.clover_cloud.helpers.CSGoogleBillingHelper
import com.calvotro.clover_cloud.helpers.CSGoogleBillingResultListener
import com.calvotro.clover_cloud.helpers.CSPayHelper
import com.calvotro.clover_cloud.helpers.googleBillingUtils.IabResult
import com.calvotro.clover_cloud.helpers.googleBillingUtils.Purchase
import com.calvotro.clover_cloud.models.CSAlipaySuccessModel
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity
import com.calvotro.clover_cloud.net.CSCloudNetController

/**
 * The constructor is private, so the companion's getInstance is the only way to create an
 * instance, and it always holds the Application context.
 */
class CSPaymentController private constructor(private val application: Application) {
    
    private lateinit var onPaymentFinishedListener: CSOnPaymentFinished
    private lateinit var paymentType: PaymentType
    private lateinit var skuList: List<String>
    private lateinit var packageName: String
    /**
     * Set synchronously inside init. Later updates go through postValue, so refreshProState may be
     * called from any thread. Calling init again replaces this object, so observers of the earlier
     * LiveData get no further updates.
     */
    lateinit var currentProState: MutableLiveData<Int>
    private lateinit var cloudNetController: CSCloudNetController
    /**
     * refreshProState checks this flag so it never reads currentProState before init has created
     * it. It is set before anything else in init runs.
     */
    var inited = false
    
    /**
     * Steps run in this order: store the arguments, seed the pro state, register the listener for
     * the chosen backend, then replay the saved purchases. Replaying last means the listeners are
     * already in place for any results it produces.
     */
    fun init(paymentType: PaymentType, packageName: String, skuList: List<String>, cloudNetController: CSCloudNetController, onPaymentFinishedListener: CSOnPaymentFinished) {
        inited = true
        this.paymentType = paymentType
        this.skuList = skuList
        this.packageName = packageName
        this.cloudNetController = cloudNetController
        this.onPaymentFinishedListener = onPaymentFinishedListener
        currentProState = MutableLiveData()
        currentProState.value = CSCloudPresenter.getCurrentProSate(application)
        
        when (paymentType) {
            PaymentType.GOOGLE_PLAY -> {
                CSGoogleBillingHelper.getInstance(application).init(packageName, skuList, cloudNetController, object : CSGoogleBillingResultListener {
                    override fun onGooglePayConsumeFinished(billingResult: BillingResult, sku: String, purchaseToken: String) {
                        // Response code 0 means the purchase was consumed successfully
                        val result = billingResult.responseCode == 0
                        
                        // Keep the purchase locally until a signed-in user can verify it
                        if (result && !CSCloudPresenter.isUserSigned(application)) {
                            saveLocalPurchaseInfo(sku, purchaseToken)
                        }
                        
                        // The result is reported on the main-thread executor, so the listener, the
                        // state refresh and closing the upgrade window all run there.
                        CSCloudThreadpoolHelper.getMainThreadInstance().execute {
                            onPaymentFinishedListener.onFinished(result, sku)
                            refreshProState()
                            CSUpgradeController.closeUpgradeWindow()
                        }
                    }
                })
            }
            
            PaymentType.ALIPAY -> {
                CSPayHelper.setOnPayResultListener(object : CSPayHelper.CSOnPayResultListener {
                  override fun onGooglePaySuccess(result: IabResult?, purchase: Purchase?) {}
                  override fun onGooglePayConsumeFinished(result: IabResult?, purchase: Purchase?) {}
                  override fun onAliPaySuccess(model: CSMarkPaidEntity?) {
                    // The result stays false, with a null string, when the model is null or its
                    // success flag is off. In that case setProBound is skipped, but the listener
                    // is still told.
                    var result = false
                    var resultStr: String? = null
                    
                    if (model != null && model.success) {
                        result = true
                        // String concatenation turns a null products_info into the text "null"
                        // rather than null.
                        resultStr = "" + model.products_info
                        CSCloudPresenter.setProBound(application, CSCloudPresenter.isUserSigned(application))
                    }
                    
                    // A read-only copy of the outcome, captured by the posted block.
                    val finalResult = result
                    CSCloudThreadpoolHelper.getMainThreadInstance().execute {
                        onPaymentFinishedListener.onFinished(finalResult, resultStr)
                        refreshProState()
                        CSUpgradeController.closeUpgradeWindow()
                    }
                  }
                })
                
                // Asks for any pending Alipay result right after the listener is registered, so a
                // payment left over from an earlier run is reported through onAliPaySuccess above.
                CSPayHelper.requestAlipaySuccessIfExist(application, cloudNetController)
            }
            
            else -> {
            }
        }
        
        verifyLocalPurchaseInfo()
    }
    
    fun needCheckAlipayResult(): Boolean {
        return CSPayHelper.hasAlipayResult(application)
    }
    
    /**
     * For Google Play, users who are already pro get a toast and nothing else. For Alipay, a
     * pending result takes priority over the pro check. The view is made unclickable, shows a
     * checking message, and the result is requested again. Only when there is no pending result
     * does the pro check run and a new Alipay payment start.
     */
    fun payWithSku(activity: Activity, cs_version_tip_click: TextView?, sku: String) {
        Log.d("CSPaymentController", "payWithSku paymentType:$paymentType isPro:${CSCloudPresenter.isPro(activity.application)}")
        
        when (paymentType) {
            PaymentType.GOOGLE_PLAY -> {
                if (CSCloudPresenter.isPro(activity.application)) {
                    Toast.makeText(activity, activity.getString(R.string.cs_pay_already_pro), Toast.LENGTH_LONG).show()
                    return
                }
                
                CSGoogleBillingHelper.getInstance(application).payWithGoogle(activity, sku)
            }
            
            PaymentType.ALIPAY -> {
                if (CSPayHelper.hasAlipayResult(activity)) {
                    cs_version_tip_click?.isClickable = false
                    cs_version_tip_click?.setText(R.string.cs_check_ali_pay_checking)
                    CSPayHelper.requestAlipaySuccessIfExist(application, cloudNetController);
                } else {
                    if (CSCloudPresenter.isPro(activity.application)) {
                        Toast.makeText(activity, activity.getString(R.string.cs_pay_already_pro), Toast.LENGTH_LONG).show()
                        return
                    }
                    
                    CSPayHelper.payWithAli(activity, cloudNetController, sku, packageName)
                }
            }
            
            else -> {
            }
        }
    }
    
    /**
     * Only a state of 1 triggers the pro presentation, on the main thread. Every other value just
     * updates the LiveData.
     */
    fun refreshProState() {
        if (!inited) {
            return
        }
        
        val state = CSCloudPresenter.getCurrentProSate(application)
        currentProState.postValue(state)
        if (state == 1) {
            CSCloudThreadpoolHelper.getMainThreadInstance().execute {
                showProPresentation()
            }
        }
    }
    
    
    fun saveLocalPurchaseInfo(sku: String, purchaseInfo: String) {
        Log.d("payment", "saveLocalPurchaseInfo: sku:$sku , purchaseInfo: $purchaseInfo")
        
        CSCloudSharedPreferencesHelper.putLocalPurchasePreference(application, sku, purchaseInfo)
    }
    
    /**
     * Does nothing unless a user is signed in. Each stored entry is passed to
     * processLocalPurchase, with its key as the sku. Its value is cast to String, and that cast
     * throws for any other type. Entries are not removed here; deleteLocalPurchaseInfo does that
     * separately.
     */
    fun verifyLocalPurchaseInfo() {
        Log.d("payment", "verifyLocalPurchaseInfo")
        
        if (CSCloudPresenter.isUserSigned(application)) {
            if (hasLocalPurchaseInfo()) {
                val localPurchaseInfo = CSCloudSharedPreferencesHelper.getAllLocalPurchasePreference(application)
                
                if (localPurchaseInfo != null) {
                    for ((key, value) in localPurchaseInfo) {
                        run {
                            processLocalPurchase(key, value as String)
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Google Play purchases are forwarded with the package name. Alipay records are parsed from
     * JSON first and skipped when parsing gives null.
     */
    private fun processLocalPurchase(sku: String, purchaseInfo: String) {
        Log.d("payment", "verifyLocalPurchaseInfo: sku:$sku , purchaseInfo: $purchaseInfo")
        
        when (paymentType) {
            PaymentType.GOOGLE_PLAY -> {
                CSGoogleBillingHelper.getInstance(application).processPurchases(sku, purchaseInfo, packageName)
            }
            
            PaymentType.ALIPAY -> {
                val model = CSAlipaySuccessModel.generateModelFromJson(purchaseInfo)
                if (model != null) {
                    CSAliPayController.getInstance(application).submitAlipaySuccess(model, cloudNetController)
                }
            }
            
            else -> {
            }
        }
    }
    
    fun deleteLocalPurchaseInfo(sku: String) {
        Log.d("payment", "deleteLocalPurchaseInfo: sku:$sku")
        
        CSCloudSharedPreferencesHelper.removeLocalPurchasePreference(application, sku)
    }
    
    /**
     * Every read returns the billing helper's mGoogleSkuPrice map directly.
     */
    val googleSkuPrice: HashMap<String, String>
        get() = CSGoogleBillingHelper.getInstance(application).mGoogleSkuPrice
    
    fun getLocalPurchaseInfo(sku: String): String? {
        var result = CSCloudSharedPreferencesHelper.getLocalPurchasePreference(application, sku)
        
        Log.d("payment", "getLocalPurchaseInfo: sku:$sku result: $result")
        
        return result
    }
    
    /**
     * A null map from the preferences helper counts as empty, so the result is false.
     */
    fun hasLocalPurchaseInfo(): Boolean {
        var info = CSCloudSharedPreferencesHelper.getAllLocalPurchasePreference(application)
        val isEmpty = info?.isEmpty() ?: true
        
        return !isEmpty
    }
    
    companion object {
        @Volatile
        private var instance: CSPaymentController? = null
        
        fun getInstance(context: Context): CSPaymentController {
            if (instance != null) return instance!!
            return synchronized(this) {
                if (instance == null) instance = CSPaymentController(context.applicationContext as Application)
                instance!!
            }
        }
        
        /**
         * Does nothing when CSPresentationManager has no current activity.
         */
        private fun showProPresentation() {
            val currentActivity = CSPresentationManager.currentActivity

            if (currentActivity != null) {
                CSBaseLocalProPresentationController.tryToTriggerLocalProPresentation(currentActivity)
            }
        }
        
    }
}
