/*
 * Formats the debug line marking the end of container setup for a user token.
 */
package com.calvotro.clover_cloud.cloudpage

internal class InitContainerEndLogMessage(
    private val userToken: String,): () -> String {
    override fun invoke(): String {
        return "init userToken:$userToken container end"
    }
}
