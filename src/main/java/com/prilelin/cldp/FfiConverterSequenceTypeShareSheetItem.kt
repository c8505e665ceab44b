/*
 * Encodes a List<ShareSheetItem> as a count plus items, and the nested-list converter reuses this
 * object for each inner list.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * A 4-byte item count, then the items one after another.
 *
 * @suppress
 */
public object FfiConverterSequenceTypeShareSheetItem: FfiConverterRustBuffer<List<ShareSheetItem>> {
    override fun read(buf: ByteBuffer): List<ShareSheetItem> {
        val len = buf.getInt()
        // Items are read strictly one after another, so each FfiConverterTypeShareSheetItem.read
        // must leave the position at the start of the next item.
        return List<ShareSheetItem>(len) {
            FfiConverterTypeShareSheetItem.read(buf)
        }
    }

    override fun allocationSize(value: List<ShareSheetItem>): Int {
        val sizeForLength = 4
        val sizeForItems = value.map { FfiConverterTypeShareSheetItem.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ShareSheetItem>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeShareSheetItem.write(it, buf)
        }
    }
}
