/*
 * Builds the debug text for a fixture update. It shows the attachment auto-sync setting through
 * the ExternalValue's text field.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformViewUpdateFixture151(private val it: ExternalValue) :
    Function0<String> {
    override fun invoke(): String {
        return "viewUpdateFixture 自动离线附件 _note_sync_settings_attachment_auto_sync:${it.text}"
    }
}
