/*
 * Handles lists of CellChange, the element type PageObserver.pageUpdated takes as changes, by
 * writing a count and passing each change to FfiConverterTypeCellChange.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * A 4-byte item count, then the items one after another.
 *
 * @suppress
 */
public object FfiConverterSequenceTypeCellChange: FfiConverterRustBuffer<List<CellChange>> {
    override fun read(buf: ByteBuffer): List<CellChange> {
        val len = buf.getInt()
        return List<CellChange>(len) {
            FfiConverterTypeCellChange.read(buf)
        }
    }

    override fun allocationSize(value: List<CellChange>): Int {
        val sizeForLength = 4
        val sizeForItems = value.map { FfiConverterTypeCellChange.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CellChange>, buf: ByteBuffer) {
        // putInt writes value.size first, and read relies on that count to know how many changes
        // follow, since nothing else marks the end.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCellChange.write(it, buf)
        }
    }
}
