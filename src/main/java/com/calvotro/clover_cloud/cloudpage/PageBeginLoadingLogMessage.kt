/*
 * Formats the debug line logged when a page starts loading from the network.
 */
package com.calvotro.clover_cloud.cloudpage

internal class PageBeginLoadingLogMessage(
    private val pageId: String,
    ) : () -> String {
    override fun invoke(): String {
        return "pageBeginLoadingFromNetwork pageId:$pageId"
    }
}
