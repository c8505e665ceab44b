/*
 * Connects the cloud-page engine's PlatformInteractor callbacks to Android. Each override either
 * logs, returns a fixed default, or passes the call on to the page net controller, the MQTT
 * manager, the local action handler, the router or the page controller. Construction registers
 * router path handlers that turn deep-link query parameters into openWeb, segueLocalPage and
 * segueTab calls. viewUpdateFixture reads store values on an IO coroutine and updates isEnableSync
 * and gracePeriod, and signOutCurrentSeesion sets isEnableSync back to false. The companion's
 * verifyAuth builds a password dialog on the main thread and makes the calling thread wait on a
 * latch until the dialog is dismissed or 50 seconds pass.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.net.Uri
import android.text.InputType
import android.text.format.DateFormat
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import com.prilelin.cldp.AlertButton
import com.prilelin.cldp.ContactInfo
import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.InternalException
import com.prilelin.cldp.MudLambda
import com.prilelin.cldp.PagePresentation
import com.prilelin.cldp.PageTransition
import com.prilelin.cldp.PlatformInteractor
import com.prilelin.cldp.PurchaseResult
import com.prilelin.cldp.ReachabilityStatus
import com.prilelin.cldp.ShareSheet
import com.prilelin.cldp.ShareTo
import com.calvotro.clover_app.helpers.CSJobExecutor
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.CSNetworkStateManager
import com.calvotro.clover_app.helpers.CSNetworkStateManagerInterface
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import com.calvotro.clover_app.helpers.closeKeyboard
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_app.helpers.secondsToMillis
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.models.CSSyncInfoModel
import com.calvotro.clover_cloud.cloudpage.net.CSCloudPageNetController
import com.calvotro.clover_cloud.cloudpage.net.CSMqttManager
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.clover_cloud.cloudpage.utils.show
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.helpers.CSRouter
import com.calvotro.clover_cloud.iap.CSIapManagerInterface
import com.calvotro.clover_cloud.net.CSCloudNetController
import com.calvotro.clover_cloud.presenter.CSCloudPresenter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.MessageFormat
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Subclasses supply only the launch and foreground URLs. Every PlatformInteractor call is handled
 * here, and the shared state is limited to the two sync fields and the lazily built helpers.
 */
