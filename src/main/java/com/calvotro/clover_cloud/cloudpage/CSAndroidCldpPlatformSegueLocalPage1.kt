/*
 * Builds the debug text for a local page segue from the source page id, style, presentation and
 * arguments. The arguments part prints "null" when the arguments are absent or have no string
 * value.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.PagePresentation
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformSegueLocalPage1(
    private val fromPageId: String,
    private val style: String,
    private val presentation: PagePresentation,
    private val arguments: ExternalValue?
) : Function0<String> {
    override fun invoke(): String {
        return "segueLocalPage fromPageId:$fromPageId ,style:$style ，presentation：$presentation arguments:${arguments?.stringValue()}"
    }
}
