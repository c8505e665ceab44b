/*
 * Formats the debug line for a raw external response, with its path and its full text.
 */
package com.calvotro.clover_cloud.cloudpage

internal class ExternalResponseLogMessage(
    private val path: String,
    private val responseString: String,
    ) : () -> String {
    override fun invoke(): String {
        return "handleExternalResponse path:$path responseString:$responseString "
    }
}
