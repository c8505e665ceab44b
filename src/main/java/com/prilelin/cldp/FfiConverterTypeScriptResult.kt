/*
 * Serializes ScriptResult as an external value followed by an optional external context value.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeScriptResult: FfiConverterRustBuffer<ScriptResult> {
    override fun read(buf: ByteBuffer): ScriptResult {
        // Read order matches write order: the value first, then the optional context.
        return ScriptResult(
            value = FfiConverterTypeExternalValue.read(buf),
            context = FfiConverterOptionalTypeExternalValue.read(buf),
        )
    }

    /**
     * Size sums the value's encoded size and the optional context's encoded size, matching what
     * write emits.
     */
    override fun allocationSize(value: ScriptResult) = (
            FfiConverterTypeExternalValue.allocationSize(value.value) +
            FfiConverterOptionalTypeExternalValue.allocationSize(value.context)
    )

    override fun write(value: ScriptResult, buf: ByteBuffer) {
        FfiConverterTypeExternalValue.write(value.value, buf)
        FfiConverterOptionalTypeExternalValue.write(value.context, buf)
    }
}
