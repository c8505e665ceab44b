/*
 * Builds the debug text for showing an alert from a page, naming that page id.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformShowAlertFromPage1(
    private val pageId: String
) : Function0<String> {
    override fun invoke(): String {
        return "showAlertFromPage pageId:$pageId "
    }
}
