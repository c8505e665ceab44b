/*
 * Reloads a deconstructed page's data in the container, from cache or from the network, and
 * returns the same page object it was given.
 */
package com.calvotro.clover_cloud.cloudpage

import android.util.Log
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct

suspend fun CSCloudPageController.loadDeConstructPageDataInternal(page: CSCloudPageDeConstruct, onlyCache: Boolean): CSCloudPageDeConstruct {
    CSLogHelper.debugLog(CSCloudPageController.TAG) { "reloadDeConstructPage start this:${this} onlyCache:$onlyCache " }

    // A null currentPageId throws here, before any reload starts.
    val pageId = page.currentPageId!!
    if (onlyCache) {
        this.container.reloadPageFromCache(pageId)
    } else {
        try {
            this.container.reloadPageFromNetwork(pageId)
        } catch (ex: Exception) {
            Log.e(CSCloudPageController.TAG, "reloadPageFromNetwork :${ex.message}", ex)
        }

    }
    return page
}
