/*
 * Forwards state events from native code to a Kotlin StateObserver found by handle. Index 1 asks
 * passChangedValue for a Boolean, which is lowered into a new buffer; 2 runs valueChanged and 3
 * runs targetChanged, and both return an empty buffer; 0 releases the handle. The index order
 * differs from the order of the helper functions, so only the when branches fix which index runs
 * which method. Every helper frees the argument buffer in finally, and failures yield -1 with the
 * exception text in outBuf.
 */
package com.prilelin.cldp

class ForeignCallbackTypeStateObserver: ForeignCallback {
    private fun `invokePassChangedValue`(kotlinCallbackInterface: StateObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            // No arguments are read, yet cbData is still freed, and the returned Boolean becomes
            // the call's result buffer.
            `kotlinCallbackInterface`.`passChangedValue`()
                .let { FfiConverterBoolean.lowerIntoRustBuffer(it) }
        } finally {
            RustBuffer.free(cbData)
        }
    private fun `invokeTargetChanged`(kotlinCallbackInterface: StateObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            `kotlinCallbackInterface`.`targetChanged`(FfiConverterString.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }
    private fun `invokeValueChanged`(kotlinCallbackInterface: StateObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads two strings, two optional ExternalValue values and a Boolean, in this exact
            // order, since each read advances the same buffer.
            `kotlinCallbackInterface`.`valueChanged`(FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterOptionalTypeExternalValue.read(buf), FfiConverterOptionalTypeExternalValue.read(buf), FfiConverterBoolean.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }

    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        // Resolved before the index is checked and outside any try, so it runs for every index,
        // and an exception from it leaves invoke uncaught.
        val cb = FfiConverterTypeStateObserver.lift(handle)
        return when (method) {
            // Method index 0 releases the callback handle
            0 -> {
                FfiConverterTypeStateObserver.drop(handle)
                0
            }
            1 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokePassChangedValue`(cb, args))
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
                    outBuf.setValue(`invokeValueChanged`(cb, args))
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
                    outBuf.setValue(`invokeTargetChanged`(cb, args))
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
