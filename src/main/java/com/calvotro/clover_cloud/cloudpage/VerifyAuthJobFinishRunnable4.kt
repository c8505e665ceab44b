/*
 * Runnable that ends a job. It logs through VerifyAuthJobFinishMainLog4 and then chooses between
 * the cancel path and the delivery path. The three Ref fields are shared with the code that builds
 * it and are read only when run executes. The two plain values are fixed at construction and
 * appear only in the log text.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.helpers.CSLogHelper
import kotlin.jvm.internal.Ref

class VerifyAuthJobFinishRunnable4: Runnable {
    private val isManualCanceled: Ref.BooleanRef 
    private val onFinished: ((Any?)->Unit)? 
    private val result: Ref.ObjectRef<Any?> 
    /**
     * Read only in the non-cancel branch. A null element there means there is no popup to close.
     */
    private val popWnd: Ref.ObjectRef<Any?> 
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
    /**
     * A cancel takes priority: the result is dropped and onFinished gets null.
     */
    override fun run(){
        CSLogHelper.debugLog(
                    "CSJobExecutor",
                    VerifyAuthJobFinishMainLog4(isSuccess, dialogMinDisplayMills, isManualCanceled)
                )
                if (isManualCanceled.element) {
                    // popWnd is never read on this path, so a popup that is showing is still open
                    // when run returns.
                    onFinished?.invoke(null)
                } else {
                    // Runs before the popup dismissal. Keep this order if the callback depends on
                    // the popup still showing.
                    onFinished?.invoke(result.element)
                    (popWnd.element as CSPopupWindow?)?.let {
                        // isShowing guards against dismissing a popup that is already closed.
                        if (it.isShowing) it.dismiss()
                    }
                }
    }
}
