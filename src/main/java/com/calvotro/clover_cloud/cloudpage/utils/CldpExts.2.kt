package com.calvotro.clover_cloud.cloudpage.utils

import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.ShareSheet
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageBottomSheet
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage

internal fun ExternalValue.intValue(): Int? = integer?.toInt()

internal fun ShareSheet.show(pageId: String, cellId: String, childId: String? = null) {
    val page: CSCloudPageDisplayPage? = CSCloudPageController.getPage(pageId)
    val sheet = CSCloudPageBottomSheet.newInstance(
        this,
        pageId,
        cellId,
        childId
    )
    page?.showShareSheet(sheet)
}

/**
 * Text takes priority over bytes. Bytes are reinterpreted as signed and decoded as UTF-8. The
 * result is null only when neither is set.
 */
internal fun ExternalValue.stringValue(): String? {
    return if (text != null) {
        text
    } else {
        bytes?.let {
            String(it.toUByteArray().toByteArray())
        }
    }
}
