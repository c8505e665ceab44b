/*
 * Serializes an AlertButton to a byte buffer and back as its three fields in a fixed order:
 * optional title, style, then optional action. read, write and allocationSize each walk that same
 * order, so adding, removing or reordering a field must be done in all three at once.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeAlertButton: FfiConverterRustBuffer<AlertButton> {
    override fun read(buf: ByteBuffer): AlertButton {
        return AlertButton(
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeAlertStyle.read(buf),
            FfiConverterOptionalTypeExternalValue.read(buf),
        )
    }

    override fun allocationSize(value: AlertButton) = (
            FfiConverterOptionalString.allocationSize(value.title) +
            FfiConverterTypeAlertStyle.allocationSize(value.style) +
            FfiConverterOptionalTypeExternalValue.allocationSize(value.action)
    )

    override fun write(value: AlertButton, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.title, buf)
            FfiConverterTypeAlertStyle.write(value.style, buf)
            FfiConverterOptionalTypeExternalValue.write(value.action, buf)
    }
}
