package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that shows a status notification on whichever activity is current when it runs.
 */
internal class CSAndroidCldpPlatformShowStatusNotification1(
    private val style: String,
    private val info: ExternalValue,
    private val platform: CSAndroidCldpPlatform
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CSLogHelper.debugLog(
            CSAndroidCldpPlatform.TAG,
            CSAndroidCldpPlatformShowStatusNotification11(style, info)
        )
        // Does nothing if there is no current activity (the presentation manager's, else the shown
        // cloud page's), the info has no string value, or there is no notification manager.
        (CSPresentationManager.currentActivity ?: CSCloudPageController.currentPageId?.let { CSCloudPageController.getPage(it)?.activityContext })?.also { activity ->
            info.stringValue()?.also { infoString ->
                platform.statusNotificationManager?.showViewForStyle(activity, style, infoString)
            }
        }
    }
}
