/*
 * Encodes a CellChange as optional fromIndex, optional toIndex, then the updated flag, using the
 * same order in read, write and allocationSize.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeCellChange: FfiConverterRustBuffer<CellChange> {
    override fun read(buf: ByteBuffer): CellChange {
        return CellChange(
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: CellChange) = (
            FfiConverterOptionalULong.allocationSize(value.fromIndex) +
            FfiConverterOptionalULong.allocationSize(value.toIndex) +
            FfiConverterBoolean.allocationSize(value.updated)
    )

    /**
     * The buffer holds no field names, so read can only recover the values if these three writes
     * keep this order.
     */
    override fun write(value: CellChange, buf: ByteBuffer) {
            FfiConverterOptionalULong.write(value.fromIndex, buf)
            FfiConverterOptionalULong.write(value.toIndex, buf)
            FfiConverterBoolean.write(value.updated, buf)
    }
}
