/*
 * Runs the double-auth request off the main thread and reports the outcome back through the main
 * executor. A normal return stores Unit in the shared result, and an exception posts a failure
 * toast instead. The finally block derives success from the result. When a loading dialog is in
 * use, it sleeps until the dialog's minimum display time has passed and then posts the
 * dialog-aware finish runnable. Otherwise it posts the plain callback runnable.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.content.DialogInterface
import android.widget.PopupWindow

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import com.calvotro.clover_cloud.net.CSCloudNetController

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

internal class VerifyAuthBackgroundJob(
    private val result: Ref.ObjectRef<Unit?>,
    private val mainExecutor: CSThreadpoolHelper.MainThreadExecutor,
    private val isNeedLoadingDialog: Boolean,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: Ref.LongRef,
    private val failureHintText: String?,
    private val context: Activity,
    private val isShowingDialog: Ref.BooleanRef,
    private val isManualCanceled: Ref.BooleanRef,
    private val onFinished: ((Unit?) -> Unit)?,
    private val popWnd: Ref.ObjectRef<PopupWindow?>,
    private val cloudNetController: CSCloudNetController,
    private val userName: String,
    private val password: String,
    private val resultFlag: Ref.BooleanRef,
    private val statusNotificationManager: CSStatusNotificationManager,
    private val activity: Activity,
    private val dialog: DialogInterface,
    private val countDownLatch: CountDownLatch
) : Runnable {
    override fun run() {
        try {
            try {
                CSLogHelper.debugLog("CSJobExecutor", VerifyAuthJobStartLog)
                // The callback object receives the result flag, notification manager, activity,
                // dialog and latch, and handles the request's response.
                cloudNetController.requestUserDoubleAuth(
                    userName,
                    password,
                    CSAndroidCldpPlatform_Companion_verifyAuth_2_2_2_1(
                        resultFlag,
                        statusNotificationManager,
                        activity,
                        dialog,
                        countDownLatch
                    )
                )
                // This is reached only if the request returns without throwing, so a non-null
                // result marks success.
                result.element = Unit
            } catch (e: Exception) {
                CSLogHelper.debugLog("CSJobExecutor", JobExceptionLogMessage(e))
                // The toast is posted to the main executor because it must show on the UI thread.
                mainExecutor.execute(
                    ShowFailureToastRunnable(
                        result,
                        failureHintText,
                        context
                    )
                )
            }
        } finally {
            // This is read on this thread before the posted toast runnable can clear it. On the
            // exception path the result was never set here, so success depends on its prior value.
            val success = result.element != null
            if (isNeedLoadingDialog) {
                CSLogHelper.debugLog(
                    "CSJobExecutor",
                    JobFinishLogMessage(
                        success,
                        true,
                        isShowingDialog
                    )
                )
                // For example, with an 800ms minimum and 300ms elapsed, remaining is 500 and this
                // thread sleeps 500ms. If elapsed is 900, remaining is -100 and there is no wait.
                val elapsed = System.currentTimeMillis() - dialogStartTimestamp.element
                val remaining = dialogMinDisplayMills - elapsed
                if (remaining > 0) {
                    CSLogHelper.debugLog("CSJobExecutor", KeepDialogLogMessage(remaining))
                    // If this thread is interrupted during the sleep, Thread.sleep throws, and
                    // neither finish runnable is posted.
                    Thread.sleep(remaining)
                }
                // The generic runnable takes untyped refs and a callback, hence the casts.
                mainExecutor.execute(
                    VerifyAuthJobFinishRunnable4(
                        isManualCanceled,
                        onFinished as ((Any?) -> Unit)?,
                        result as Ref.ObjectRef<Any?>,
                        popWnd as Ref.ObjectRef<Any?>,
                        success,
                        dialogMinDisplayMills
                    )
                )
            } else {
                // With no dialog, the callback is posted at once, with no minimum-time wait.
                mainExecutor.execute(
                    VerifyAuthOnFinishedRunnable(
                        onFinished,
                        result
                    )
                )
            }
        }
    }
}
