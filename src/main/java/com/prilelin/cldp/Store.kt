/*
 * Wraps a native store object that is created from a path and accessed by string key. Each method
 * borrows the handle through callWithPointer, calls the matching native function inside rustCall
 * and lowers or lifts values with the FfiConverter objects. An ExternalStore can be attached with
 * registerExternalStore, and freeRustArcPtr releases the native object.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

class Store(
    pointer: Pointer
) : FFIObject(pointer), StoreInterface {

    /**
     * Creates the native store from the lowered path and hands the returned pointer to the primary
     * constructor, so this instance wraps a fresh native store.
     */
    constructor(`path`: String) :
        this(
    rustCall() { _status ->
    _UniFFILib.INSTANCE.CLDP_3ec0_Store_new(FfiConverterString.lower(`path`), _status)
}
    )

    @Throws(InternalException::class)
    override fun clear() =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_Store_clear(
                    it,  _status)
            }
        }

    override fun freeRustArcPtr() {
        rustCall() { status ->
            _UniFFILib.INSTANCE.ffi_CLDP_3ec0_Store_object_free(this.pointer, status)
        }
    }

    /**
     * The optional converter yields a nullable ExternalValue for the key.
     */
    override fun getValueForExternal(`key`: String): ExternalValue? =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_Store_get_value_for_external(
                    it, FfiConverterString.lower(`key`), _status)
            }
        }.let {
            FfiConverterOptionalTypeExternalValue.lift(it)
        }

    override fun insertValueFromExternal(`key`: String,`value`: ExternalValue) =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_Store_insert_value_from_external(
                    it, FfiConverterString.lower(`key`),
                    FfiConverterTypeExternalValue.lower(`value`), _status)
            }
        }

    override fun registerExternalStore(`store`: ExternalStore) =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_Store_register_external_store(
                    it, FfiConverterTypeExternalStore.lower(`store`), _status)
            }
        }

    @Throws(InternalException::class)
    override fun remove(`key`: String) =
        callWithPointer {
            rustCall() { _status ->
                _UniFFILib.INSTANCE.CLDP_3ec0_Store_remove(
                    it, FfiConverterString.lower(`key`), _status)
            }
        }

}
