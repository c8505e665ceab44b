/*
 * Serializes a ShareSheet record to and from a byte buffer as four fields in fixed order: optional
 * title, optional cancel, a one-byte style, then nested groups of items. The buffer carries no
 * field tags, so read, write and allocationSize must all keep this same order.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeShareSheet : FfiConverterRustBuffer<ShareSheet> {
    override fun read(buf: ByteBuffer): ShareSheet {
        return ShareSheet(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterUByte.read(buf),
            FfiConverterSequenceSequenceTypeShareSheetItem.read(buf),
        )
    }

    /**
     * Sum of each field's encoded size, used to size the buffer before write fills it.
     */
    override fun allocationSize(value: ShareSheet) = (
            FfiConverterOptionalString.allocationSize(value.title)
                    + FfiConverterOptionalString.allocationSize(value.cancel)
                    + FfiConverterUByte.allocationSize(value.style)
                    + FfiConverterSequenceSequenceTypeShareSheetItem.allocationSize(value.groups)
            )

    override fun write(value: ShareSheet, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.title, buf)
        FfiConverterOptionalString.write(value.cancel, buf)
        FfiConverterUByte.write(value.style, buf)
        FfiConverterSequenceSequenceTypeShareSheetItem.write(value.groups, buf)
    }
}
