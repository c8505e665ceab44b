/*
 * Builds the bg keep-showing line when invoke runs. It holds one Long set at construction, and a
 * negative value prints as is, such as "-50ms".
 */
package com.calvotro.clover_cloud.cloudpage

class VerifyAuthJobKeepShowingLog3: Function0<String> {
    private val restDialogDisplayMills: Long 
    constructor(restDialogDisplayMills: Long ){
        this.restDialogDisplayMills=restDialogDisplayMills
        
    }
    override fun invoke(): String{
        // restDialogDisplayMills is in milliseconds and is logged as given.
        return "bg | job finish keep dialog showing for another " + restDialogDisplayMills + "ms"
    }
}
