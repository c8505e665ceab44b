/*
 * Encodes a ContactInfo as four strings in the order firstName, lastName, companyName,
 * displayName, each written by FfiConverterString as a 4-byte length followed by its UTF-8 bytes.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeContactInfo: FfiConverterRustBuffer<ContactInfo> {
    override fun read(buf: ByteBuffer): ContactInfo {
        return ContactInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * Each string reserves 4 bytes plus three per char, which is an upper bound: "Ann" reserves 13
     * bytes while write uses only 7.
     */
    override fun allocationSize(value: ContactInfo) = (
            FfiConverterString.allocationSize(value.firstName) +
            FfiConverterString.allocationSize(value.lastName) +
            FfiConverterString.allocationSize(value.companyName) +
            FfiConverterString.allocationSize(value.displayName)
    )

    override fun write(value: ContactInfo, buf: ByteBuffer) {
            FfiConverterString.write(value.firstName, buf)
            FfiConverterString.write(value.lastName, buf)
            FfiConverterString.write(value.companyName, buf)
            FfiConverterString.write(value.displayName, buf)
    }
}
