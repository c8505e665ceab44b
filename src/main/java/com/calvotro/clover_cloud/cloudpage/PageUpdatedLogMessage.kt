/*
 * Formats the debug line opening a page update, with the page id and its list of cell changes.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.CellChange

internal class PageUpdatedLogMessage(
    private val pageId: String,
    private val changes: List<CellChange>,
    ) : () -> String {
    override fun invoke(): String {
        return "pageUpdated pageId:$pageId changes:$changes"
    }
}
