/*
 * Runs a payment step on a worker thread and always reports the outcome on the main executor.
 * After a fixed 2s sleep it calls the payment routine and marks success by setting result to Unit.
 * On any exception it posts a failure toast instead. The finally block delivers onResult either
 * way. When needsDelay is set, it first waits out whatever remains of delayMs since the shared
 * startTime, and passes back the cancel flag, future and status.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Activity
import android.widget.TextView
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

class UpgradeDialogJob(
    private val result: Ref.ObjectRef<Unit?>,
    private val mainExecutor: CSThreadpoolHelper.MainThreadExecutor,
    private val needsDelay: Boolean,
    private val delayMs: Long,
    private val startTime: Ref.LongRef,
    private val failMessage: String,
    private val activity: Activity,
    private val dialogShown: Ref.BooleanRef,
    private val canceled: Ref.BooleanRef,
    private val onResult: (CSBackgroundJobCallbackData<Unit>) -> Unit,
    private val futureHolder: Ref.ObjectRef<Future<*>?>,
    private val payActivity: Activity,
    private val payView: TextView,
    private val payInfo: String,
) : Runnable {
    override fun run() {
        try {
            CSLogHelper.debugLog("CSJobExecutor") {
                "bg | job start"
            }
            Thread.sleep(2000L)
            // This runs on the calling worker thread.
            InitUpgradeBigView4.startAlipayPayment(payActivity, payView, payInfo)
            result.element = Unit
        } catch (e: Exception) {
            CSLogHelper.debugLog("CSJobExecutor") {
                "bg | job exception: ${e.message}"
            }
            mainExecutor.execute {
                warningToastUi(failMessage, activity)
            }
        } finally {
            // result is set only after the payment call returns, so a null result means an
            // exception happened.
            val success = result.element != null
            if (needsDelay) {
                CSLogHelper.debugLog("CSJobExecutor") {
                    "bg | need delay, success: $success, needsDelayDialog: $needsDelay, isShowDialog: ${dialogShown.element}"
                }
                // Example: with delayMs 1500 and startTime 400ms ago, remaining is 1100 and the
                // thread sleeps that long. A negative remaining skips the sleep.
                val elapsed = System.currentTimeMillis() - startTime.element
                val remaining = delayMs - elapsed
                if (remaining > 0) {
                    CSLogHelper.debugLog("CSJobExecutor") {
                        "bg | delay remaining: ${remaining}ms"
                    }
                    Thread.sleep(remaining)
                }
                // The full callback reports the shared cancel flag and future holder as they stand
                // when this runs on the main thread.
                mainExecutor.execute {
                    onResult(
                        CSBackgroundJobCallbackData(
                            cancel = canceled.element,
                            raw = result.element,
                            future = futureHolder.element,
                            status = success,
                        )
                    )
                }
            } else {
                // Only raw is passed, and the remaining fields keep the defaults of
                // CSBackgroundJobCallbackData.
                mainExecutor.execute {
                    onResult(
                        CSBackgroundJobCallbackData(
                            raw = result.element,
                        )
                    )
                }
            }
        }
    }
}
