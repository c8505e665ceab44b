/*
 * Builds the debug text marking the start of a fixture update. The text is stamped with the name
 * of the thread that invokes it.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal object CSAndroidCldpPlatformViewUpdateFixture11 :
    Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture start ${Thread.currentThread().name}"
    }
}
