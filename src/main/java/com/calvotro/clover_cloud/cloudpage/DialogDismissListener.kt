/*
 * Handles dismissal of the loading popup. It decides from the shared start timestamp whether the
 * user closed the popup early. It then clears the shared showing flag and cancels both the
 * background job and any pending dialog delay job. The refs are shared mutable boxes, so the other
 * job classes see these writes.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.widget.PopupWindow
import android.widget.Toast

import com.calvotro.clover_app.helpers.CSLogHelper

import java.util.concurrent.Future

import kotlin.jvm.internal.Ref

internal class DialogDismissListener(
    private val isManualCanceled: Ref.BooleanRef,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: Ref.LongRef,
    private val failureHintText: String?,
    private val context: Activity,
    private val isShowingDialog: Ref.BooleanRef,
    private val backgroundJob: Future<*>,
    private val dialogDelayJob: Ref.ObjectRef<Future<*>?>
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val elapsed = System.currentTimeMillis() - dialogStartTimestamp.element
        // A dismissal before the minimum display time counts as manual. For example, with a 1000ms
        // minimum and a dismissal at 400ms, 600 > 0 gives true. A dismissal at or after 1000ms
        // gives false.
        isManualCanceled.element = dialogMinDisplayMills - elapsed > 0
        // The flag is written first because the log message reads the ref when it builds its text.
        CSLogHelper.debugLog("CSJobExecutor", DialogDismissLogMessage(isManualCanceled))
        if (isManualCanceled.element) {
            failureHintText?.let { message ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
        isShowingDialog.element = false
        // Both futures are cancelled with interruption allowed. A null delay job is skipped.
        backgroundJob.cancel(true)
        dialogDelayJob.element?.cancel(true)
    }
}
