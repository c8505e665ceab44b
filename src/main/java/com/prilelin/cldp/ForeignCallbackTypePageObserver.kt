/*
 * Delivers page loading events from native code to a Kotlin PageObserver found by handle. Index 1
 * reports the start of a network load with a string; 2 reports its end with a string and a
 * Boolean; 3 reports an update with a string, a Boolean and an optional list of CellChange values;
 * 0 releases the handle. Each helper reads its arguments in order from the argument buffer, calls
 * the observer, returns an empty buffer and frees the argument buffer in finally. invoke returns
 * 0, 1 or -1, and places the exception text in outBuf on failure.
 */
package com.prilelin.cldp

class ForeignCallbackTypePageObserver: ForeignCallback {
    private fun `invokePageBeginLoadingFromNetwork`(kotlinCallbackInterface: PageObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            `kotlinCallbackInterface`.`pageBeginLoadingFromNetwork`(FfiConverterString.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }
    private fun `invokePageEndLoadingFromNetwork`(kotlinCallbackInterface: PageObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The string must be read before the Boolean because each read advances the shared
            // buffer position; swapping them would misparse both values.
            `kotlinCallbackInterface`.`pageEndLoadingFromNetwork`(FfiConverterString.read(buf), FfiConverterBoolean.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }
    private fun `invokePageUpdated`(kotlinCallbackInterface: PageObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Three reads share one buffer, so a wrong type or order here shifts every later
            // field; the CellChange list may be absent and then arrives as null.
            `kotlinCallbackInterface`.`pageUpdated`(FfiConverterString.read(buf), FfiConverterBoolean.read(buf), FfiConverterOptionalSequenceTypeCellChange.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }

    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        // Lookup by handle happens before the index switch and outside any try, so it runs for
        // index 0 too, and an exception here escapes invoke without a status code.
        val cb = FfiConverterTypePageObserver.lift(handle)
        return when (method) {
            // Method index 0 releases the callback handle
            0 -> {
                FfiConverterTypePageObserver.drop(handle)
                0
            }
            1 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokePageBeginLoadingFromNetwork`(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (ignored: Throwable) {
                        // The error could not be reported
                    }
                    -1
                }
            2 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokePageEndLoadingFromNetwork`(cb, args))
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
                    outBuf.setValue(`invokePageUpdated`(cb, args))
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
                    // Any index other than 0 to 3 ends here; the status is -1, and the error text
                    // is set only if lowering it does not throw.
                    outBuf.setValue(FfiConverterString.lower("Invalid Callback index"))
                } catch (ignored: Throwable) {
                    // The error could not be reported
                }
                -1
            }
        }
    }
}
