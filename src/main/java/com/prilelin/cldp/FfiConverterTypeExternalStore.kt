/*
 * Registers the ForeignCallbackTypeExternalStore created along with this object through the
 * library's ExternalStore_init_callback, and reports any status other than success as an
 * exception.
 */
package com.prilelin.cldp

public object FfiConverterTypeExternalStore : FfiConverterCallbackInterface<ExternalStore>(
    foreignCallback = ForeignCallbackTypeExternalStore()
) {
    internal override fun register(lib: _UniFFILib) {
        val handler = NullCallStatusErrorHandler
        // A fresh status is made for this single call and is filled in by the native function,
        // which is why it is checked right after the call.
        val status = RustCallStatus()
        lib.ffi_CLDP_3ec0_ExternalStore_init_callback(this.foreignCallback, status)
        if (status.isSuccess()) {
            return
        } else if (status.isError()) {
            throw handler.lift(status.error_buf)
        } else if (status.isPanic()) {
            // A panic may carry its message in the error buffer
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
