/*
 * Logs a raw external response and converts it through CldpExts. It then passes the value and its
 * path to the controller's container.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts

fun CSCloudPageController.deliverExternalResponse(responseString: String, path: String) {
    CSLogHelper.debugLog(CSCloudPageController.TAG, ExternalResponseLogMessage(path, responseString))
    val value = CldpExts.generateJsonByteExternalValue(responseString)
    // A null conversion drops the response after the first log.
    value?.let {
        CSLogHelper.debugLog(CSCloudPageController.TAG, ExternalValueLogMessage(path, it))
        container.handleExternalResponse(it, path)
    }
}
