/*
 * Encodes and decodes a nullable ContactInfo in a shared byte buffer. After the tag byte,
 * FfiConverterTypeContactInfo handles any value that is present.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeContactInfo: FfiConverterRustBuffer<ContactInfo?> {
    override fun read(buf: ByteBuffer): ContactInfo? {
        // Any tag byte other than 0 counts as present, so read returns null only for an exact 0.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeContactInfo.read(buf)
    }

    override fun allocationSize(value: ContactInfo?): Int {
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterTypeContactInfo.allocationSize(value)
        }
    }

    override fun write(value: ContactInfo?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeContactInfo.write(value, buf)
        }
    }
}
