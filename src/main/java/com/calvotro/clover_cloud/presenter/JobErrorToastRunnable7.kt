/*
 * Handles a failed job by clearing the shared result holder so later readers see null, logging
 * lazily, then showing a short toast only when a message was given.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Activity
import android.widget.Toast
import com.calvotro.clover_app.helpers.CSLogHelper
import kotlin.jvm.internal.Ref

class JobErrorToastRunnable7(
    private val result: Ref.ObjectRef<Any?>,
    private val message: String?,
    private val activity: Activity,
) : Runnable {
    override fun run() {
        result.element = null
        CSLogHelper.debugLog("CSJobExecutor", JobErrorToastLog7)
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
