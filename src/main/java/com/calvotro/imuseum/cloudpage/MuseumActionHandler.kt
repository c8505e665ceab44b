/*
 * Carries out local actions that cloud pages request. Segue styles open the sign-in, share or
 * profile-editing screens, URLs open in an in-app web view, and most other callbacks return fixed
 * values or do nothing. Sharing first parses the JSON arguments, then starts two background tasks.
 * One renders the page into a bitmap and passes it to the share helper. The other shows a loading
 * popup only if that job is still running after a delay. The two tasks and the main thread
 * coordinate through local variables that their lambdas capture: the finished, showing and
 * canceled flags and the show time.
 */
package com.calvotro.imuseum.cloudpage

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.PagePresentation
import com.prilelin.cldp.PageTransition
import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.R
import com.calvotro.clover_app.helpers.CSIOHelper
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.CSLocalActionHandler
import com.calvotro.clover_cloud.cloudpage.CSLocalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_common.CSShareHelper
import com.calvotro.imuseum.di.CloudEntryPoint
import com.calvotro.imuseum.ui.activity.ContentActivity
import com.calvotro.imuseum.ui.activity.SettingActivity
import com.calvotro.imuseum.ui.activity.WebViewActivity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.Future

/**
 * Tag used for every debug log in this handler except the job-executor logs.
 */
private val TAG = "MuseumActionHandler"

class MuseumActionHandler(val context: Context) : CSLocalActionHandler {
    /**
     * The getter looks up the controller through the Hilt entry point on every access, and the
     * setter throws away assigned values, so callers always get the application-level controller.
     */
    override var cloudPageController: CSCloudPageController?
        get() = EntryPointAccessors.fromApplication(
            context, CloudEntryPoint::class.java
        ).cloudPageController
        set(value) {
        }

