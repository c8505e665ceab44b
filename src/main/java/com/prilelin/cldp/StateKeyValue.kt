/*
 * Wraps a native key-value state object held by pointer, with reads, writes, removal and observer
 * registration keyed by a tid and a key. Each call borrows the handle through callWithPointer and
 * runs the native function inside rustCall with a status argument. Arguments go down through the
 * FfiConverter lower functions, and results come back up through lift.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

class StateKeyValue(
    pointer: Pointer
) : FFIObject(pointer), StateKeyValueInterface {

    /**
     * Releases the native object by passing this.pointer straight to the free function, without
     * borrowing it through callWithPointer.
     */
    override fun freeRustArcPtr() {
        rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_CLDP_3ec0_StateKeyValue_object_free(this.pointer, status)
        }
    }

    /**
     * Fetches everything stored under one tid as a single ExternalValue, lifted from the native
     * optional into a nullable result.
     */
    override fun getAllKeyValueForExternal(`tid`: String): ExternalValue? =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_StateKeyValue_get_all_key_value_for_external(
                    it, FfiConverterString.lower(`tid`), _status)
            }
        }.let {
            FfiConverterOptionalTypeExternalValue.lift(it)
        }

    /**
     * Looks up one key under a tid, and the optional converter turns the native result into a
     * nullable ExternalValue.
     */
    override fun getValueForExternal(`tid`: String,`key`: String): ExternalValue? =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_StateKeyValue_get_value_for_external(
                    it, FfiConverterString.lower(`tid`),
                    FfiConverterString.lower(`key`), _status)
            }
        }.let {
            FfiConverterOptionalTypeExternalValue.lift(it)
        }

    /**
     * Declared to throw InternalException for Java callers, and lowers tid, key, value and flag in
     * the positional order of the native function.
     */
    @Throws(InternalException::class)
    override fun insertValueFromExternal(`tid`: String,`key`: String,`value`: ExternalValue,`flag`: Boolean) =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_StateKeyValue_insert_value_from_external(
                    it, FfiConverterString.lower(`tid`),
                    FfiConverterString.lower(`key`),
                    FfiConverterTypeExternalValue.lower(`value`),
                    FfiConverterBoolean.lower(`flag`), _status)
            }
        }

    /**
     * Lowers the observer through its converter before passing it to the native side along with
     * the handle.
     */
    @Throws(InternalException::class)
    override fun register(`observer`: StateObserver) =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_StateKeyValue_register(
                    it, FfiConverterTypeStateObserver.lower(`observer`), _status)
            }
        }

    @Throws(InternalException::class)
    override fun remove(`tid`: String,`key`: String,`flag`: Boolean) =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_StateKeyValue_remove(
                    it, FfiConverterString.lower(`tid`),
                    FfiConverterString.lower(`key`),
                    FfiConverterBoolean.lower(`flag`), _status)
            }
        }

}
