/*
 * Builds the debug text for an auth check with page id and message. It adds the name of the thread
 * that builds the text.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformVerifyAuth1(
    private val pageId: String,
    private val message: String
) : Function0<String> {
    override fun invoke(): String {
        return "verifyAuth pageId$pageId message：$message thread:${Thread.currentThread().name}"
    }
}
