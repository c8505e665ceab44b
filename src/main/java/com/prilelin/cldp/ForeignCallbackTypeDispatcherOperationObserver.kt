/*
 * Routes calls from native code to a Kotlin DispatcherOperationObserver found by handle. invoke
 * picks the work by method index: 0 releases the handle, 1 runs pushed and 2 runs poped, each with
 * one Long read from the argument buffer. Each helper frees the argument buffer in finally,
 * whether or not the call succeeds, and returns an empty buffer. invoke returns 0 after release, 1
 * on success and -1 on failure, with the exception text written to outBuf when that text can be
 * lowered.
 */
package com.prilelin.cldp

class ForeignCallbackTypeDispatcherOperationObserver: ForeignCallback {
    private fun `invokePoped`(kotlinCallbackInterface: DispatcherOperationObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            `kotlinCallbackInterface`.`poped`(FfiConverterLong.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }
    private fun `invokePushed`(kotlinCallbackInterface: DispatcherOperationObserver, cbData: RustBuffer.ByValue): RustBuffer.ByValue =
        try {
            val buf = cbData.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            `kotlinCallbackInterface`.`pushed`(FfiConverterLong.read(buf))
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(cbData)
        }

    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        // The handle is resolved before the index is checked, so this lookup runs for every index,
        // including 0. It sits outside any try, so anything it throws leaves invoke instead of
        // becoming a -1 status.
        val cb = FfiConverterTypeDispatcherOperationObserver.lift(handle)
        return when (method) {
            // Method index 0 releases the callback handle
            0 -> {
                FfiConverterTypeDispatcherOperationObserver.drop(handle)
                0
            }
            1 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokePushed`(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // e.toString() gives the exception class name and, if present, its
                        // message; if lowering that text also throws, outBuf is left unchanged but
                        // -1 is still returned.
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (ignored: Throwable) {
                        // The error could not be reported
                    }
                    -1
                }
            2 ->
                // Call the method and handle any errors
                try {
                    outBuf.setValue(`invokePoped`(cb, args))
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
