/*
 * Builds the debug text for switching tabs, naming the tab by its name.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformSegueTab1(private val name: String) :
    Function0<String> {
    override fun invoke(): String {
        return "segueTab name:$name "
    }
}
