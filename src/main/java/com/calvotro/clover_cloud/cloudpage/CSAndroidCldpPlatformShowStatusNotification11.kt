/*
 * Builds the debug text for a status notification, with its style and the info's string value. The
 * current activity is read when the text is built, not when the object is made, so it shows the
 * activity at logging time.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.calvotro.clover_cloud.cloudpage.utils.stringValue


internal class CSAndroidCldpPlatformShowStatusNotification11(
    private val style: String,
    private val info: ExternalValue
) : Function0<String> {
    override fun invoke(): String {
        return "showStatusNotification currentActivity:${CSPresentationManager.currentActivity} style：$style info：${info.stringValue()}"
    }
}