    override fun segueLocalPage(
        pageName: String?,
        style: String,
        presentation: PagePresentation,
        transition: PageTransition,
        arguments: ExternalValue?,
        animated: Boolean
    ) {
        CSLogHelper.debugLog(TAG) { "segueLocalPage: ${pageName} style:${style} arguments:${arguments?.stringValue()}" }
        // A null page name ends the call with only a log, because every branch below looks up the
        // page by this id.
        val fromPageId = pageName ?: run {
            CSLogHelper.debugLog(TAG) {
                "segueLocalPage: fromPageId is null"
            }
            return;
        }
        // A style not matched here falls through and nothing happens.
        when (style) {
            "imsm.signin" -> {
                val json = arguments?.stringValue()
                val mapTypeToken = object : TypeToken<Map<String, Any>?>() {}
                // A JsonSyntaxException is printed and gives a null map, so malformed arguments
                // still lead to the sign-up page.
                val argMap = json?.let { kotlinJsonString ->
                    val gson = Gson()
                    try {
                        gson.fromJson<Map<String, Any>>(kotlinJsonString, mapTypeToken.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }
                // Gson decodes untyped JSON numbers as Double, so the value is read as a Number
                // and truncated: 1.0 becomes 1, and a missing or non-numeric value gives 0.
                val mode = (argMap?.get("mode") as? Number)?.toInt() ?: 0
                // Prefers the page's activity and falls back to the handler's context when the
                // page or its activity cannot be found.
                CSCloudPageController.getPage(fromPageId)?.activityContext?.let { activity ->
                    ContentActivity.startSignUpPage(activity)
                } ?: ContentActivity.startSignUpPage(context)
            }

            "imsm.share" -> {
                // Without arguments there is nothing to build the share content from, so the
                // action is skipped.
                arguments?.let {
                    sharePage(it, fromPageId)
                }
            }

            "imsm.edit_profile" -> {
                CSCloudPageController.getPage(fromPageId)?.activityContext?.let { activity ->
                    SettingActivity.start(activity, 1)
                } ?: run {
                    // The fallback starts SettingActivity from the handler's context with setting
                    // type 1.
                    val intent = Intent(context, SettingActivity::class.java)
                    intent.putExtra("PARAM_SETTING_TYPE", 1)
                    // From Android P, starting an activity from a non-activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws, so the flag is added there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Tab segues are only logged.
     */
    override fun segueLocalTab(tabName: String) {
        CSLogHelper.debugLog(TAG) { "segueLocalTab tabName: ${tabName}" }
    }

    override fun openUrlInApp(url: String) {
        WebViewActivity.start(context, url)
    }

    /**
     * onResult is never invoked.
     */
    override fun getDiscUsageAsync(
        requestCount: Int, offline: Boolean, onResult: (Map<String, Long>, Boolean?, Boolean?) -> Unit
    ) {
    }

    /**
     * Every key, "_badges" included, yields null.
     */
    override suspend fun registerExternalStore(key: String?): ExternalValue? {
        CSLogHelper.debugLog(TAG) { "registerExternalStore key:${key}" }
        return when (key) {
            "_badges" -> {
                null
            }

            else -> null
        }
    }

    /**
     * The version name reported to cloud pages is a fixed string.
     */
    override val localValue: CSLocalValue = object : CSLocalValue {
        override val appVersionName: String = "0.6.1"
    }

    override val defaultIapJson: String?
        get() = null

    override fun performSync() {
    }

    private fun sharePage(arguments: ExternalValue, fromPageId: String) {
        val json = arguments.stringValue()
        val mapTypeToken = object : TypeToken<Map<String, Any>?>() {}
        val argMap = json?.let { kotlinJsonString ->
            val gson = Gson()
            try {
                gson.fromJson<Map<String, Any>>(kotlinJsonString, mapTypeToken.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }
        // Expects {"title", "data": {"default": {"content", "image_info": {"payload_id", "type",
        // "page_scope": {"user"}}}}}. A null map, a missing key or a wrong type throws here, on
        // the caller's thread, before any job starts.
        val data = argMap!!["data"] as Map<*, *>
        val title = argMap["title"] as String
        val default = data["default"] as Map<*, *>
        val contentStr = default["content"] as String
        val imageInfo = default["image_info"] as Map<*, *>
        val payloadId = imageInfo["payload_id"] as String
        val type = imageInfo["type"] as String
        val pageScope = imageInfo["page_scope"] as Map<*, *>
        val user = pageScope["user"] as String

        // If the page has no activity, the method returns silently and nothing is shared.
        val activity = CSCloudPageController.getPage(fromPageId)?.activityContext ?: return
        // The finish callback does nothing, so result and cancellation only affect the logs and
        // the dialog.
        val onJobFinish: (Unit?) -> Unit = {}
        val loadingHint = activity.getString(R.string.cs_job_loading_hint)
        val failedHint: String? = activity.getString(R.string.cs_job_loading_failed)
        val anchorView = activity.window.decorView
        // The loading view is inflated up front so the delayed show step only has to attach it.
        val loadingView = LayoutInflater.from(activity).inflate(R.layout.cs_include_window_job, null).apply {
            findViewById<TextView>(R.id.text_title)?.text = loadingHint
        }
        val isNeedLoadingDialog = true
        // Together with dialogDelayTime: the dialog appears only for jobs longer than 500 ms, and
        // once shown it stays at least 1000 ms.
        val minDialogShowTime = 1000L
        val dialogDelayTime = 500L
        var isDialogShowing = false
        var isManualCanceled = false
        var isJobFinished = false
        // Stays 0 until the delay task records when the dialog became eligible to show.
        var dialogShowTime = 0L
        var popupWindow: CSPopupWindow? = null
        var result: Unit? = null
        val mainExecutor = CSThreadpoolHelper.getMainThreadInstance()

        // Runs the share job in the background, then reports to the main thread once the loading dialog
        // has been shown for at least minDialogShowTime
        val jobFuture: Future<*> = CSThreadpoolHelper.getInstance().submit(Runnable {
            try {
                CSLogHelper.debugLog("CSJobExecutor") { "bg | job start" }
                val contentBitmap = createShareBitmap(fromPageId)
                // A null bitmap shares nothing, but result is still set to Unit, so the job counts
                // as successful.
                if (contentBitmap != null) {
                    CSShareHelper.shareTextImage(
                        context, "", contentStr, title, contentBitmap, "com.calvotro.imuseum.fileProvider"
                    )
                }
                result = Unit
            } catch (e: Exception) {
                CSLogHelper.debugLog("CSJobExecutor") { "bg | job threw exception:" + e.stackTraceToString() }
                // The failure toast must be shown on the main thread.
                mainExecutor.execute {
                    result = null
                    CSLogHelper.debugLog("CSJobExecutor") { "main | job exception toast" }
                    failedHint?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                    }
                }
            } finally {
                val success = result != null
                if (isNeedLoadingDialog) {
                    CSLogHelper.debugLog("CSJobExecutor") {
                        "bg | job finish success:$success, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:$isDialogShowing"
                    }
                    // If the job ends before the delay task has set dialogShowTime, elapsed time
                    // is measured from 0 and remainTime is negative, so there is no sleep. If the
                    // dialog showed at t=600 and the job ends at t=900, the job sleeps
                    // 1000-300=700 ms.
                    val remainTime = minDialogShowTime - (System.currentTimeMillis() - dialogShowTime)
                    if (remainTime > 0L) {
                        CSLogHelper.debugLog("CSJobExecutor") {
                            "bg | job finish keep dialog showing for another ${remainTime}ms"
                        }
                        Thread.sleep(remainTime)
                    }
                    mainExecutor.execute {
                        CSLogHelper.debugLog("CSJobExecutor") {
                            "main | job finish success:$success, dismiss dialog after ${minDialogShowTime}ms, isManualCanceled: $isManualCanceled"
                        }
                        // Set on the main thread so that a show runnable still queued there sees
                        // it and skips the dialog.
                        isJobFinished = true
                        // After a manual cancel the window is already gone, so only the callback
                        // runs, with null.
                        if (isManualCanceled) {
                            onJobFinish(null)
                        } else {
                            onJobFinish(result)
                            val window = popupWindow
                            if (window != null && window.isShowing) {
                                window.dismiss()
                            }
                        }
                    }
                } else {
                    mainExecutor.execute {
                        onJobFinish(result)
                    }
                }
            }
        })

        // Shows the loading dialog only if the job is still running after dialogDelayTime
        var dialogDelayJob: Future<*>? = null
        // Assigned to a var declared beforehand so the dismiss listener inside this task can
        // cancel the task itself.
        dialogDelayJob = CSThreadpoolHelper.getInstance().submit(Runnable {
            CSLogHelper.debugLog("CSJobExecutor") { "bg | dialogDelayJob start" }
            Thread.sleep(dialogDelayTime)
            CSLogHelper.debugLog("CSJobExecutor") { "bg | dialogDelayJob delayed ${dialogDelayTime}ms" }
            // Recorded before the main thread actually shows the popup, so the minimum show time
            // counts from this point.
            dialogShowTime = System.currentTimeMillis()
            // A job that finished within the delay never shows a dialog.
            if (jobFuture.isDone) {
                CSLogHelper.debugLog("CSJobExecutor") { "bg | job already done, do not show dialog" }
            } else if (isNeedLoadingDialog) {
                mainExecutor.execute {
                    // The job may finish between the isDone check and this runnable running on the
                    // main thread.
                    if (isJobFinished) return@execute
                    CSLogHelper.debugLog("CSJobExecutor") { "main | show dialog" }
                    val window = CSPopupWindow(activity)
                    window.setContentView(loadingView)
                    window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    window.setTouchable(true)
                    window.setFocusable(true)
                    window.setOutsideTouchable(false)
                    // A dismiss within minDialogShowTime of the show time counts as a manual
                    // cancel. For example, a dismiss after 400 ms gives 1000-400=600 > 0, so the
                    // user sees the failure toast. The job's own dismiss happens after its
                    // remainTime sleep, gives a value of at most 0, and is not a cancel.
                    window.setOnDismissListener {
                        isManualCanceled =
                            minDialogShowTime - (System.currentTimeMillis() - dialogShowTime) > 0L
                        CSLogHelper.debugLog("CSJobExecutor") {
                            "main | dialog dismiss, isManualCanceled: $isManualCanceled"
                        }
                        if (isManualCanceled) {
                            failedHint?.let {
                                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                            }
                        }
                        isDialogShowing = false
                        // Interrupts the share job and the delay task; after a normal finish both
                        // futures are already done, so the cancels have no effect.
                        jobFuture.cancel(true)
                        dialogDelayJob?.cancel(true)
                    }
                    // Full-screen, focusable and centered on the decor view, so the popup covers
                    // the page while it is showing.
                    window.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
                    popupWindow = window
                    isDialogShowing = true
                }
            } else {
                CSLogHelper.debugLog("CSJobExecutor") { "bg | not need show dialog" }
            }
        })
    }

    internal fun createShareBitmap(pageId: String): Bitmap? {

        // Margins converted from dp to pixels; they pad the logo and privacy images.
        val horizontalMarginSp = 16.dp
        val verticalMarginSp = 8.dp

        // The page container must be a RecyclerView, otherwise there is no content image and the
        // method returns null below.
        val bitmapStatusHolder = CSCloudPageController.getPage(pageId)?.containerView
            ?.let { it as? RecyclerView }
            ?.let { CSIOHelper.viewToBitmap(it) }
        // The tab header is found by tag two parents above the container and is optional; it is
        // drawn over the bg_tab_header drawable.
        val bitmapTabHolder = CSCloudPageController.getPage(pageId)?.containerView?.parent?.parent
            ?.let { it as? View }
            ?.findViewWithTag<FrameLayout>("body_trans_nav")
            ?.let {
                CSIOHelper.viewToBitmapWithBackground(
                    it, ResourcesCompat.getDrawable(
                        context.resources, R.drawable.bg_tab_header, null
                    )
                )
            }

        val bitmapStatus = bitmapStatusHolder ?: return null

        val headerBitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_cs_share_header_logo)
        val privacyBitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_cs_share_privacy)
        // The canvas height is the header (or one vertical margin), plus content, plus the logo,
        // plus three margins. With a 100 px header, 1000 px content, a 60 px logo and a 24 px
        // margin: 100+1000+60+72=1232.
        val totalHeight = (bitmapTabHolder?.height ?: verticalMarginSp) + bitmapStatus.height +
                headerBitmap.height + verticalMarginSp * 3;
        // The canvas width follows the captured content.
        val totalWidth = bitmapStatus.width

        // Bitmap.createBitmap throws for a zero dimension, so empty captures return null instead.
        if (totalHeight == 0 || totalWidth == 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // A light grey fill shows through wherever the stacked images leave gaps.
        canvas.drawColor(Color.parseColor("#EEEEEE"))

        bitmapTabHolder?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        // The content goes directly below the header, or one margin down when there is no header.
        canvas.drawBitmap(
            bitmapStatus,
            0f,
            (bitmapTabHolder?.height ?: verticalMarginSp).toFloat(),
            null
        )
        // The logo sits one margin below the content, inset by the horizontal margin from the left
        // edge.
        canvas.drawBitmap(
            headerBitmap,
            horizontalMarginSp.toFloat(),
            (bitmapTabHolder?.height ?: verticalMarginSp) + bitmapStatus.height + verticalMarginSp.toFloat(),
            null
        )
        // The privacy image is right-aligned with the same inset, two margins below the content.
        canvas.drawBitmap(
            privacyBitmap,
            (totalWidth - privacyBitmap.width - horizontalMarginSp).toFloat(),
            (bitmapTabHolder?.height ?: verticalMarginSp) + bitmapStatus.height + verticalMarginSp * 2f,
            null
        )

        return bitmap
    }
}
