/*
 * Builds, only when invoked, the log message pairing a deconstructed page's URL and page id.
 */
package com.calvotro.clover_cloud.cloudpage

internal class DeConstructPageUrlLog(
    private val url: String,
    private val pageId: String,
) : () -> String {
    override fun invoke(): String {
        return "openDeConstructPage url:$url pageId:$pageId"
    }
}
