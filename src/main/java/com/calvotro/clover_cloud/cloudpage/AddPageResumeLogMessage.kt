/*
 * Builds the debug text for a page's resume event, only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class AddPageResumeLogMessage(private val pageId: String) : () -> String {
    override fun invoke(): String {
        return "addPage onResume pageId:$pageId "
    }
}
