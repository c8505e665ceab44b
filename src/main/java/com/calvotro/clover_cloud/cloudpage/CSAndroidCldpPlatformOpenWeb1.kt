/*
 * Builds the debug text for opening a web page, listing the page id, URL, presentation and the
 * arguments' string value. The last part prints "null" when the arguments are null or have no
 * string value.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.PagePresentation
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformOpenWeb1(
    private val pageId: String,
    private val url: String,
    private val presentation: PagePresentation,
    private val arguments: ExternalValue?
) : Function0<String> {
    override fun invoke(): String {
        return "openWeb pageId:$pageId url:$url presentation:$presentation arguments:${arguments?.stringValue()}"
    }
}
