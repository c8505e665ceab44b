/*
 * Dispatches native calls to a Kotlin ExternalStore found by handle: index 1 looks up a value by
 * string key, 2 removes a key, 3 clears the store and 0 releases the handle. Each helper frees the
 * argument buffer in finally, including clear, which reads nothing from it. Only getExternalValue
 * returns data, with its optional ExternalValue lowered into a fresh buffer; the others return an
 * empty buffer. Status codes are 0 for release, 1 for success and -1 for a thrown exception or an
 * unknown index, with the error text placed in outBuf when lowering it succeeds.
 */
package com.prilelin.cldp

class ForeignCallbackTypeExternalStore: ForeignCallback {
    private fun `invokeClear`(kotlinCallbackInterface: ExternalStore, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            // cbData is still freed below even though clear takes no arguments, because every
            // helper takes over freeing its argument buffer.
            `kotlinCallbackInterface`.`clear`()
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }
    private fun `invokeGetExternalValue`(kotlinCallbackInterface: ExternalStore, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            `kotlinCallbackInterface`.`getExternalValue`(FfiConverterString.read(buf))
                .let { FfiConverterOptionalTypeExternalValue.lowerIntoRustBuffer(it) }
        } finally {
            RustBuffer.free(cbData)
        }
    private fun `invokeRemove`(kotlinCallbackInterface: ExternalStore, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            `kotlinCallbackInterface`.`remove`(FfiConverterString.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }

    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        // The handle is resolved before the index is checked, so this lookup runs even for release
        // and for unknown indices. It is outside any try, so whatever it throws leaves invoke
        // rather than turning into -1.
        val cb = FfiConverterTypeExternalStore.lift(handle)
        return when (method) {
            // Method index 0 releases the callback handle
            0 -> {
                FfiConverterTypeExternalStore.drop(handle)
                0
            }
            1 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokeGetExternalValue`(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // e.toString() yields the class name plus any message; if lowering that
                        // string throws too, outBuf keeps its prior value while -1 is still
                        // returned.
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (ignored: Throwable) {
                        // The error could not be reported
                    }
                    -1
                }
            2 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokeRemove`(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (ignored: Throwable) {
                        // The error could not be reported
                    }
                    -1
                }
            3 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokeClear`(cb, args))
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
