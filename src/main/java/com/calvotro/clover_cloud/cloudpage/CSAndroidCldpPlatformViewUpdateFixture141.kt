/*
 * Builds the debug text for a fixture update. It shows the grace period value through the
 * ExternalValue's integer field.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformViewUpdateFixture141(private val it: ExternalValue) :
    Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture _app_products_grace_period:${it.integer}"
    }
}
