/*
 * Wraps a native object behind a pointer and forwards each container, operator and interactor call
 * to the native library. Every call goes through withCallCounter, which keeps the object alive
 * while the call runs, and then through cldpRustCall, which supplies a status and turns a failed
 * one into a thrown exception. Arguments are lowered and results lifted by the matching
 * converters, so Kotlin values never reach the native side directly.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

/**
 * Runs a native call with a fresh status and turns a failed status into an exception.
 */
private inline fun <R> cldpRustCall(callback: (RustCallStatus) -> R): R {
    // A fresh status for each call means an earlier call's outcome cannot leak into this one.
    val status = RustCallStatus()
    val result = callback(status)
    if (status.isSuccess()) {
        return result
    }
    // An error status carries a serialized error in error_buf, which the handler turns into the
    // exception thrown here.
    if (status.isError()) {
        throw NullCallStatusErrorHandler.lift(status.error_buf)
    }
    if (!status.isPanic()) {
        throw InternalException("Unknown rust call status: " + status + ".code")
    }
    // For a panic, a non-empty buffer holds a message string; an empty buffer falls through to the
    // generic panic message.
    if (status.error_buf.len > 0) {
        throw InternalException(FfiConverterString.lift(status.error_buf))
    }
    throw InternalException("Rust panic")
}

public class Cldp: FFIObject, CldpInterface {
    constructor(pointer: Pointer) : 
        super(pointer)

    /**
     * Creates the native object first and hands its pointer to the primary constructor, so a
     * failed native constructor throws before the superclass constructor runs.
     */
    constructor() :
        this(
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_new(_status)
})

    override fun freeRustArcPtr() {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.ffi_CLDP_3ec0_CLDP_object_free(this.pointer, _status)
    }
    }

    /**
     * Keeps the native object alive while [block] runs; frees it when the last user is done.
     */
    private inline fun <R> withCallCounter(block: (Pointer) -> R): R {
        // Retries until compareAndSet raises the counter by one, so concurrent callers never lose
        // an increment; a count of 0 means the native object is already gone and the call is
        // refused.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                break
            }
        }
        try {
            return block(this.pointer)
        } finally {
            // Only the caller whose decrement reaches zero frees the native object, so freeing
            // waits for calls still in flight; with the count at 2 during a call, finishing drops
            // it to 1 and nothing is freed.
            if (callCounter.decrementAndGet() == 0L) {
                freeRustArcPtr()
            }
        }
    }

    
    override fun `activateContainer`(`name`: kotlin.String?) =
        withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_activate_container(it, FfiConverterOptionalString.lower(`name`), _status)
}
}
    
    override fun `addContainer`(`dir`: kotlin.String, `name`: kotlin.String?) =
        withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_add_container(it, FfiConverterString.lower(`dir`), FfiConverterOptionalString.lower(`name`), _status)
}
}
    
    @Throws(InternalException::class)
    override fun `currentActivatedContainer`(): Container =
        FfiConverterTypeContainer.lift(
    withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_current_activated_container(it, _status)
}
})
    
    @Throws(InternalException::class)
    override fun `dropContainer`(`name`: kotlin.String?) =
        withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_drop_container(it, FfiConverterOptionalString.lower(`name`), _status)
}
}
    
    override fun `getContainer`(`name`: kotlin.String?): Container =
        FfiConverterTypeContainer.lift(
    withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_get_container(it, FfiConverterOptionalString.lower(`name`), _status)
}
})
    
    override fun `hasContainer`(`name`: kotlin.String?): kotlin.Boolean =
        FfiConverterBoolean.lift(
    withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_has_container(it, FfiConverterOptionalString.lower(`name`), _status)
}
})
    
    override fun `registerExternalOperator`(`op`: ExternalScriptOperator) =
        withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_register_external_operator(it, FfiConverterTypeExternalScriptOperator.lower(`op`), _status)
}
}
    
    override fun `registerPlatformInteractor`(`interactor`: PlatformInteractor) =
        withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_register_platform_interactor(it, FfiConverterTypePlatformInteractor.lower(`interactor`), _status)
}
}
    
    @Throws(InternalException::class)
    override fun `removeExternalOperator`() =
        withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_remove_external_operator(it, _status)
}
}
    
    @Throws(InternalException::class)
    override fun `removePlatformInteractor`() =
        withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_remove_platform_interactor(it, _status)
}
}
    
    override fun `scripter`(): ScriptHandler =
        FfiConverterTypeScriptHandler.lift(
    withCallCounter {
    cldpRustCall { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_CLDP_scripter(it, _status)
}
})
    
    companion object
}
