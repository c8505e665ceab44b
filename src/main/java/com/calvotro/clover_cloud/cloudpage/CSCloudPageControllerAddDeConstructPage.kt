/*
 * Registers a CSCloudPageDeConstruct under pageId by passing both straight to the companion's
 * addPage.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct

internal suspend fun CSCloudPageController.Companion.addDeConstructPage(
    pageId: String,
    page: CSCloudPageDeConstruct,
) {
    addPage(pageId, page)
}
