/*
 * Reads and writes a nullable PurchaseResult over a byte buffer, with
 * FfiConverterTypePurchaseResult doing the work for any value that is present.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalTypePurchaseResult: FfiConverterRustBuffer<PurchaseResult?> {
    override fun read(buf: ByteBuffer): PurchaseResult? {
        // get() advances the buffer by one byte whatever that byte holds, so the inner reader
        // starts right after the tag.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePurchaseResult.read(buf)
    }

    override fun allocationSize(value: PurchaseResult?): Int {
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterTypePurchaseResult.allocationSize(value)
        }
    }

    override fun write(value: PurchaseResult?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePurchaseResult.write(value, buf)
        }
    }
}
