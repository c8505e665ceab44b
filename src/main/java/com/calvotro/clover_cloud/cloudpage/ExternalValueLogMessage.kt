/*
 * Formats the debug line for a converted external value, with the path it is delivered to.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue

internal class ExternalValueLogMessage(
    private val path: String,
    private val value: ExternalValue,
    ) : () -> String {
    override fun invoke(): String {
        return "handleExternalResponse path:$path ExternalValue:$value "
    }
}