abstract class CSAndroidCldpPlatform(
    val context: Application,
    val cloudPageNetController: CSCloudPageNetController,
    val localActionHandler: CSLocalActionHandler,
    val mqttManager: CSMqttManager,
    val iapManager: CSIapManagerInterface,
    val statusNotificationManager: CSStatusNotificationManager? = null
): PlatformInteractor {

    /**
     * Written only by viewUpdateFixture, from the parsed sync-info store value, and by
     * signOutCurrentSeesion, which sets it to false. Other code can only read it.
     */
    var isEnableSync = false
        private set
    /**
     * Measured in seconds: 7 * 24 * 60 * 60 = 604800. viewUpdateFixture replaces it only when the
     * grace-period store value carries an integer.
     */
    var gracePeriod: Long = 7 * 24 * 60 * 60 // default 7 days
        private set

    abstract fun getOnAppLaunchingUrl(): String
    abstract fun getOnForegroundUrl(): String
    /**
     * Takes a supplier instead of a fixed string and hands the key/supplier pair to the
     * interceptor. addCustomHeader below passes a fixed value instead.
     */
    fun addCustomDynamicHeader(key: String, value: () -> String) {
        cloudPageNetController.interceptor.addCustomDynamicHeader(key to value)
    }

    fun addCustomHeader(key: String, value: String) {
        cloudPageNetController.interceptor.addCustomHeader(key to value)
    }
    /**
     * Built on first use, which is the first getReachabilityStatus call.
     */
    val netWorkStateManager: CSNetworkStateManagerInterface by lazy {
        CSNetworkStateManager(context)
    }

    /**
     * Used only by viewUpdateFixture to parse the sync-info JSON. segueLocalPage creates its own
     * Gson instead.
     */
    private val gson by lazy { GsonFactory() }

    /**
     * Each handler reads one query parameter and does nothing when it is missing. Deep links have
     * no originating page, so an empty page id is passed.
     */
    init {
        // 注册云页面路由路径的处理
        CSRouter.cloudPagePathListener = (
            mapOf(
                "/open_web" to { uri: Uri ->
                    uri.getQueryParameter("u")?.let {
                        // For example, a path of /open_web with u set to a web address opens that
                        // address inside the app through openWeb. Presentation is always PUSH, and
                        // no parameters are passed.
                        openWeb("", it, PagePresentation.PUSH, null)
                    }
                },
                "/segue_local" to { uri: Uri ->
                    uri.getQueryParameter("l")?.let {
                        // The l parameter is used as the local page style name, with a vertical
                        // cover transition, full-screen modal set to true and no parameters.
                        segueLocalPage("", it, PagePresentation.PUSH, PageTransition.COVER_VERTICAL, null, true)
                    }
                },
                "/unwind" to CSAndroidCldpPlatform3,
                "/segue_tab" to { uri: Uri ->
                    uri.getQueryParameter("tab")?.let {
                        segueTab(it)
                    }
                }
            )
        )
    }

    /**
     * Only logs the call. The callback is never invoked, so a caller waiting on it gets no result.
     */
    override fun addEvent(
        startTime: Long,
        latitude: Double,
        longitude: Double,
        sync: Boolean,
        showAlert: Boolean,
        summary: String?,
        url: String?,
        notes: String?,
        callback: MudLambda?
    ) {
        CSLogHelper.debugLog(TAG) { "addEvent(Long a, Double b, Double c, Boolean d, Boolean e, String f, String g, String h, MudLambda<Optional<ExternalValue>> i)" }
    }

    /**
     * Always false, so the engine is told that no tab can be segued to, even though segueTab is
     * implemented.
     */
    override fun canSegueTab(name: String): Boolean{
        CSLogHelper.debugLog(TAG) { "canSegueTab(tab: $name)" }
        return false
    }

    override fun canShareTo(to: ShareTo): Boolean {
        CSLogHelper.debugLog(TAG) { "canShareTo(to: $to)" }
        return false
    }

    /**
     * Only EditText cells are handled, and any other or missing cell is ignored. When this cell is
     * not the last input cell, the text is appended only if it is not already present. For
     * example, if the field holds "xabcx", appending "abc" leaves it unchanged. The last cell
     * always appends. Focus moves to the cell in both cases.
     */
    override fun cellAppendInput(
        pageId: String,
        cellId: String,
        text: String,
        lastTextInputCell: Boolean
    ) {
        // 不是最后一个触发更新的 cell 时，输入框已包含的内容不再追加
        val cv = CSCloudPageController.findCell(pageId, cellId)
        when (cv) {
            is EditText -> {
                if (lastTextInputCell.not()) {
                    if (cv.text.contains(text).not()) {
                        cv.text.append(text)
                    }
                } else {
                    cv.text.append(text)
                }
                cv.requestFocus()
            }
            else -> {}
        }
    }

    /**
     * Does nothing when findCell returns no view for the page/cell pair.
     */
    override fun cellBecomeFocus(pageId: String, cellId: String) {
        CSLogHelper.debugLog(TAG) { "cellBecomeFocus(pageId: $pageId, cellId: $cellId)" }
        val cv = CSCloudPageController.findCell(pageId, cellId)
        if (cv != null) {
            CSLogHelper.debugLog(TAG) { "cellBecomeFocus($cv, pageId: $pageId, cellId: $cellId)" }
            cv.requestFocus()
        }
    }

    override fun changeTheme(theme: String) {}

    /**
     * Launched on the main scope so the notification manager is used from the main thread. Nothing
     * happens when no manager was given.
     */
    override fun dismissStatusNotification(identifier: String) {
        MainScope().launch {
            CSLogHelper.debugLog(TAG) { "dismissStatusNotification(identifier: $identifier)" }
            statusNotificationManager?.dismissForId(identifier)
        }
    }

    override fun finishTransaction(transactionId: String) {}

    /**
     * A locale of "ja" is reported as "jp", and any other value is returned as it is. A null
     * locale makes the !! throw a NullPointerException.
     */
    override fun getApplicationPreferredLanguage(): String {
        return CSCloudPresenter.getIcLocale(context).run {
            if (this == "ja") "jp" else this!!
        }
    }

    override fun getContactInfo(keyword: String, isInput: Boolean): ContactInfo? {
        return null
    }

    override fun getCurrentPageId(): String? {
        CSLogHelper.debugLog(TAG) { "getCurrentPageId()" }
        return CSCloudPageController.currentPageId
    }

    /**
     * d is a time in seconds, converted to milliseconds for Date. byUserDateFormat and
     * userDateFormat only appear in the log, and format alone decides the output pattern.
     */
    override fun getDateFormattedString(
        d: Double,
        format: String,
        byUserDateFormat: Boolean,
        userDateFormat: String?
    ): String {
        CSLogHelper.debugLog(TAG) { "getDateFormattedString(d: $d, format: $format, byUserDateFormat: $byUserDateFormat, userDateFormat: $userDateFormat)\"" }

        val result = DateFormat.format(format, Date(secondsToMillis(d))).toString()

        CSLogHelper.debugLog(TAG) { "getDateFormattedString(d: $d, format: $format) : $result" }
        return result
    }

    /**
     * Standard form decoding in UTF-8, so '+' becomes a space and %XX sequences become bytes.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun getDecodedUrlString(content: String): String {
        return URLDecoder.decode(content, "UTF-8")
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getEncodedUrlString(content: String): String {
        // Form encoding, so spaces become '+' rather than %20.
        return URLEncoder.encode(content, "UTF-8")
    }

    override fun getLocation(
        highAccuracy: Boolean,
        timeoutSeconds: Double,
        allowCached: Boolean,
        showDialog: Boolean,
        observing: Boolean,
        authTitle: String,
        authContent: String,
        distanceFilter: Double,
        callback: MudLambda?
    ) {
    }

    /**
     * distanceBetween writes the distance in meters to results[0] and the bearings to indices 1
     * and 2. The array needs all three slots, but only the distance is returned.
     */
    override fun getLocationDistance(old_lat: Double, old_lng: Double, new_lat: Double, new_lng: Double): Double {
        val results = FloatArray(3)
        Location.distanceBetween(old_lat, old_lng, new_lat, new_lng, results)
        return results[0].toDouble()
    }

    override fun getMemoryStoreValue(key: String): ExternalValue? {
        return null
    }

    override fun getParentPageId(pageId: String): String? {
        return null
    }

    /**
     * Returns the text of the first clip item only. An empty clipboard, or a first item without
     * text, gives an empty string.
     */
    override fun getPasteboardString(): String {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = cmb.primaryClip
        val size = clipData?.itemCount ?: 0
        if (clipData != null && size > 0) {
            val item: ClipData.Item = clipData.getItemAt(0)
            item.text?.let {
                return it.toString()
            }
        }
        return ""
    }

    override fun getPresentingPageId(pageId: String): String? {
        return null
    }

    /**
     * Unavailability is checked first, then Wi-Fi before cellular. A network that is available but
     * neither Wi-Fi nor cellular is reported as UNKNOWN.
     */
    override fun getReachabilityStatus(): ReachabilityStatus {
        return if (netWorkStateManager.isAvailable().not()) {
            ReachabilityStatus.NOT_REACHABLE
        } else {
            if (netWorkStateManager.isWifi()) {
                ReachabilityStatus.VIA_WI_FI
            } else if (netWorkStateManager.isCellular()) {
                ReachabilityStatus.VIA_WWAN
            } else {
                ReachabilityStatus.UNKNOWN
            }
        }
    }

    override fun getResponse(
        url: String,
        method: String,
        data: ExternalValue?,
        contentTypeJson: Boolean
    ): ExternalValue? {
        // replace scheme, eg: ms://
        val replacedUrl = "http://placeholder.com/" + if (url.contains("://")) url.substringAfter("://") else url
        val uri = Uri.parse(replacedUrl)
        // A URL that parses to no path gives a null result without any request being made.
        val path = uri.path ?: return null
        val requestMap = mutableMapOf<String, String>()
        // getQueryParameter returns the first value of a name, so a repeated parameter keeps only
        // its first value.
        uri.queryParameterNames.forEach {
            uri.getQueryParameter(it)?.let { key ->
                requestMap[it] = key
            }
        }

        CSLogHelper.debugLog(TAG) { "getResponse(serviceUrl: $replacedUrl, parsePath: $path, method: $method, contentTypeJson: $contentTypeJson, requestMap: $requestMap, data: $data)" }
        try {
            // Any exception from the request or from converting the response is logged and
            // swallowed, and the method then returns null.
            val response = CldpExts.generateExternalValue(cloudPageNetController.doRequest(path, method, requestMap, data, true))
            CSLogHelper.debugLog(TAG) { "getResponse($path, method: $method) : $response" }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            CSLogHelper.debugLog(TAG) { "getResponse($path, method: $method) error: ${e}" }
        }
        return null
    }

    /**
     * Always 0, whatever the key.
     */
    override fun getShareSheetStyle(key: String): UByte {
        CSLogHelper.debugLog(TAG) { "getShareSheetStyle(name: $key)" }
        return 0u
    }

    override fun getTabPageId(name: String): String? {
        return null
    }

    override fun getTimeAgoString(time: Double, format: Boolean): String {
        return ""
    }

    override fun hasUnfinishedTransaction(): Boolean {
        return false
    }

    override fun invokePageDelegate(pageId: String, parameters: ExternalValue) {}

    override fun isAppSchemeInstalled(scheme: String): Boolean {
        return false
    }

    /**
     * Connect order matters: the URL is set first, old listeners are cleared so only this
     * connect's listener receives events, and then the connection starts. Failures are logged, not
     * thrown.
     */
    override fun mqttConnect(
        host: String,
        port: UShort,
        user: ExternalValue?,
        pass: ExternalValue?
    ) {
        try {
            val url = "tcp://$host:$port"
            CSLogHelper.debugLog(TAG) { "mqttConnect(url: $url, user: ${user?.stringValue()}, pass: ${pass?.stringValue()})" }
            mqttManager.initUrl(url)
            mqttManager.clearListener()
            mqttManager.addListener(CSAndroidCldpPlatformMqttConnect2(host, port, user, pass))
            mqttManager.connect()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "mqttConnect error", e)
        }
    }

    override fun mqttDisconnect() {
        CSLogHelper.debugLog(TAG) { "mqttDisconnect()" }
        mqttManager.disconnect()
    }

    override fun mqttReconnect() {
        CSLogHelper.debugLog(TAG) { "mqttReconnect()" }
        mqttManager.reconnect()
    }

    override fun mqttSend(data: List<UByte>, topic: String) {
        CSLogHelper.debugLog(TAG) { "mqttSend(topic: $topic)" }
        // toByte keeps the bit pattern, so 255u becomes -1 and 128u becomes -128.
        mqttManager.publish(topic, data.map {
            it.toByte()
        }.toByteArray())
    }

    override fun mqttSubscribe(topic: String) {
        CSLogHelper.debugLog(TAG) { "mqttSubscribe(topic: $topic)" }
        mqttManager.subscribe(topic)
    }

    override fun mqttUnsubscribe(topic: String) {
        CSLogHelper.debugLog(TAG) { "mqttUnsubscribe(topic: $topic)" }
        mqttManager.unSubscribe(topic)
    }

    override fun notifyStoreChanged(key: String, store: String?) {}

    /**
     * Only the URL is used. pageId, presentation and parameters go only to the log.
     */
    override fun openWeb(
        pageId: String,
        url: String,
        presentation: PagePresentation,
        parameters: ExternalValue?
    ) {
        CSLogHelper.debugLog(TAG) { "openWeb(pageId: $pageId, urlString: $url, " +
            "presentation: $presentation, parameters: $parameters)" }
        localActionHandler.openUrlInApp(url)
    }

    /**
     * Raises the calling thread's own priority, found through myTid, to the foreground level.
     */
    override fun optimizeCurrentThreadPriorityIfPossible() {
        android.os.Process.setThreadPriority(android.os.Process.myTid(), android.os.Process.THREAD_PRIORITY_FOREGROUND);
    }

    override fun postItem(
        category: String,
        text: String?,
        content: ExternalValue
    ) {}

    override fun printDebugString(debugString: String?) {}

    /**
     * Always returns a result with an empty string and 0, without contacting any store.
     */
    override fun purchaseIapProduct(productId: String, quantity: Long): PurchaseResult? {
        return PurchaseResult("",0L)
    }

    override fun registerRemoteNotification(
        keep: Boolean,
        noOngoingNotification: Boolean
    ) {}

    override fun removePreservableRequest(groupId: String) {}

    override fun retryFailedPreservableRequest(groupId: String) {}

    override fun saveShare(url: String) {}

    override fun scrollToBodyCellInPage(pageId: String, identifier: String, animated: Boolean) {
    }

    /**
     * The "cl.cloudwebview" style is not sent to the local handler. Its parameters' string value
     * is read as a JSON object, and its "url" entry is opened in the app. Malformed JSON, a
     * missing string value or a missing url entry does nothing. Every other style is passed on
     * with all arguments unchanged.
     */
    override fun segueLocalPage(
        pageId: String?,
        style: String,
        presentation: PagePresentation,
        transition: PageTransition,
        parameters: ExternalValue?,
        userModalFullScreen: Boolean
    ) {
        CSLogHelper.debugLog(TAG) { "segueLocalPage(pageId: $pageId, name: $style, presentation: $presentation, parameters: $parameters)" }
        if (style == "cl.cloudwebview") {
            parameters?.stringValue()?.let {
                val url: String? =
                    try {
                        // The TypeToken subclass keeps the generic Map<String, String> type, which
                        // a plain class literal would lose.
                        Gson().fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
                        ?.let {map ->
                            map["url"]
                        }
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }

                url?.let { urlString ->
                    localActionHandler.openUrlInApp(urlString)
                }
            }
        } else
            localActionHandler.segueLocalPage(
                pageId,
                style,
                presentation,
                transition,
                parameters,
                userModalFullScreen
            )
    }

    /**
     * Only the destination page id reaches the new activity. The source page, presentation,
     * transition and parameters are ignored.
     */
    override fun seguePage(
        fromPageId: String,
        toPageId: String,
        presentation: PagePresentation,
        transition: PageTransition,
        parameters: ExternalValue?
    ) {
        CSLogHelper.debugLog(TAG) { "seguePage(fromPageId: $fromPageId, toPageId: $toPageId)" }
        CSCloudPageActivity.start(context, toPageId)
    }

    override fun segueRouter(url: String) {
        CSLogHelper.debugLog(TAG) { "segueRouter(url: $url)" }
        CSRouter.navigateTo(url)
    }

    /**
     * Passed to the local handler by name, with no check against canSegueTab.
     */
    override fun segueTab(name: String) {
        CSLogHelper.debugLog(TAG) { "segueTab(tab: $name)" }
        localActionHandler.segueLocalTab(name)
    }

    override fun sendReceipt() {}

    override fun setMemoryStoreValue(key: String, value: ExternalValue?) {}

    override fun setPasteboardString(value: String) {}

    override fun shareTo(
        title: String?,
        text: String?,
        url: String?,
        cellId: String?,
        to: ShareTo
    ) {
        CSLogHelper.debugLog(TAG) { "shareTo(title: $title, text: $text, url: $url, identifier: $cellId, to: $to)" }
    }

    override fun showAlertFromPage(
        pageId: String,
        title: String?,
        msg: String?,
        buttons: List<AlertButton>,
        parameters: ExternalValue?
    ) {
        CSLogHelper.debugLog(TAG) { "showAlertFromPage(pageId: $pageId)" }
    }

    override fun showShareSheet(
        pageId: String,
        cellId: String,
        prefix: String?,
        shareSheet: ShareSheet
    ) {
        CSLogHelper.debugLog(TAG) { "showShareSheet(pageId: $pageId, identifier: $cellId, prefix: $prefix, shareSheet: $shareSheet)" }
        // Display is left to the ShareSheet show extension, with the page, cell and prefix passed
        // along.
        shareSheet.show(pageId, cellId, prefix)
    }

    /**
     * Runs on the main scope and hands the running coroutine scope to the notification handler
     * object.
     */
    override fun showStatusNotification(style: String, info: ExternalValue) {
        MainScope().launch {
            CSAndroidCldpPlatformShowStatusNotification1(style, info, this@CSAndroidCldpPlatform).invoke(this)
        }
    }

    /**
     * Sync is switched off before the server sign-out. If signOutWithToken throws, the local store
     * is not cleared. The store is cleared only on request, and only when the handler has a page
     * controller.
     */
    @Throws(InternalException::class)
    override fun signOutCurrentSeesion(clearUserData: Boolean) {
        CSLogHelper.debugLog(TAG) { "signOutCurrentSeesion(clearUserData: $clearUserData)" }
        isEnableSync = false
        cloudPageNetController.cloudNetController.signOutWithToken(CSCloudPresenter.getCachedUserToken(context))
        if (clearUserData) {
            localActionHandler.cloudPageController?.clearStore()
        }
    }

    override fun trackUrls(urls: List<String>, prefixNoTracking: Boolean) {}

    /**
     * Does nothing when no page with this id is registered. animated is ignored.
     */
    override fun unwindPage(pageId: String, animated: Boolean) {
        CSCloudPageController.getPage(pageId)?.closePage()
    }

    override fun updateSessionWithCurrentUser() {
    }

    override fun viewPlayFeedback(feedbackId: String) {}

    override fun viewPlayFeedbackStyle(style: Long) {}

    override fun viewPlaySound(soundId: String) {}

    override fun viewResignFocus() {}

    /**
     * Runs on the IO dispatcher, so the store reads and the field writes happen off the main
     * thread. The IAP manager is updated first, then the stored settings are read in turn.
     */
    override fun viewUpdateFixture() {
        MainScope().launch(Dispatchers.IO) {
            CSLogHelper.debugLog(TAG) { "viewUpdateFixture START" }
            iapManager.updateByStoreValue(CSAndroidCldpPlatformViewUpdateFixture12)

            // get isSync
            CSCloudPageController.currentController.getStoreValue(STORE_KEY_SYNC_INFO)?.let {
                val string = it.stringValue()
                CSLogHelper.debugLog(TAG) { "CSStoreKey.syncInfo: $it" }
                var syncInfo: CSSyncInfoModel? = null
                if (string != null) {
                    syncInfo = try {
                        gson.fromJson(string, CSSyncInfoModel::class.java)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                this@CSAndroidCldpPlatform.isEnableSync = syncInfo?.isEnableSync() ?: false
            }

            // get gracePeriod
            CSCloudPageController.currentController.getStoreValue(
                STORE_KEY_GRACE_PERIOD)?.let {
                CSLogHelper.debugLog(TAG) { "CSStoreKey.gracePeriod: $it" }
                // gracePeriod changes only when the stored value holds an integer, so other value
                // types keep the previous setting.
                it.integer?.let { gp ->
                    this@CSAndroidCldpPlatform.gracePeriod = gp.toLong()
                }
            }

            // get STORE_KEY_ATTACHMENT_AUTO_SYNC
            CSCloudPageController.currentController.getStoreValue(STORE_KEY_ATTACHMENT_AUTO_SYNC)?.let {
                CSLogHelper.debugLog(TAG) { "CSStoreKey.attachmentAutoSync: $it" }
            }

            // get STORE_KEY_NOTE_AUTO_SYNC
            CSCloudPageController.currentController.getStoreValue(STORE_KEY_NOTE_AUTO_SYNC)?.let {
                CSLogHelper.debugLog(TAG) { "CSStoreKey.noteAutoSync: $it" }
            }

            // get STORE_KEY_ATTACHMENT_MANUAL_DOWNLOAD
            CSCloudPageController.currentController.getStoreValue(
                STORE_KEY_ATTACHMENT_MANUAL_DOWNLOAD).let {
                CSLogHelper.debugLog(TAG) { "CSStoreKey.manualDownload: $it" }
            }
        }
    }

    /**
     * The page's activity is needed to host the dialog. When the page is not found, the result is
     * false without any prompt. Otherwise the companion version runs with canOnlyDismissInProgress
     * left at its default of true.
     */
    override fun verifyAuth(
        pageId: String,
        tip: String?
    ): Boolean {
        CSLogHelper.debugLog(TAG) { "verifyAuth(pageId: $pageId, callbackFuncId: $tip)" }
        val context = CSCloudPageController.getPage(pageId)?.activityContext
        return if (context != null) {
            verifyAuth(context, cloudPageNetController.cloudNetController, statusNotificationManager, tip)
        } else {
            false
        }
    }

    /**
     * Store keys that the engine's store values are looked up by. The tag is shared by every log
     * call in this class.
     */
    companion object {
        const val STORE_KEY_APP_PRODUCTS = "_app_products"
        const val STORE_KEY_APP_PRODUCTS_VERSION = "_app_products_version"
        const val STORE_KEY_GRACE_PERIOD = "_app_products_grace_period"
        const val STORE_KEY_STORAGE_INFO = "_storage_info"
        const val STORE_KEY_ATTACHMENT_AUTO_SYNC = "_note_sync_settings_attachment_auto_sync"
        const val STORE_KEY_NOTE_AUTO_SYNC = "_note_sync_settings_note_auto_sync"
        const val STORE_KEY_NOTE_MANUAL_SYNC = "_note_sync_settings_note_manual_sync"
        const val STORE_KEY_NOTE_MANUAL_UPLOAD = "_note_sync_settings_attachment_manual_upload"
        const val STORE_KEY_ATTACHMENT_MANUAL_DOWNLOAD = "_note_sync_settings_attachment_manual_download_force"
        const val STORE_KEY_SYNC_INFO = "_sync_info"
        const val STORE_KEY_UNIFIED_RECEIPTS_INFO = "_unified_receipts_info"
        internal const val TAG = "CSAndroidCldp"
        /**
         * Uses reflection to write the negation of canOnlyDismissInProgress into the mShowing
         * field declared on the dialog class's superclass. Passing true writes false, and passing
         * false writes true so that a following dismiss() takes effect again. Any reflection
         * failure, such as a superclass without that field, is silently ignored.
         */
        internal fun tryBlockDismiss(dialog: DialogInterface, canOnlyDismissInProgress: Boolean) {
            try {
                // AlertDialog实现了DialogInterface接口。 dialog 一般都是AlertDialog
                // 一般的dialog接口是DialogInterface
                val field = dialog.javaClass.superclass.getDeclaredField(
                    "mShowing"
                )
                field.isAccessible = true
                // 将mShowing变量设为false，表示对话框已关闭
                field[dialog] = !canOnlyDismissInProgress
            } catch (ignored: Exception) {
            }
        }

        /**
         * 验证用户账号登录验证
         *
         * @param activity                  activity
         * @param canOnlyDismissInProgress  是否禁止用户手动关闭，如果是true，验证通过或取消用户不手动不会关闭
         */
        @JvmStatic
        fun verifyAuth(
            activity: Activity,
            cloudNetController: CSCloudNetController,
            statusNotificationManager: CSStatusNotificationManager?,
            tip: String? = null,
            canOnlyDismissInProgress: Boolean = true
        ): Boolean {
            // The result and the dialog are held in Ref boxes because the main-thread block writes
            // them and this thread reads them. The result starts as false.
            val result = Ref.BooleanRef()
            val latch = CountDownLatch(1)
            CSLogHelper.debugLog(TAG) { "verifyAuth" }
            val confirmDialog = Ref.ObjectRef<AlertDialog>()
            // The dialog has to be built and shown on the main thread, while the caller waits
            // below on the latch.
            CSThreadpoolHelper.getMainThreadInstance().execute {
                val textView = EditText(activity)
                // 调整输入框字体
                textView.textSize = 15.0f
                textView.hint = textView.context.getString(R.string.cs_input_password_hint)
                textView.transformationMethod = PasswordTransformationMethod.getInstance()
                textView.inputType = (InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                val textViewParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textViewParams.leftMargin = 20.getDp()
                textViewParams.rightMargin = 20.getDp()
                textView.layoutParams = textViewParams
                val layout = FrameLayout(activity)
                layout.addView(textView)
                val user = CSCloudPresenter.getSignedInUser(activity)
                CSLogHelper.debugLog(TAG) { "verifyAuth: user = $user" }
                // When there is no signed-in user or no username, verification succeeds at once
                // without a dialog, and the latch is released right away.
                if (user?.username == null) {
                    result.element = true
                    latch.countDown()
                    return@execute
                }
                val title =
                    MessageFormat.format(activity.getString(R.string.cs_input_password), user.username)
                val alertDialog = AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(tip)
                    .setView(layout)
                    .setPositiveButton(com.calvotro.clover_app.R.string.confirm) { dialog, _ ->
                        activity.closeKeyboard()
                        val input = textView.text.toString()
                        CSLogHelper.debugLog(TAG) { "verifyAuth: input length = ${input.length}" }
                        // In blocking mode, sign-in runs as a background job with a loading hint.
                        // Only a non-null response sets the result to true and dismisses the
                        // dialog. After a failed attempt the dialog stays open for another try,
                        // because the field is set to block the dismissal that follows the button
                        // click.
                        if (canOnlyDismissInProgress) {
                            CSJobExecutor.executeJob(
                                activity,
                                loadingHintText = activity.getString(R.string.cs_check_ali_pay_checking),
                                job = {
                                    cloudNetController.signInWithName(user.username, input)
                                }, onFinished = { response ->
                                if (response != null) {
                                    result.element = true
                                    tryBlockDismiss(dialog, false)
                                    dialog.dismiss()
                                }
                            })
                            // require result checking,dialog being blocked
                            if (dialog != null) {
                                tryBlockDismiss(dialog, true)
                            }
                        } else cloudNetController.signInWithName(user.username, input)
                    }
                    .setNegativeButton(com.calvotro.clover_app.R.string.cancel) { dialog, _ -> dialog.cancel() }
                    .setOnDismissListener { latch.countDown() }
                    .create()
                // The window is given the application-panel type before it is shown.
                alertDialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
                alertDialog.show()
                confirmDialog.element = alertDialog
            }
            // Waits at most 50 seconds. After a timeout the dialog is dismissed if it was created,
            // and the result is whatever was set by then, false if nothing succeeded.
            latch.await(50, TimeUnit.SECONDS)
            confirmDialog.element?.dismiss()
            CSLogHelper.debugLog(TAG) { "verifyAuth $result" }
            return result.element
        }
    }
}
