/*
 * Returns a verifyAuth start message carrying the name of the thread that invokes it.
 */
package com.calvotro.clover_cloud.cloudpage

internal object CSAndroidCldpPlatform_Companion_verifyAuth_1: Function0<String> {
    override fun invoke(): String{
        return "verifyAuth start thread:" + Thread.currentThread().getName()
    }
}
