/*
 * Builds the debug text for a page's stop event, only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class AddPageStopLogMessage(private val pageId: String) : () -> String {
    override fun invoke(): String {
        return "addPage onStop pageId:$pageId "
    }
}
