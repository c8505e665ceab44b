/*
 * Log builder that VerifyAuthJobFinishRunnable4 passes to CSLogHelper.debugLog. For example, true,
 * 1200 and a ref holding false produce "main | job finish success:true, dismiss dialog after
 * 1200ms, isManualCanceled: false". Two values are fixed when it is built, and one is shared
 * through the ref.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

class VerifyAuthJobFinishMainLog4: Function0<String> {
    private val isSuccess: Boolean 
    private val dialogMinDisplayMills: Long 
    private val isManualCanceled: Ref.BooleanRef 
    constructor(isSuccess: Boolean , dialogMinDisplayMills: Long , isManualCanceled: Ref.BooleanRef ){
        this.isSuccess=isSuccess
        this.dialogMinDisplayMills=dialogMinDisplayMills
        this.isManualCanceled=isManualCanceled
        
    }
    override fun invoke(): String{
        // Message is built only on invoke, so isManualCanceled shows its latest value.
        return "main | job finish success:" + isSuccess + ", dismiss dialog after " + dialogMinDisplayMills + "ms, isManualCanceled: " + isManualCanceled.element
    }
}
