/*
 * Runnable that ends a job. It logs through VerifyAuthJobFinishMainLog14, then reports to
 * onFinished according to the shared cancel flag. isManualCanceled, result and popWnd are Ref
 * holders shared with the code that builds it, so run sees their values at the moment it executes.
 * isSuccess and dialogMinDisplayMills only serve the log line.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_app.CSPopupWindow
import com.calvotro.clover_app.helpers.CSLogHelper
import kotlin.jvm.internal.Ref

class VerifyAuthJobFinishRunnable14: Runnable {
    private val isManualCanceled: Ref.BooleanRef 
    private val onFinished: ((Any?)->Unit)? 
    private val result: Ref.ObjectRef<Any?> 
    /**
     * Typed as Any?, but run casts the element to CSPopupWindow. Any other non-null type throws
     * ClassCastException.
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
     * On cancel, onFinished receives null and the popup stays as it is. Otherwise the result is
     * delivered first, then the popup is closed if showing.
     */
    override fun run(){
        CSLogHelper.debugLog(
                    "CSJobExecutor",
                    VerifyAuthJobFinishMainLog14(isSuccess, dialogMinDisplayMills, isManualCanceled)
                )
                if (isManualCanceled.element) {
                    onFinished?.invoke(null)
                } else {
                    // A null onFinished skips delivery, but the popup below is still checked and
                    // closed.
                    onFinished?.invoke(result.element)
                    (popWnd.element as CSPopupWindow?)?.let {
                        if (it.isShowing) it.dismiss()
                    }
                }
    }
}
