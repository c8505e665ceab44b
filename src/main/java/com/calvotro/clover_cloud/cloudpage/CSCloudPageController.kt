/*
 * Connects the Cldp script engine to the Android app. It builds one `Cldp` instance whose external
 * operators answer disk-usage, product-price and sync requests, then opens and activates a
 * container for the current user token. Work is queued on a single-thread dispatcher, and page
 * updates are sent back to the main scope. The companion holds process-wide state: the last
 * controller built, a flag that is set only after the first container finishes initialising, and a
 * registry of displayed pages by id. Store reads, page opening and script evaluation all go
 * through the active `container`, so it must be initialised before they are called.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.prilelin.cldp.CellChange
import com.prilelin.cldp.Cldp
import com.prilelin.cldp.Container
import com.prilelin.cldp.ExternalScriptOperator
import com.prilelin.cldp.ExternalStore
import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.MudLambda
import com.prilelin.cldp.PageObserver
import com.prilelin.cldp.ScriptEvaluator
import com.prilelin.cldp.ScriptResult
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.DimenHelper
import com.calvotro.clover_app.helpers.getCSDeviceId
import com.calvotro.clover_app.helpers.getCurrentSupportLanguageName
import com.calvotro.clover_app.helpers.getInstallToken
import com.calvotro.clover_app.helpers.millsToSeconds
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageFragment
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.iap.CSIapManagerInterface
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * A null `userToken` selects the offline container. `registerScriptHandlerKey` maps a script type
 * to the store key that holds its script, and `evaluateScript(type, ...)` reads that key.
 */
