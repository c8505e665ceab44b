/*
 * Registers the PageObserver callback handler with the native library so native code can call back
 * into Kotlin.
 */
package com.prilelin.cldp

public object FfiConverterTypePageObserver: FfiConverterCallbackInterface<PageObserver>(
    foreignCallback = ForeignCallbackTypePageObserver()
) {
    override fun register(lib: _UniFFILib) {
        rustCall() { status ->
            
    lib.ffi_CLDP_3ec0_PageObserver_init_callback(this.foreignCallback, status)
        }
    }
}
