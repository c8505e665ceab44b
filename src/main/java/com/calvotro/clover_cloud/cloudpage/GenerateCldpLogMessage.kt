/*
 * This is an object rather than a class because its text never varies. It builds the fixed
 * generate message.
 */
package com.calvotro.clover_cloud.cloudpage

internal object GenerateCldpLogMessage : () -> String {
    override fun invoke(): String {
        return "generateCldp"
    }
}
