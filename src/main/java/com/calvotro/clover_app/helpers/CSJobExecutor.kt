/*
 * Runs a caller's job on a background pool and hands its result to onFinished on the main thread,
 * optionally covering the screen with a popup while it waits. executeJob inflates a default layout
 * with a loading text and passes it to executeJobWithCustomView. That method submits two pool
 * tasks: the job itself, and a delay task that shows the popup if the job is still running after
 * dialogDelayMills. Both tasks share local flags and a start timestamp through their closures.
 * Dismissing the popup before dialogMinDisplayMills has passed counts as a manual cancel: it
 * interrupts both tasks and shows the failure toast.
 */
package com.calvotro.clover_app.helpers

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.R
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import java.util.concurrent.Future

object CSJobExecutor {

    const val TAG = "CSJobExecutor"

    /**
     * You have to make sure that when the job finish, the target is still not be destroyed(e.g. the target Activity has already been finished.)
     *
     * @job: the work you to execute in background thread
     * @onFinished: the work you want to do in the main thread after job finished. If is not null will be called in main thread even job fails
     * @dialogDelayMills: delay show job with dialog after dialogDelayMills mills
     * @dialogMinDisplayMills: if dialogMinDisplayMills was not 0, dialog will be shown and you can manually cancel dialog dismiss by your tapping.
     *                          if dialogMinDisplayMills = 0, it will never be shown
     * @parentView: the view you set to show the dialog
     */
    @JvmStatic
    @JvmOverloads
    fun <T> executeJob(
        context: Activity,
        job: () -> T?,
        onFinished: ((T?) -> Unit?)? = null,
        loadingHintText: String = context.getString(R.string.cs_job_loading_hint),
        failureHintText: String? = context.getString(R.string.cs_job_loading_failed),
        dialogDelayMills: Long = 500L,
        dialogMinDisplayMills: Long = 1000L,
        parentView: View = context.window.decorView
    ) {
        // The view is inflated with no parent, so it can be reused as the popup's content view.
        val view =
            LayoutInflater.from(context).inflate(R.layout.cs_include_window_job, null)
        // The safe call lets a layout without text_title skip the loading text.
        view.findViewById<TextView>(R.id.text_title)?.text = loadingHintText

        executeJobWithCustomView(
            context,
            job,
            onFinished,
            view,
            failureHintText,
            dialogDelayMills,
            dialogMinDisplayMills,
            parentView
        )
    }

    /**
     * Use the custom view as the content view of showing dialog
     */
    @JvmStatic
    @JvmOverloads
    fun <T> executeJobWithCustomView(
        context: Activity,
        job: () -> T?,
        onFinished: ((T?) -> Unit?)? = null,
        contentView: View,
        failureHintText: String? = context.getString(R.string.cs_job_loading_failed),
        dialogDelayMills: Long = 500L,
        dialogMinDisplayMills: Long = 1000L,
        parentView: View = context.window.decorView
    ) {
        // A zero dialogMinDisplayMills turns off both the popup and the minimum wait, so
        // onFinished is posted as soon as the job ends.
        val isNeedLoadingDialog = dialogMinDisplayMills != 0L
        var isShowingDialog = false
        var isManualCanceled = false
        var isJobFinished = false
        // The timestamp stays 0 until the delay task sets it. If the job ends first, the remaining
        // time is dialogMinDisplayMills minus the current epoch time, which is far below zero, so
        // there is no wait.
        var dialogStartTimestamp = 0L
        val mainThreadExecutor = CSThreadpoolHelper.getMainThreadInstance()

        var popWnd: CSPopupWindow? = null
        // The job writes this value on a pool thread, and the callbacks posted to the main thread
        // read it.
        var result: T? = null

        // execute the job in background
        val backgroundJob = CSThreadpoolHelper.getInstance().submit {
            try {
                CSLogHelper.debugLog(TAG) { "bg | job start" }
                result = job.invoke()
            } catch (e: Exception) {
                CSLogHelper.debugLog(TAG) { "bg | job threw exception:${e.stackTraceToString()}" }
                // The toast is posted to the main thread because the job is running on a pool
                // thread here. result was never assigned when the job threw, so it stays null.
                mainThreadExecutor.execute {
                    result = null
                    CSLogHelper.debugLog(TAG) { "main | job exception toast" }
                    failureHintText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                }
            } finally {
                // A job that returns null is logged as a failure, the same as one that throws.
                val isSuccess = result != null

                if (isNeedLoadingDialog) {
                    CSLogHelper.debugLog(TAG) {
                        "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:$isShowingDialog"
                    }

                    // ensure loading dialog show at least dialogMinDisplayMills
                    val restDialogDisplayMills =
                        dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp)
                    // Example: with the delay task setting the timestamp at 500 ms and the job
                    // ending at 700 ms, elapsed is 200 and the rest is 800. The thread sleeps 800
                    // ms, so the popup stays up the full 1000 ms.
                    if (restDialogDisplayMills > 0) {
                        CSLogHelper.debugLog(TAG) {
                            "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
                        }
                        try {
                            Thread.sleep(restDialogDisplayMills)
                        } catch (e: InterruptedException) {
                            CSLogHelper.debugLog(TAG) { "bg | job finish wait interrupted" }
                        }
                    }

                    // isJobFinished is set on the main thread, so a show-dialog post that runs
                    // later sees it and skips showing.
                    mainThreadExecutor.execute {
                        CSLogHelper.debugLog(TAG) {
                            "main | job finish success:$isSuccess, dismiss dialog after ${dialogMinDisplayMills}ms, isManualCanceled: $isManualCanceled"
                        }
                        isJobFinished = true

                        // After a manual cancel the popup is already gone, so the caller only gets
                        // null.
                        if (isManualCanceled) {
                            onFinished?.invoke(null)
                        } else {
                            onFinished?.let { it(result) }
                            // Dismissing here fires the dismiss listener. After the minimum wait,
                            // the remaining time is no longer positive, so the dismissal is not
                            // counted as a manual cancel.
                            popWnd?.let {
                                if (it.isShowing) {
                                    it.dismiss()
                                }
                            }
                        }
                    }
                } else {
                    mainThreadExecutor.execute {
                        onFinished?.let { it(result) }
                    }
                }
            }
        }

