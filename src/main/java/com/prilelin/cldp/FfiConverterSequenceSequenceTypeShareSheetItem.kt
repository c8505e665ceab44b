/*
 * Serializes a list of ShareSheetItem lists by nesting. The outer count comes first, then each
 * inner list in FfiConverterSequenceTypeShareSheetItem's own count-and-items form.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * A 4-byte item count, then the items one after another.
 *
 * @suppress
 */
public object FfiConverterSequenceSequenceTypeShareSheetItem: FfiConverterRustBuffer<List<List<ShareSheetItem>>> {
    override fun read(buf: ByteBuffer): List<List<ShareSheetItem>> {
        val len = buf.getInt()
        return List<List<ShareSheetItem>>(len) {
            FfiConverterSequenceTypeShareSheetItem.read(buf)
        }
    }

    override fun allocationSize(value: List<List<ShareSheetItem>>): Int {
        val sizeForLength = 4
        // Two inner lists sized 4 and 10 bytes give 4 + 14 = 18 bytes, and an empty outer list
        // still needs 4.
        val sizeForItems = value.map { FfiConverterSequenceTypeShareSheetItem.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<List<ShareSheetItem>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterSequenceTypeShareSheetItem.write(it, buf)
        }
    }
}
