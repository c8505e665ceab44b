/*
 * Encodes a ShareSheetItem as six fields in fixed order: optional title, optional icon, a style
 * enum, optional customStyle, then optional action and info values. read consumes fields in
 * exactly the order write emits them, and allocationSize sums the same six sizes, so adding or
 * reordering a field means changing all three together.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeShareSheetItem : FfiConverterRustBuffer<ShareSheetItem> {
    override fun read(buf: ByteBuffer): ShareSheetItem {
        // Constructor arguments are positional, so the read order also decides which property each
        // decoded value lands in.
        return ShareSheetItem(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeShareSheetItemStyle.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeExternalValue.read(buf),
            FfiConverterOptionalTypeExternalValue.read(buf),
        )
    }

    override fun allocationSize(value: ShareSheetItem) = (
            FfiConverterOptionalString.allocationSize(value.title)
                    + FfiConverterOptionalString.allocationSize(value.icon)
                    + FfiConverterTypeShareSheetItemStyle.allocationSize(value.style)
                    + FfiConverterOptionalString.allocationSize(value.customStyle)
                    + FfiConverterOptionalTypeExternalValue.allocationSize(value.action)
                    + FfiConverterOptionalTypeExternalValue.allocationSize(value.info)
            )

    override fun write(value: ShareSheetItem, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.title, buf)
        FfiConverterOptionalString.write(value.icon, buf)
        FfiConverterTypeShareSheetItemStyle.write(value.style, buf)
        FfiConverterOptionalString.write(value.customStyle, buf)
        FfiConverterOptionalTypeExternalValue.write(value.action, buf)
        FfiConverterOptionalTypeExternalValue.write(value.info, buf)
    }
}