class CSCloudPageController constructor(
    val context: Application,
    val cellManager: CSCloudPageCellManager,
    userToken: String? = null,
    internal val platformInteractor: CSAndroidCldpPlatform,
    val iapManager: CSIapManagerInterface,
    val registerScriptHandlerKey: (type: ScriptHandlerKeyType) -> String?,
) {

    companion object {

        internal const val TAG = "CSCloudPageController"

        /**
         * `LONG_OR_DOUBLE` makes untyped JSON numbers parse as `Long` when they are integral and
         * as `Double` otherwise, instead of always as `Double`.
         */
        val gson = GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create()
        /**
         * Assigned at the end of every construction, so each new controller replaces the previous
         * one here. The assignment happens before `inited` is set.
         */
        lateinit var currentController: CSCloudPageController

        var currentPageId: String? = null

        /**
         * Used as the container name and directory when no user is signed in.
         */
        const val USER_OFFLINE = "offline"

        /**
         * Set to true only by the init coroutine, after `initByUserToken` has returned.
         */
        var inited = false

        private val currentPageMap =
            mutableMapOf<String, CSCloudPageDisplayPage>()

        /**
         * Returns null until the first container is ready, even if `currentController` is already
         * assigned.
         */
        fun requireCloudpageController(): CSCloudPageController? {
            return if (inited) {
                return this.currentController
            } else {
                null
            }
        }

        /**
         * Adding a page with an existing id replaces the old entry. The lifecycle observer is
         * attached only when the page exposes a lifecycle.
         */
        fun addPage(pageId: String, page: CSCloudPageDisplayPage) {
            CSLogHelper.debugLog(TAG, AddPageLogMessage(pageId, page))
            currentPageMap[pageId] = page
            val pageLifeCycle = page.pageLifeCycle
            pageLifeCycle?.addObserver(AddPageLifecycleObserver(page, pageId))
        }

        fun getPage(pageId: String): CSCloudPageDisplayPage? {
            return currentPageMap[pageId]
        }

        fun removePage(pageId: String) {
            currentPageMap.remove(pageId)
        }

        /**
         * Returns null if the page is not registered or the page has no cell with that id.
         */
        fun findCell(pageId: String, cellId: String): View? {
            return getPage(pageId)?.findCellByCellId(cellId)
        }
    }

    /**
     * Assigned in `initByUserToken` on the Cldp thread. Reading it before the first init finishes
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var container: Container

    internal var currentUserToken: String = userToken ?: USER_OFFLINE

    /**
     * Built during property initialisation, so the platform interactor already holds this
     * controller before the init block runs.
     */
    private val cldp: Cldp = generateCldp()

    /**
     * Operator codes 4001, 4002 and 4003 go to `diskUsage`, `productPrice` and `performSync`. Any
     * other code returns null.
     */
    private fun generateCldp(): Cldp {
        CSLogHelper.debugLog(TAG, GenerateCldpLogMessage)
        val cldp = Cldp()
        platformInteractor.localActionHandler.cloudPageController = this
        cldp.registerPlatformInteractor(platformInteractor)
        cldp.registerExternalOperator(object : ExternalScriptOperator {
            override fun evaluate(
                operatorCode: UInt,
                evaluator: ScriptEvaluator
            ): ExternalValue? {
                CSLogHelper.debugLog(TAG, EvaluatorLogMessage(operatorCode, evaluator))
                return when (operatorCode) {
                    4001u -> {
                        diskUsage(evaluator)
                    }
                    4002u -> {
                        productPrice(evaluator)
                    }
                    4003u -> {
                        performSync(evaluator)
                    }
                    else -> null
                }
            }
        })
        return cldp
    }

    /**
     * Starts the sync and returns an empty value right away, without waiting for the sync to
     * finish.
     */
    fun performSync(evaluator: ScriptEvaluator): ExternalValue {
        platformInteractor.localActionHandler.performSync()
        return CldpExts.generateEmptyExternalValue()
    }

    /**
     * Argument 0 must be a product id string. If the argument is absent or not a string, or the
     * product is unknown, or its amount cannot be converted, the result is an empty value.
     */
    fun productPrice(evaluator: ScriptEvaluator): ExternalValue {
        val productId =
            evaluator.argExternal(0u)?.stringValue() ?: return CldpExts.generateEmptyExternalValue()
        val product =
            iapManager.findProductById(productId) ?: return CldpExts.generateEmptyExternalValue()
        return CldpExts.generateExternalValue(product.amount)
            ?: CldpExts.generateEmptyExternalValue()
    }

    /**
     * Arguments are: 0 an integer id, 1 an optional boolean that defaults to false, and 2 a
     * callback lambda. The method returns argument 0 at once. The result arrives later through the
     * callback as the UTF-8 bytes of a JSON array. For example, id 3 with size 1024 gives bytes
     * for "[3,1024,t,o]". If argument 0 is not an integer, no work is started.
     */
    fun diskUsage(evaluator: ScriptEvaluator): ExternalValue? {
        val id = evaluator.argExternal(0u)?.integer?.toInt() ?: return evaluator.orgExternal(0u)
        val callback = evaluator.lambda(2u)
        val onlyRecommended =
            evaluator.argExternal(1u)?.tof ?: false
        platformInteractor.localActionHandler.getDiscUsageAsync(id, onlyRecommended) { size, t, o ->
            val value = gson.toJson(listOf(id, size, t, o))
                .toByteArray(Charsets.UTF_8)
                .toList()
                .map {
                    it.toUByte()
                }
            // If conversion fails, the callback still runs, but with an empty value.
            val result = CldpExts.generateExternalValue(value)
            applyLambda(callback, result ?: CldpExts.generateEmptyExternalValue())
        }
        return evaluator.orgExternal(0u)
    }

    /**
     * Delivery is queued on the Cldp thread, after any container work already waiting there.
     */
    fun handleExternalResponse(responseString: String, path: String) =
        scope.launch(cldpDispatcher) {
            deliverExternalResponse(responseString, path)
        }


    val scope = MainScope()

    /**
     * A single worker thread, so every block launched with this dispatcher runs one at a time, in
     * order. This serialises access to `cldp` and `container`.
     */
    val cldpDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * The lifecycle observer is added only after the first container is ready. `currentController`
     * is set synchronously, before that coroutine has run.
     */
    init {
        scope.launch {
            initByUserToken(currentUserToken)
            ProcessLifecycleOwner.get().lifecycle.addObserver(CloudPageStartObserver(this@CSCloudPageController))
            inited = true
        }
        currentController = this
    }

    val statusNotificationManager: CSStatusNotificationManager?
        get() = platformInteractor.statusNotificationManager

    /**
     * Creates the container under `filesDir/cldp/<token>` if it is missing. For example, the
     * offline token gives `.../cldp/offline`. The method then activates the container and rebinds
     * `container`, the page observer and the external store to it. It runs again on every user
     * change.
     */
    private suspend fun initByUserToken(userToken: String) = withContext(cldpDispatcher) {
        CSLogHelper.debugLog(TAG, InitUserTokenLogMessage(userToken, this@CSCloudPageController))
        if (!cldp.hasContainer(userToken))
            cldp.addContainer("${context.filesDir.path}/cldp/$userToken", userToken)
        cldp.activateContainer(userToken)
        container = cldp.getContainer(userToken)
        CSLogHelper.debugLog(
            TAG, InitContainerEndLogMessage(userToken)
        )
        container.registerPageObserver(object : PageObserver {
            override fun pageBeginLoadingFromNetwork(pageId: String) = CSLogHelper.debugLog(TAG, PageBeginLoadingLogMessage(pageId))
            override fun pageEndLoadingFromNetwork(pageId: String, success: Boolean) = CSLogHelper.debugLog(TAG, PageEndLoadingLogMessage(pageId, success))
            // The Cldp callback thread is not assumed. The reload is moved onto the main scope,
            // and null changes become an empty list.
            override fun pageUpdated(pageId: String, isFullUpdate: Boolean, changes: List<CellChange>?) {
                scope.launch { reloadUpdatedPage(pageId, changes ?: emptyList()) }
            }
        })
        // `updateWithUrl` launches on this same single thread, so the update runs only after this
        // init block has returned.
        updateWithUrl(platformInteractor.getOnAppLaunchingUrl())

        registerStoreValue()
        
        platformInteractor.addCustomDynamicHeader("IC-Def-Ver", DefinitionVersionOrEmpty(this@CSCloudPageController))
    }

    /**
     * Keys in the `when` are computed fresh on every read, from device and app state. Any other
     * key is passed to this controller's suspending `getExternalValue`, and `runBlocking` holds
     * the calling thread until it returns. The window and screen keys both report the real screen
     * size, as `Double` values.
     */
    private fun registerStoreValue() {
        container.store().registerExternalStore(object : ExternalStore{
            override fun getExternalValue(key: String): ExternalValue? {
                CSLogHelper.debugLog(TAG, ExternalValueKeyLog(key))
                val localValue = platformInteractor.localActionHandler.localValue
                return when (key) {
                    "_locale" -> CldpExts.generateExternalValue(context.getCurrentSupportLanguageName())
                    "_is_desktop" -> CldpExts.generateExternalValue(false)
                    "_is_ipad" -> CldpExts.generateExternalValue(false)
                    "_version" -> CldpExts.generateExternalValue(localValue.appVersionName)
                    "_cloud_version" -> CldpExts.generateExternalValue(definitionVersion)
                    "_device_uuid" -> CldpExts.generateExternalValue(
                        context.getCSDeviceId()
                    )
                    "_is_iphonex" -> CldpExts.generateExternalValue(false)
                    "_is_android" -> CldpExts.generateExternalValue(true)
                    "_window_height" -> CldpExts.generateExternalValue(
                        DimenHelper.getRealScreenSize(context).y.toDouble()
                    )
                    "_os_version" -> CldpExts.generateExternalValue(
                        Build.VERSION.SDK_INT.toString()
                    )
                    "_window_width" -> CldpExts.generateExternalValue(
                        DimenHelper.getRealScreenSize(context).x.toDouble()
                    )
                    "_screen_scale" -> CldpExts.generateExternalValue(Resources.getSystem().displayMetrics.density)
                    "_screen_height" -> CldpExts.generateExternalValue(
                        DimenHelper.getRealScreenSize(context).y.toDouble()
                    )
                    "_screen_width" -> CldpExts.generateExternalValue(
                        DimenHelper.getRealScreenSize(context).x.toDouble()
                    )
                    "_app_lang" -> CldpExts.generateExternalValue(
                        context.getCurrentSupportLanguageName()
                    )
                    "_from_update_launch_times" -> CldpExts.generateExternalValue(
                        CSPresentationManager.currentAppStartInfo.appUpdateLaunchTimes
                    )
                    "_from_install_launch_times" -> CldpExts.generateExternalValue(
                        CSPresentationManager.currentAppStartInfo.appInstallLaunchTimes
                    )
                    "_client_timestamp" -> CldpExts.generateExternalValue(
                        millsToSeconds(System.currentTimeMillis())
                    )
                    "_sys_lang" -> CldpExts.generateExternalValue(Locale.getDefault().toLanguageTag())
                    "_install_token" -> CldpExts.generateExternalValue(context.getInstallToken())
                    else -> runBlocking { this@CSCloudPageController.getExternalValue(key) }
                }
            }

            // Removal and clearing are not applied to externally supplied values; both methods do
            // nothing.
            override fun remove(key: String) {

            }

            override fun clear() {
            }
        })
    }

    /**
     * A null token means offline. The container is rebuilt only when the token changes. For
     * example, calling with null while already offline does nothing, while "abc" from offline
     * switches to the "abc" container.
     */
    suspend fun changeUser(userToken: String?) {
        CSLogHelper.debugLog(TAG, ChangeUserLogMessage(userToken ?: USER_OFFLINE, this))
        if (userToken == null) {
            if (currentUserToken != USER_OFFLINE) {
                currentUserToken = USER_OFFLINE
                initByUserToken(USER_OFFLINE)
            }
        } else {
            if (currentUserToken != userToken) {
                currentUserToken = userToken
                initByUserToken(userToken)
            }
        }
    }

    /**
     * A failure from the container is logged, and the page is still removed from the companion
     * registry either way.
     */
    fun dropPage(pageId: String) = scope.launch(cldpDispatcher) {
        try {
            container.dropPage(pageId)
        } catch (e: Exception) {
            e.printStackTrace()
            CSLogHelper.debugLog(TAG, "dropPage error pageId:$pageId", e)
        }
        removePage(pageId)
    }

    /**
     * Returns immediately; the update runs later on the Cldp thread.
     */
    fun updateWithUrl(url: String) {
        scope.launch(cldpDispatcher) {
            container.updateWithUrl(url, true, true)
        }
    }

    /**
     * Reads from `container`, so it throws if called before the first init.
     */
    val definitionVersion: String?
        get() = container.getDefinitionVersion()

    /**
     * A null value is stored as an empty value rather than rejected.
     */
    fun insertStoreValue(key: String, value: ExternalValue?) {
        val storeValue = value ?: CldpExts.generateEmptyExternalValue()
        container.store().insertValueFromExternal(key, storeValue)
    }

    fun clearStore() {
        container.store().clear()
    }

    /**
     * A null `pageId` throws `NullPointerException` on the Cldp thread, and that exception reaches
     * the caller through `withContext`.
     */
    suspend fun loadPageData(pageId: String?) = withContext(cldpDispatcher) {
        loadPageDataInternal(pageId!!)
    }

    /**
     * `isPullRequest` is negated before it is passed on. The default false therefore passes true.
     */
    suspend fun loadDeConstructPageData(
        page: CSCloudPageDeConstruct?,
        isPullRequest: Boolean = false
    ) = withContext(cldpDispatcher) {
        loadDeConstructPageDataInternal(page!!, !isPullRequest)
    }

    /**
     * Runs on the caller's thread, not on the Cldp dispatcher.
     */
    fun evaluateScript(script: ExternalValue, arguments: ExternalValue, context: ExternalValue) {
        cldp.scripter().evaluateScript(script, arguments, context)
    }

    fun applyLambda(
        lambda: MudLambda,
        arguments: ExternalValue
    ) {
        cldp.scripter().applyLambda(lambda, arguments)
    }

    fun getStoreValue(key: String): ExternalValue? {
        return container.store().getValueForExternal(key)
    }

    /**
     * Runs synchronously on the caller's thread. It registers the page in the container, starts
     * the activity with the new id, and returns that id.
     */
    fun openActivityPage(
        context: Context,
        url: String,
        payloadId: String,
        dataPayload: Map<String, Any>? = null
    ): String {
        val pageId =
            container.addPageFromExternal(url, payloadId, CldpExts.generateExternalValue(dataPayload))
        CSCloudPageActivity.start(context, pageId)
        return pageId
    }

    /**
     * Returns the new page id paired with a fragment for it. The fragment instance is created on
     * the Cldp thread.
     */
    suspend fun openFragmentPage(
        url: String?,
        payloadId: String?,
        scope: Map<String, Any>? = null
    ) = withContext(cldpDispatcher) {
        val pageId = container.addPageFromExternal(url, payloadId, CldpExts.generateExternalValue(scope))
        CSLogHelper.debugLog(TAG, FragmentPageUrlLog(url.toString(), pageId))
        pageId to CSCloudPageFragment.newInstance(pageId)
    }

    /**
     * `url` and `activity` must be non-null, otherwise `!!` throws. The page is registered on the
     * main thread before the id and page pair is returned.
     */
    suspend fun openDeConstructPage(
        url: String?,
        payloadId: String?,
        lifecycle: Lifecycle?,
        activity: FragmentActivity?,
        scope: Map<String, Any>? = null
    ) = withContext(cldpDispatcher) {
        CSLogHelper.debugLog(TAG, DeConstructPageStartLog(this@CSCloudPageController, url.toString()))
        val pageId = container.addPageFromExternal(url, payloadId, CldpExts.generateExternalValue(scope))
        CSLogHelper.debugLog(TAG, DeConstructPageUrlLog(url.toString(), pageId))
        val page = CSCloudPageDeConstruct(pageId, url!!, lifecycle, activity!!)
        withContext(Dispatchers.Main) {
            addDeConstructPage(pageId, page)
        }
        pageId to page
    }

    /**
     * Queued on the Cldp thread; the returned `Job` tracks completion.
     */
    fun performCellActionItemScriptAsync(
        pageId: String?,
        cellId: String?,
        script: ExternalValue,
        arguments: ExternalValue?,
        senderId: String?,
        actionItemContainerKey: String?,
        actionItemInfo: ExternalValue?,
        appendContext: ExternalValue?
    ) = scope.launch(cldpDispatcher) {
        container.performCellActionItemScript(
            pageId,
            cellId,
            script,
            arguments,
            senderId,
            actionItemContainerKey,
            actionItemInfo,
            appendContext
        )
    }

    /**
     * Each lookup step can end the method with null: no key for the type, no script stored under
     * that key, or JSON arguments that cannot be converted. Otherwise the stored script runs on
     * the caller's thread with an empty context.
     */
    fun evaluateScript(type: ScriptHandlerKeyType, jsonArguments: String): ScriptResult? {
        CSLogHelper.debugLog(TAG, EvaluateScriptLogMessage(type, jsonArguments))
        val key = registerScriptHandlerKey(type) ?: return null
        val storeValue = getStoreValue(key) ?: return null
        return cldp.scripter().evaluateScript(storeValue, CldpExts.generateJsonByteExternalValue(jsonArguments) ?: return null, CldpExts.generateEmptyExternalValue())
    }
}
