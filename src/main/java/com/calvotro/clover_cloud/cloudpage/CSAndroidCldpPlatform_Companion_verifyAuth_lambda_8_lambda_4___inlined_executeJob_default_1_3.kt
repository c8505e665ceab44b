package com.calvotro.clover_cloud.cloudpage

class CSAndroidCldpPlatform_Companion_verifyAuth_lambda_8_lambda_4___inlined_executeJob_default_1_3: Function0<String> {
    private val restDialogDisplayMills: Long 
    constructor(restDialogDisplayMills: Long ){
        this.restDialogDisplayMills=restDialogDisplayMills
        
    }
    override fun invoke(): String{
        // restDialogDisplayMills is in milliseconds and is logged as given.
        return "bg | job finish keep dialog showing for another " + restDialogDisplayMills + "ms"
    }
}
