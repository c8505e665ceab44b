/*
 * Converts an ExternalValue? to and from a byte buffer. Absence costs one byte, and
 * FfiConverterTypeExternalValue handles a present value entirely.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeExternalValue: FfiConverterRustBuffer<ExternalValue?> {
    override fun read(buf: ByteBuffer): ExternalValue? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeExternalValue.read(buf)
    }

    override fun allocationSize(value: ExternalValue?): Int {
        if (value == null) {
            return 1
        } else {
            // The size is one tag byte plus the inner size, so a value needing 20 bytes reserves
            // 21.
            return 1 + FfiConverterTypeExternalValue.allocationSize(value)
        }
    }

    override fun write(value: ExternalValue?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeExternalValue.write(value, buf)
        }
    }
}