        var dialogDelayJob: Future<*>? = null
        // The variable is declared before it is assigned so the dismiss listener below can refer
        // to it and cancel this task.
        dialogDelayJob = CSThreadpoolHelper.getInstance().submit {
            CSLogHelper.debugLog(TAG) {
                "bg | dialogDelayJob start"
            }

            // This task does not catch an interrupt here. Cancelling it ends the task, and the
            // Future records the exception.
            Thread.sleep(dialogDelayMills)
            CSLogHelper.debugLog(TAG) {
                "bg | dialogDelayJob delayed ${dialogDelayMills}ms"
            }

            // The minimum display time is measured from this point, which is set even when no
            // popup is shown.
            dialogStartTimestamp = System.currentTimeMillis()
            if (!backgroundJob.isDone) {
                if (isNeedLoadingDialog) {
                    mainThreadExecutor.execute {
                        // This post can run after the job's finish post, so it rechecks whether
                        // the job has finished.
                        if (isJobFinished) return@execute
                        CSLogHelper.debugLog(TAG) {
                            "main | show dialog"
                        }
                        val popView = CSPopupWindow(context)
                        popView.contentView = contentView
                        popView.width = WindowManager.LayoutParams.MATCH_PARENT
                        popView.height = WindowManager.LayoutParams.MATCH_PARENT
                        popView.isTouchable = true
                        popView.isFocusable = true
                        popView.isOutsideTouchable = false

                        // This listener runs on every dismissal, including the one made after the
                        // job finishes.
                        popView.setOnDismissListener {
                            // The dismissal counts as a manual cancel only if it comes before
                            // dialogMinDisplayMills has passed since the timestamp.
                            isManualCanceled =
                                (dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp)) > 0
                            CSLogHelper.debugLog(TAG) {
                                "main | dialog dismiss, isManualCanceled: $isManualCanceled"
                            }
                            if (isManualCanceled) {
                                failureHintText?.let {
                                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                                }
                            }
                            isShowingDialog = false
                            // Interrupting the job thread lets its finally block still post
                            // onFinished. With the cancel flag set, that call gets null.
                            backgroundJob.cancel(true)
                            dialogDelayJob?.cancel(true)
                        }
                        // The popup is centered over parentView, which defaults to the activity's
                        // decor view.
                        popView.showAtLocation(parentView, Gravity.CENTER, 0, 0)
                        popWnd = popView

                        isShowingDialog = true
                    }
                } else {
                    CSLogHelper.debugLog(TAG) {
                        "bg | not need show dialog"
                    }
                }
            } else {
                CSLogHelper.debugLog(TAG) {
                    "bg | job already done, do not show dialog"
                }
            }
        }
    }
}
