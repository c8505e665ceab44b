/*
 * Run on a background thread, this task sleeps for the configured delay and then shows a
 * full-screen loading popup on the main thread, but only if the background job is still running
 * and a dialog is wanted. It shares state with its caller through Ref holders. It writes the start
 * timestamp, the popup and the showing flag, and it reads the manual-cancel flag, which nothing
 * here sets. When the popup is dismissed, a listener labels how it closed, shows a failure toast
 * for a manual cancel of unfinished work, and clears the showing flag and the delay-job reference.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper

import java.util.concurrent.Future

import kotlin.jvm.internal.Ref

private const val LogTag = "CSJobExecutor"

/**
 * 延迟对话框任务, 用于在指定延迟后显示加载对话框
 *
 * @param dialogDelayMills 对话框延迟显示毫秒数
 * @param dialogStartTimestamp 对话框开始时间戳的引用
 * @param backgroundJob 后台任务, 用于检查是否已完成
 * @param isNeedLoadingDialog 是否需要显示加载对话框
 * @param mainExecutor 主线程执行器, 用于在主线程显示对话框
 * @param popWnd 弹出窗口的引用
 * @param context Activity 上下文
 * @param isShowingDialog 是否正在显示对话框的引用
 * @param contentView 对话框内容视图
 * @param isManualCanceled 是否手动取消的引用
 * @param dialogMinDisplayMills 对话框最小显示毫秒数
 * @param failureHintText 失败提示文本
 * @param dialogDelayJob 延迟任务引用
 * @param parentView 父视图, 用于在其上显示对话框
 */
internal class DelayedDialogTask(
    private val dialogDelayMills: Long,
    private val dialogStartTimestamp: Ref.LongRef,
    private val backgroundJob: Future<*>,
    private val isNeedLoadingDialog: Boolean,
    private val mainExecutor: CSThreadpoolHelper.MainThreadExecutor,
    private val popWnd: Ref.ObjectRef<CSPopupWindow?>,
    private val context : Activity,
    private val isShowingDialog : Ref.BooleanRef,
    private val contentView : View,
    private val isManualCanceled : Ref.BooleanRef,
    private val dialogMinDisplayMills : Long,
    private val failureHintText : String,
    private val dialogDelayJob : Ref.ObjectRef<Any?>,
    private val parentView: View
) : Runnable {
    override fun run() {
        CSLogHelper.debugLog(LogTag) { "bg | start show dialog wait" }
        // The sleep blocks the calling thread for the whole delay, so the task must not run on the
        // main thread; an interruption throws out of run, and no dialog is shown.
        Thread.sleep(dialogDelayMills)
        CSLogHelper.debugLog(LogTag) { "bg | start show dialog $dialogDelayMills ms delay finished" }
        // The timestamp is set before the done check, so the dismiss listener measures time from
        // the end of the delay rather than from the moment the window appears.
        dialogStartTimestamp.element = System.currentTimeMillis()
        // If the job finished during the delay, no dialog is shown at all.
        if (backgroundJob.isDone) {
            CSLogHelper.debugLog(LogTag) { "bg | need show dialog but jsTask already done" }
        } else if (isNeedLoadingDialog) {
            // 切换到主线程显示对话框
            mainExecutor.execute {
                CSLogHelper.debugLog(LogTag) { "main | show dialog" }
                // The popup is built inside the main-thread block because Android views must be
                // created and shown on the UI thread.
                val window = CSPopupWindow(context).apply {
                    contentView = this@DelayedDialogTask.contentView
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    isTouchable = true
                    isFocusable = true
                    isOutsideTouchable = false
                    setOnDismissListener {
                        var closeFunState = "auto"
                        // For example, a popup dismissed 300 ms after the timestamp with
                        // dialogMinDisplayMills of 1000 is logged as "minDuration".
                        val realDuration = System.currentTimeMillis() - dialogStartTimestamp.element
                        // A manual cancel takes precedence over the minimum-duration check.
                        if (isManualCanceled.element) {
                            closeFunState = "manual"
                            if (!backgroundJob.isDone) {
                                Toast.makeText(context, failureHintText, Toast.LENGTH_SHORT).show()
                            }
                        } else if (realDuration < dialogMinDisplayMills) {
                            // This only changes the log label; nothing in this code holds the
                            // dialog open for the minimum time.
                            closeFunState = "minDuration"
                        }
                        CSLogHelper.debugLog(LogTag) { "bg | dialog dismiss, state: $closeFunState, duration: $realDuration" }
                        isShowingDialog.element = false
                        dialogDelayJob.element = null
                    }
                }
                window.showAtLocation(parentView, Gravity.CENTER, 0, 0)
                // popWnd is filled only after the window is shown.
                popWnd.element = window
                isShowingDialog.element = true
            }
        } else {
            CSLogHelper.debugLog(LogTag) { "bg | not need show dialog" }
        }
    }
}
