/*
 * Builds the debug text for a page's pause event, only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class AddPagePauseLogMessage(private val pageId: String) : () -> String {
    override fun invoke(): String {
        return "addPage onPause pageId:$pageId "
    }
}
