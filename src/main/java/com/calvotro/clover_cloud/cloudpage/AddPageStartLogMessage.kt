/*
 * Builds the debug text for a page's start event, only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class AddPageStartLogMessage(private val pageId: String) : () -> String {
    override fun invoke(): String {
        return "addPage onStart pageId:$pageId "
    }
}
