/*
 * Formats the add-page debug line, with the page id and the page's own toString text.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage

internal class AddPageLogMessage(
    private val pageId: String, private val page: CSCloudPageDisplayPage
) : () -> String {
    override fun invoke(): String {
        return "addPage pageId:$pageId page:$page"
    }
}
