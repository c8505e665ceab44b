/*
 * Runs on the main executor after a failed job. It clears the shared result so that listeners read
 * null. It then logs the failure and shows the failure hint as a short toast when a hint is set.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.widget.Toast

import com.calvotro.clover_app.helpers.CSLogHelper

import kotlin.jvm.internal.Ref

internal class ShowFailureToastRunnable(
    private val result: Ref.ObjectRef<Unit?>,
    private val failureHintText: String?,
    private val context: Activity
) : Runnable {
    override fun run() {
        result.element = null
        CSLogHelper.debugLog("CSJobExecutor", ToastLogMessage)
        failureHintText?.let { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }
}
