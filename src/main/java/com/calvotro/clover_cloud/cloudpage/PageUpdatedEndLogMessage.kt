/*
 * Formats the debug line closing a page update, paired with the matching start line.
 */
package com.calvotro.clover_cloud.cloudpage

internal class PageUpdatedEndLogMessage(
    private val pageId: String,
    ) : () -> String {
    override fun invoke(): String {
        return "pageUpdated pageId:$pageId end"
    }
}
