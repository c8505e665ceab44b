/*
 * Carries a nullable Boolean inside a RustBuffer and hands the present case to
 * FfiConverterBoolean.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalBoolean: FfiConverterRustBuffer<Boolean?> {
    override fun read(buf: ByteBuffer): Boolean? {
        // Any nonzero tag counts as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterBoolean.read(buf)
    }

    override fun allocationSize(value: Boolean?): Int {
        // null takes 1 byte, while true or false takes 2: the tag, then the value byte.
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterBoolean.allocationSize(value)
        }
    }

    override fun write(value: Boolean?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterBoolean.write(value, buf)
        }
    }
}
