/*
 * Formats a user-change log line. The controller's current token is read when the line is invoked,
 * not when it is built.
 */
package com.calvotro.clover_cloud.cloudpage

internal class ChangeUserLogMessage(
    private val newToken: String,
    private val controller: CSCloudPageController
) : () -> String {
    override fun invoke(): String {
        return "changeUser newUserToken:$newToken currentUserToken:${controller.currentUserToken}"
    }
}
