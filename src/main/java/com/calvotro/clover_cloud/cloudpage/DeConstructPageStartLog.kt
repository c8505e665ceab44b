/*
 * Builds, only when invoked, the debug message for the start of opening a deconstructed page.
 */
package com.calvotro.clover_cloud.cloudpage

internal class DeConstructPageStartLog(
    private val controller: CSCloudPageController,
    private val url: String,
) :  () -> String {
    override fun invoke(): String {
        return "openDeConstructPage start this:$controller url:$url "
    }
}
