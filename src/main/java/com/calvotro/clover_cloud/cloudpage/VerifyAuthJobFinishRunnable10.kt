/*
 * Runnable that closes a job. isManualCanceled, result and popWnd are Ref holders shared with the
 * code that builds it, so run acts on their contents when it executes, not on their contents at
 * construction. It logs first, then picks a branch only on the cancel flag. A null onFinished
 * skips delivery, but on the non-cancel path the popup is still closed.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.helpers.CSLogHelper
import kotlin.jvm.internal.Ref

/**
 * Main-thread completion step. It hands the job result to onFinished and closes the loading popup.
 */
class VerifyAuthJobFinishRunnable10: Runnable {
    private val isManualCanceled: Ref.BooleanRef 
    private val onFinished: ((Any?)->Unit)? 
    private val result: Ref.ObjectRef<Any?> 
    private val popWnd: Ref.ObjectRef<Any?> 
    /**
     * isSuccess and dialogMinDisplayMills only feed the log message. They never change which
     * branch run takes.
     */
    private val isSuccess: Boolean 
    private val dialogMinDisplayMills: Long 
    constructor(isManualCanceled: Ref.BooleanRef , onFinished: ((Any?)->Unit)? , result: Ref.ObjectRef<Any?> , popWnd: Ref.ObjectRef<Any?> , isSuccess: Boolean , dialogMinDisplayMills: Long ){
        this.isManualCanceled=isManualCanceled
        this.onFinished=onFinished
        this.result=result
        this.popWnd=popWnd
        this.isSuccess=isSuccess
        this.dialogMinDisplayMills=dialogMinDisplayMills
        
    }
    override fun run(){
        // Logs first and passes the same BooleanRef that the branch tests next, so the message and
        // the branch read one shared flag.
        CSLogHelper.debugLog(
                    "CSJobExecutor",
                    VerifyAuthJobFinishMainLog10(isSuccess, dialogMinDisplayMills, isManualCanceled)
                )
                // After a manual cancel the callback always gets null instead of the job result.
                // The popup is not dismissed here.
                if (isManualCanceled.element) {
                    onFinished?.invoke(null)
                } else {
                    // The callback runs before the popup is dismissed, so it still sees the popup
                    // on screen.
                    onFinished?.invoke(result.element)
                    (popWnd.element as CSPopupWindow?)?.let {
                        // popWnd must hold a CSPopupWindow or null, or the cast throws. Dismiss is
                        // skipped if the popup is already hidden.
                        if (it.isShowing) it.dismiss()
                    }
                }
    }
}
