/*
 * Lets native code call evaluate on a Kotlin ExternalScriptOperator found by handle; index 0
 * releases the handle instead, and any other index returns -1 with an error text. The arguments
 * are a UInt and then a ScriptEvaluator, read in that order from one buffer that is freed in
 * finally. The optional ExternalValue result is lowered into a new buffer placed in outBuf with
 * status 1; a thrown exception gives -1 and its toString text instead.
 */
package com.prilelin.cldp

class ForeignCallbackTypeExternalScriptOperator: ForeignCallback {
    private fun `invokeEvaluate`(kotlinCallbackInterface: ExternalScriptOperator, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Kotlin evaluates arguments left to right, so the UInt is consumed before the
            // ScriptEvaluator, matching the order in which they sit in the buffer.
            `kotlinCallbackInterface`.`evaluate`(FfiConverterUInt.read(buf), FfiConverterTypeScriptEvaluator.read(buf))
                .let { FfiConverterOptionalTypeExternalValue.lowerIntoRustBuffer(it) }
        } finally {
            RustBuffer.free(cbData)
        }

    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        val cb = FfiConverterTypeExternalScriptOperator.lift(handle)
        return when (method) {
            // Method index 0 releases the callback handle
            0 -> {
                FfiConverterTypeExternalScriptOperator.drop(handle)
                0
            }
            1 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokeEvaluate`(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (ignored: Throwable) {
                        // The error could not be reported
                    }
                    -1
                }
            else -> {
                try {
                    outBuf.setValue(FfiConverterString.lower("Invalid Callback index"))
                } catch (ignored: Throwable) {
                    // The error could not be reported
                }
                -1
            }
        }
    }
}
