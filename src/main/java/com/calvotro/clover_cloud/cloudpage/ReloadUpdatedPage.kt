/*
 * Reloads one page through the controller's cellManager after cell changes, with a log line before
 * and after.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.CellChange
import com.calvotro.clover_app.helpers.CSLogHelper

suspend fun CSCloudPageController.reloadUpdatedPage(pageId: String, changes: List<CellChange>) {
    CSLogHelper.debugLog(CSCloudPageController.TAG, PageUpdatedLogMessage(pageId, changes))
    // The changes appear only in the log. An unknown id skips the reload, but the end line is
    // still logged.
    CSCloudPageController.getPage(pageId)?.let {
        it.reload(this, cellManager)
    }
    CSLogHelper.debugLog(CSCloudPageController.TAG, PageUpdatedEndLogMessage(pageId))
}
