/*
 * Serializes an optional MudLambda. For null it writes only the tag; a present value goes to
 * FfiConverterTypeMudLambda right after the tag.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeMudLambda: FfiConverterRustBuffer<MudLambda?> {
    override fun read(buf: ByteBuffer): MudLambda? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMudLambda.read(buf)
    }

    override fun allocationSize(value: MudLambda?): Int {
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterTypeMudLambda.allocationSize(value)
        }
    }

    override fun write(value: MudLambda?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must come first, because read consumes one byte before it decides whether to
            // call the inner reader.
            buf.put(1)
            FfiConverterTypeMudLambda.write(value, buf)
        }
    }
}
