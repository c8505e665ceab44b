/*
 * Delivers a finished job's outcome. After logging, a set cancel flag gives the callback null and
 * leaves the popup alone; otherwise the callback gets the shared result and a popup that is still
 * showing is dismissed.
 */
package com.calvotro.clover_cloud.presenter

import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.helpers.CSLogHelper
import kotlin.jvm.internal.Ref

class JobFinishRunnable14(
    private val isManualCanceled: Ref.BooleanRef,
    private val callback: ((Any?) -> Unit)?,
    private val result: Ref.ObjectRef<Any?>,
    private val popup: Ref.ObjectRef<Any?>,
    private val success: Boolean,
    private val delayMs: Long,
) : Runnable {
    override fun run() {
        CSLogHelper.debugLog("CSJobExecutor", JobFinishMainLog14(success, delayMs, isManualCanceled))
        // The flag is read only when this runs, so a cancel set any time before then turns a real
        // result into null for the callback.
        if (isManualCanceled.element) {
            // 任务已经被取消了。
            callback?.invoke(null)
        } else {
            // 任务是自然完成的，返回值
            callback?.invoke(result.element)
            // 关闭弹窗
            val popupWindow = popup.element as CSPopupWindow?
            if (popupWindow != null && popupWindow.isShowing) {
                // The popup holder is typed Any?, and the cast to CSPopupWindow? throws if it
                // holds anything else.
                popupWindow.dismiss()
            }
        }
    }
}
