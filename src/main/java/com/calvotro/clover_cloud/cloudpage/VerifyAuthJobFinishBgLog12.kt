/*
 * Builds a log message only when invoke is called, as a Function0<String>. For example, true,
 * false and a ref holding true give "bg | job finish success:true, isNeedLoadingDialog:false,
 * isShowing:true".
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref

class VerifyAuthJobFinishBgLog12: Function0<String> {
    private val isSuccess: Boolean 
    private val isNeedLoadingDialog: Boolean 
    private val isShowingDialog: Ref.BooleanRef 
    constructor(isSuccess: Boolean , isNeedLoadingDialog: Boolean , isShowingDialog: Ref.BooleanRef ){
        this.isSuccess=isSuccess
        this.isNeedLoadingDialog=isNeedLoadingDialog
        this.isShowingDialog=isShowingDialog
        
    }
    override fun invoke(): String{
        // isShowingDialog is read at message time and may differ from its value at construction.
        return "bg | job finish success:" + isSuccess + ", isNeedLoadingDialog:" + isNeedLoadingDialog + ", isShowing:" + isShowingDialog.element
    }
}
