/*
 * Function0 message builder. Its single Long is fixed at construction, so unlike the finish logs
 * it reads no shared flag when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

class VerifyAuthJobKeepShowingLog13: Function0<String> {
    private val restDialogDisplayMills: Long 
    constructor(restDialogDisplayMills: Long ){
        this.restDialogDisplayMills=restDialogDisplayMills
        
    }
    override fun invoke(): String{
        // Value is in milliseconds. For example, 300 logs "...for another 300ms".
        return "bg | job finish keep dialog showing for another " + restDialogDisplayMills + "ms"
    }
}
