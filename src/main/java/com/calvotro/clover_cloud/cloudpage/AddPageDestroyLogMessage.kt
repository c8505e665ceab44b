/*
 * Builds the debug text for a page's destroy event, only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class AddPageDestroyLogMessage(private val pageId: String) : () -> String {
    override fun invoke(): String {
        return "addPage onDestroy pageId:$pageId "
    }
}
