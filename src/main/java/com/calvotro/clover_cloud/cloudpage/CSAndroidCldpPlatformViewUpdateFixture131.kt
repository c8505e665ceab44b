/*
 * Builds the debug text for a fixture update that carries the sync info value. A value with no
 * string form prints as "null".
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformViewUpdateFixture131(private val it: ExternalValue) :
    Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture _sync_info:${it.stringValue()}"
    }
}
