/*
 * Formats a log line on demand from the ExternalValue's text.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue

private class NoteAutoSyncLogMessage(
    private val value: ExternalValue,
) : Function0<String> {
    override fun invoke(): String = "viewUpdateFixture \u81EA\u52A8\u79BB\u7EBF\u7B14\u8BB0 _note_sync_settings_note_auto_sync:${value.text}"
}
