/*
 * Formats the start-of-init debug line, with the user token and the controller's toString text.
 */
package com.calvotro.clover_cloud.cloudpage

internal class InitUserTokenLogMessage(
    private val userToken: String,
    private val controller: CSCloudPageController): () -> String {
    override fun invoke(): String {
        return "init userToken:$userToken this:$controller"
    }
}
