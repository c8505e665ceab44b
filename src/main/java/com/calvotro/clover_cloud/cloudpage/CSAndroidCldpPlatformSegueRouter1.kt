/*
 * Builds the debug text for a router segue, naming the target URL.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformSegueRouter1(private val url: String) :
    Function0<String> {
    override fun invoke(): String {
        return "segueRouter url:$url "
    }
}
