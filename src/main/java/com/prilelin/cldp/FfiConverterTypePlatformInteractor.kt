/*
 * Hands the PlatformInteractor callback handler to the native library during registration, letting
 * native code invoke Kotlin implementations.
 */
package com.prilelin.cldp

public object FfiConverterTypePlatformInteractor: FfiConverterCallbackInterface<PlatformInteractor>(
    foreignCallback = ForeignCallbackTypePlatformInteractor()
) {
    override fun register(lib: _UniFFILib) {
        rustCall() { status ->
            
    lib.ffi_CLDP_3ec0_PlatformInteractor_init_callback(this.foreignCallback, status)
        }
    }
}
