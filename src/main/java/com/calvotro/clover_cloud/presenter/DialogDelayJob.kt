/*
 * Shows a blocking popup only when a background job runs longer than a set delay. run is meant for
 * a worker thread: it sleeps delayMs, then stamps startTime. If the watched job is still running
 * and needsDialog is set, it builds a full-screen popup on the main executor. The Ref holders are
 * shared state with the caller and the job: the start time, the shown flag, the toast flag, and
 * the window and future holders. Closing the popup cancels both the job and dismissFuture, so
 * dismissal always ends the work.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

class DialogDelayJob(
    private val delayMs: Long,
    private val startTime: Ref.LongRef,
    private val jobFuture: Future<*>,
    private val needsDialog: Boolean,
    private val mainExecutor: CSThreadpoolHelper.MainThreadExecutor,
    private val windowHolder: Ref.ObjectRef<Any?>,
    private val activity: Activity,
    private val dialogShown: Ref.BooleanRef,
    private val dialogView: View,
    private val showToast: Ref.BooleanRef,
    private val timeoutMs: Long,
    private val toastMessage: String?,
    private val dismissFuture: Ref.ObjectRef<Future<*>?>,
    private val parentView: View,
) : Runnable {
    override fun run() {
        CSLogHelper.debugLog("CSJobExecutor") {
            "bg | dialogDelayJob start"
        }
        // This blocks the worker thread. An interrupt here throws InterruptedException out of run,
        // so no dialog is shown.
        Thread.sleep(delayMs)
        CSLogHelper.debugLog("CSJobExecutor") {
            "bg | dialogDelayJob delayed ${delayMs}ms"
        }
        // Stamped after the delay, so it marks when the dialog could first appear. The dismiss
        // check measures the timeout from this moment.
        startTime.element = System.currentTimeMillis()

        // isDone is also true for a cancelled job, so a cancel during the delay suppresses the
        // dialog as well.
        if (jobFuture.isDone) {
            CSLogHelper.debugLog("CSJobExecutor") {
                "bg | job already done, do not show dialog"
            }
            return
        }
        if (needsDialog) {
            // PopupWindow must be created and shown on the main thread.
            mainExecutor.execute {
                CSLogHelper.debugLog("CSJobExecutor") {
                    "main | show dialog"
                }
                val window = CSPopupWindow(activity)
                window.contentView = dialogView
                window.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.isTouchable = true
                // A focusable popup takes key input, so the back key can dismiss it and run
                // onDismiss.
                window.isFocusable = true
                window.isOutsideTouchable = false
                window.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        // Dismissed before the timeout elapsed, while the job still runs, counts as a manual cancel
                        showToast.element = !jobFuture.isDone &&
                            timeoutMs - (System.currentTimeMillis() - startTime.element) > 0L
                        CSLogHelper.debugLog("CSJobExecutor") {
                            "main | dialog dismiss, isManualCanceled: ${showToast.element}"
                        }
                        // Example: with timeoutMs 5000, a dismiss 3000ms after startTime leaves
                        // 2000, which is above 0, so the toast shows while the job runs.
                        if (showToast.element) {
                            toastMessage?.let { message ->
                                Toast.makeText(activity, message, 0).show()
                            }
                        }
                        dialogShown.element = false
                        // Runs on every dismissal. If the job has already finished, the cancel has
                        // no effect.
                        jobFuture.cancel(true)
                        dismissFuture.element?.cancel(true)
                    }
                })
                window.showAtLocation(
                    parentView,
                    Gravity.CENTER,
                    0,
                    0
                )
                // These are set only after showAtLocation, so other code sees the window once it
                // is on screen.
                windowHolder.element = window
                dialogShown.element = true
            }
        } else {
            CSLogHelper.debugLog("CSJobExecutor") {
                "bg | not need show dialog"
            }
        }
    }
}
