/*
 * Formats a log line on demand from the ExternalValue's integer; a null value prints as null.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue

private class AttachmentForceDownloadLogMessage(
    private val value: ExternalValue?,
) : Function0<String> {
    override fun invoke(): String =
        "viewUpdateFixture _note_sync_settings_attachment_manual_download_force:${value?.integer}"
}
