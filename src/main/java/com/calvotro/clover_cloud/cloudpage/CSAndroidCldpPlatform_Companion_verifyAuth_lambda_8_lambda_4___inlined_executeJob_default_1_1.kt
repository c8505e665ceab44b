package com.calvotro.clover_cloud.cloudpage

/**
 * Constant log message, built only when invoked.
 */
object CSAndroidCldpPlatform_Companion_verifyAuth_lambda_8_lambda_4___inlined_executeJob_default_1_1: Function0<String> {
    override fun invoke(): String{
        return "bg | job start"
    }
}
