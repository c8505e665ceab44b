/*
 * Builds the debug text for signing out the current session, recording whether the delete flag was
 * set.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformSignOutCurrentSeesion1(private val delete: Boolean) :
    Function0<String> {
    override fun invoke(): String {
        return "登出当前用户 signOutCurrentSeesion delete：$delete"
    }
}
