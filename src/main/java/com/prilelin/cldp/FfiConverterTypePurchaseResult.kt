/*
 * Serializes PurchaseResult as its receipt string followed by an optional long error code.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypePurchaseResult: FfiConverterRustBuffer<PurchaseResult> {
    /**
     * Fields are read in the same order write puts them, so reordering either side corrupts the
     * buffer.
     */
    override fun read(buf: ByteBuffer): PurchaseResult {
        return PurchaseResult(
            receipt = FfiConverterString.read(buf),
            errorCode = FfiConverterOptionalLong.read(buf),
        )
    }

    /**
     * Total size is the receipt's encoded size plus the optional error code's encoded size.
     */
    override fun allocationSize(value: PurchaseResult) = (
            FfiConverterString.allocationSize(value.receipt) +
            FfiConverterOptionalLong.allocationSize(value.errorCode)
    )

    override fun write(value: PurchaseResult, buf: ByteBuffer) {
        FfiConverterString.write(value.receipt, buf)
        FfiConverterOptionalLong.write(value.errorCode, buf)
    }
}
