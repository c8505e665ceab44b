/*
 * Carries an optional list of CellChange inside a RustBuffer; a present list, even an empty one,
 * is handed to FfiConverterSequenceTypeCellChange.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeCellChange: FfiConverterRustBuffer<List<CellChange>?> {
    override fun read(buf: ByteBuffer): List<CellChange>? {
        // Any nonzero tag counts as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeCellChange.read(buf)
    }

    override fun allocationSize(value: List<CellChange>?): Int {
        // The size is 1 for null, otherwise 1 plus whatever the sequence converter needs for the
        // list.
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterSequenceTypeCellChange.allocationSize(value)
        }
    }

    override fun write(value: List<CellChange>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeCellChange.write(value, buf)
        }
    }
}
