/*
 * Builds three lines of debug text for a share sheet, showing the sheet, its style and the first
 * item's action.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ShareSheet
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

import kotlin.jvm.functions.Function0

internal class CSAndroidCldpPlatformShowShareSheet1(
    private val pageId: String,
    private val cellId: String,
    private val senderId: String,
    private val shareSheet: ShareSheet
) : Function0<String> {
    /**
     * Reading groups[0][0] needs at least one group holding at least one item, or the indexing
     * throws. A null action prints as "null".
     */
    override fun invoke(): String {
        return "showShareSheet pageId:$pageId \n" +
                ",cellId:$cellId ,senderId:$senderId ,shareSheet:$shareSheet \n" +
                ",sheet style:${shareSheet.style} \n" +
                ",item0 action:${shareSheet.groups[0][0].action?.stringValue()}"
    }
}
