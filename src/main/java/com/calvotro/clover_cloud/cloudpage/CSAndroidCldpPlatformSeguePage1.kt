/*
 * Builds the debug text for a segue between two pages, naming the source and target page ids.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformSeguePage1(
    private val fromPageId: String,
    private val toPageId: String
) : Function0<String> {
    override fun invoke(): String {
        return "seguePage fromPageId:$fromPageId ,toPageId:$toPageId "
    }
}
