/*
 * Registers the StateObserver callback interface with the native library and turns a failed
 * registration into an exception.
 */
package com.prilelin.cldp

public object FfiConverterTypeStateObserver : FfiConverterCallbackInterface<StateObserver>(
    ForeignCallbackTypeStateObserver()
) {
    // Register the callback interface in the uniffi lib
    override fun register(lib: _UniFFILib) {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        lib.ffi_CLDP_3ec0_StateObserver_init_callback(this.foreignCallback, status)
        // Checked in order: success returns, an error is lifted by NullCallStatusErrorHandler, a
        // panic uses its message when the buffer is non-empty, and any other code is reported as
        // unknown.
        if (status.isSuccess()) {
            return
        } else if (status.isError()) {
            throw handler.lift(status.error_buf)
        } else if (status.isPanic()) {
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            } else {
                throw InternalException("Rust panic")
            }
        } else {
            throw InternalException("Unknown rust call status: $status.code")
        }
    }
}
