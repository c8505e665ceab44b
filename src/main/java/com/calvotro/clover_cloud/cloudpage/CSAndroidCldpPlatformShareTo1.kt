/*
 * Builds the one-line debug text for a share action, listing page id, title, caption, URL and the
 * ShareTo target as it prints.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ShareTo

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformShareTo1(
    private val pageId: String,
    private val title: String,
    private val caption: String,
    private val url: String,
    private val to: ShareTo
) : Function0<String> {
    override fun invoke(): String {
        return "shareTo pageId:$pageId ,title:$title ,caption:$caption ,url:$url ,to:$to"
    }
}
