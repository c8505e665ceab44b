/*
 * Formats the debug line logged when a page finishes network loading, with its success flag.
 */
package com.calvotro.clover_cloud.cloudpage

internal class PageEndLoadingLogMessage(
    private val pageId: String,
    private val success: Boolean,
    ) : () -> String {
    override fun invoke(): String {
        return "pageEndLoadingFromNetwork pageId:$pageId success:$success"
    }
}
