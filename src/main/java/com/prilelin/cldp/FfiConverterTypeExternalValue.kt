/*
 * Encodes an ExternalValue as six optional fields in a fixed order: uinteger, integer, float, tof,
 * text, bytes. read builds the value from the fields in that order, write emits them in the same
 * order, and allocationSize sums each field converter's size.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeExternalValue: FfiConverterRustBuffer<ExternalValue> {
    override fun read(buf: ByteBuffer): ExternalValue {
        return ExternalValue(
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceUByte.read(buf),
        )
    }

    override fun allocationSize(value: ExternalValue) = (
            FfiConverterOptionalULong.allocationSize(value.uinteger) +
            FfiConverterOptionalLong.allocationSize(value.integer) +
            FfiConverterOptionalDouble.allocationSize(value.float) +
            FfiConverterOptionalBoolean.allocationSize(value.tof) +
            FfiConverterOptionalString.allocationSize(value.text) +
            FfiConverterOptionalSequenceUByte.allocationSize(value.bytes)
    )

    /**
     * Reordering these writes without also changing read would make read give each field another
     * field's bytes, for example decoding the uinteger's bytes into the integer slot.
     */
    override fun write(value: ExternalValue, buf: ByteBuffer) {
            FfiConverterOptionalULong.write(value.uinteger, buf)
            FfiConverterOptionalLong.write(value.integer, buf)
            FfiConverterOptionalDouble.write(value.float, buf)
            FfiConverterOptionalBoolean.write(value.tof, buf)
            FfiConverterOptionalString.write(value.text, buf)
            FfiConverterOptionalSequenceUByte.write(value.bytes, buf)
    }
}
