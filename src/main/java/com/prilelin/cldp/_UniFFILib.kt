/*
 * Binds the component's exported functions through a JNA Library interface, whose implementation
 * comes from the INSTANCE field of a Kotlin object found by reflection. Object methods take the
 * target's Pointer first, pass non-primitive values as RustBuffer.ByValue, pass flags as Byte and
 * pass callback objects as Long handles. Every function ends with the RustCallStatus it fills. The
 * first use of INSTANCE loads the library and registers six callback converters, so all calls go
 * through that single lazily built instance.
 */
package com.prilelin.cldp

import com.sun.jna.Library
import com.sun.jna.Pointer

// The library that serves the component. The native cldp engine is not part of this build; on
// the JVM the stand-in engine (stubs/com/prilelin/cldp/engine) implements this interface, so the
// lookup names its class instead of a shared object.
private inline fun <reified Lib : Library> loadIndirect(
    componentName: String
): Lib {
    // With componentName "cldp", the class looked up is com.prilelin.cldp.engine.CldpEngine, and
    // its static INSTANCE field is read with get(null). The reified cast throws ClassCastException
    // if that object is not a Lib, and a missing class or field surfaces as ClassNotFoundException
    // or NoSuchFieldException.
    return Class.forName("com.prilelin.$componentName.engine.CldpEngine")
        .getField("INSTANCE").get(null) as Lib
}

// A JNA Library to expose the extern-C FFI definitions.
// This is an implementation detail which will be called internally by the public API.

internal interface _UniFFILib : Library {
    companion object {
        /**
         * lazy initializes under a lock by default, so concurrent first callers load and register
         * only once. If loading throws, the exception reaches the caller and the next access tries
         * again.
         */
        internal val INSTANCE: _UniFFILib by lazy {
            // also runs the registrations before INSTANCE is handed out, so no caller sees the
            // library before the six callback converters are registered with it. Their names match
            // the six init_callback functions declared below.
            loadIndirect<_UniFFILib>(componentName = "cldp")
            .also { lib: _UniFFILib ->
                FfiConverterTypeDispatcherOperationObserver.register(lib)
                FfiConverterTypeExternalScriptOperator.register(lib)
                FfiConverterTypeExternalStore.register(lib)
                FfiConverterTypePageObserver.register(lib)
                FfiConverterTypePlatformInteractor.register(lib)
                FfiConverterTypeStateObserver.register(lib)
                }
        }
    }

    /**
     * Frees the CLDP object behind ptr, such as one returned by CLDP_new. Each object type below
     * has its own ffi_..._object_free counterpart.
     */
    fun ffi_CLDP_3ec0_CLDP_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * Builds a CLDP object and returns it as a raw Pointer; it takes no arguments besides the
     * status.
     */
    fun CLDP_3ec0_CLDP_new(
    _uniffi_out_err: RustCallStatus
    ): Pointer

    /**
     * The container name is passed as RustBuffer.ByValue, the serialized form used for every
     * non-primitive parameter in this interface.
     */
    fun CLDP_3ec0_CLDP_activate_container(`ptr`: Pointer,`name`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_CLDP_add_container(`ptr`: Pointer,`dir`: RustBuffer.ByValue,`name`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * current_activated_container and get_container return a Pointer rather than a serialized
     * value, so the result is an object reference.
     */
    fun CLDP_3ec0_CLDP_current_activated_container(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_CLDP_drop_container(`ptr`: Pointer,`name`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_CLDP_get_container(`ptr`: Pointer,`name`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    /**
     * has_container reports its answer as a Byte rather than a Boolean, as do other yes/no queries
     * such as is_page_loaded and is_page_dead.
     */
    fun CLDP_3ec0_CLDP_has_container(`ptr`: Pointer,`name`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Byte

    /**
     * Operators, interactors and observers are passed as Long handles, the same kind of handle
     * ForeignCallback.invoke receives when the library calls back.
     */
    fun CLDP_3ec0_CLDP_register_external_operator(`ptr`: Pointer,`op`: Long,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_CLDP_register_platform_interactor(`ptr`: Pointer,`interactor`: Long,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * The remove_ counterparts take no handle, only the CLDP pointer.
     */
    fun CLDP_3ec0_CLDP_remove_external_operator(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_CLDP_remove_platform_interactor(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_CLDP_scripter(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun ffi_CLDP_3ec0_Container_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * add_page_from_external takes three serialized inputs and returns a serialized result buffer,
     * which the caller decodes with a matching converter.
     */
    fun CLDP_3ec0_Container_add_page_from_external(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`payloadId`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_can_add_local_only_page(`ptr`: Pointer,`payloadId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Byte

    fun CLDP_3ec0_Container_cleanup(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Byte

    fun CLDP_3ec0_Container_drop_page(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * Cell queries are addressed by pageId and cellId. get_cell_flag also takes a key, and
     * get_cell_updated_at returns a Double directly instead of a buffer.
     */
    fun CLDP_3ec0_Container_get_cell_flag(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`cellId`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_get_cell_position(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`cellId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_get_cell_reuse_identifier(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`cellId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_get_cell_type(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`cellId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_get_cell_updated_at(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`cellId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Double

    fun CLDP_3ec0_Container_get_definition_version(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_get_page_payload_id(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_get_page_url(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_get_user(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_handle_external_response(`ptr`: Pointer,`response`: RustBuffer.ByValue,`requestId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_handle_mqtt_message(`ptr`: Pointer,`topic`: RustBuffer.ByValue,`data`: RustBuffer.ByValue,`script`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_handle_remote_notification_message(`ptr`: Pointer,`userInfo`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_is_page_dead(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Byte

    fun CLDP_3ec0_Container_is_page_loaded(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Byte

    /**
     * pasue_operations and resume_operations take only the container pointer.
     */
    fun CLDP_3ec0_Container_pasue_operations(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * This call takes eight values after the pointer in a fixed order, four for the cell and four
     * for the group. Swapping two RustBuffer arguments still type-checks but sends them to the
     * wrong parameters.
     */
    fun CLDP_3ec0_Container_perform_cell_action_item_script(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`cellId`: RustBuffer.ByValue,`script`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,`groupPageId`: RustBuffer.ByValue,`groupCellId`: RustBuffer.ByValue,`groupScript`: RustBuffer.ByValue,`groupValue`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_perform_cell_keyed_action(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`cellId`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,`groupPageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Container_perform_screenshot(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * Observers registered here reach Kotlin through the ForeignCallback stubs passed to the
     * init_callback functions.
     */
    fun CLDP_3ec0_Container_register_operation_observer(`ptr`: Pointer,`observer`: Long,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_register_page_observer(`ptr`: Pointer,`observer`: Long,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * Of the reload_page_ functions, only the appear and foreground variants add a Byte flag after
     * pageId, and reload_page_for_foreground also answers with a Byte.
     */
    fun CLDP_3ec0_Container_reload_page_for_appear(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`fromParent`: Byte,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_reload_page_for_background(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_reload_page_for_disappear(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_reload_page_for_foreground(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,`fromForeground`: Byte,
    _uniffi_out_err: RustCallStatus
    ): Byte

    fun CLDP_3ec0_Container_reload_page_from_cache(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_reload_page_from_network(`ptr`: Pointer,`pageId`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_resume_operations(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_set_force_partial_refresh(`ptr`: Pointer,`value`: Byte,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Container_state(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_Container_store(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_Container_update_with_url(`ptr`: Pointer,`url`: RustBuffer.ByValue,`disablePartialRefresh`: Byte,`unique`: Byte,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_State_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * Each State accessor returns a Pointer, matching the four StateKeyValue-returning methods of
     * StateInterface.
     */
    fun CLDP_3ec0_State_cell_key_value(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_State_page_ctrl(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_State_page_positions(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_State_page_scope(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun ffi_CLDP_3ec0_StateKeyValue_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_StateKeyValue_get_all_key_value_for_external(`ptr`: Pointer,`tid`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_StateKeyValue_get_value_for_external(`ptr`: Pointer,`tid`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    /**
     * insert_value_from_external and remove carry StateKeyValueInterface's Boolean flag as a Byte.
     */
    fun CLDP_3ec0_StateKeyValue_insert_value_from_external(`ptr`: Pointer,`tid`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,`flag`: Byte,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * register takes the StateObserver as a Long handle, while StateKeyValueInterface.register
     * takes the observer object itself.
     */
    fun CLDP_3ec0_StateKeyValue_register(`ptr`: Pointer,`observer`: Long,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_StateKeyValue_remove(`ptr`: Pointer,`tid`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`flag`: Byte,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_Store_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * Store_new is the only constructor here that takes an argument, the path, passed as a
     * serialized buffer.
     */
    fun CLDP_3ec0_Store_new(`path`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_Store_clear(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Store_get_value_for_external(`ptr`: Pointer,`key`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_Store_insert_value_from_external(`ptr`: Pointer,`key`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * An external store is attached by a Long handle, like the other callback-backed objects.
     */
    fun CLDP_3ec0_Store_register_external_store(`ptr`: Pointer,`store`: Long,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_Store_remove(`ptr`: Pointer,`key`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_ScriptHandler_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * apply_lambda takes the MudLambda as a raw Pointer, the closure MudLambdaInterface describes,
     * with its arguments serialized in one buffer.
     */
    fun CLDP_3ec0_ScriptHandler_apply_lambda(`ptr`: Pointer,`lambda`: Pointer,`arguments`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_ScriptHandler_evaluate_script(`ptr`: Pointer,`script`: RustBuffer.ByValue,`arguments`: RustBuffer.ByValue,`context`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun ffi_CLDP_3ec0_ScriptEvaluator_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * arg_external, lambda and org_external select an argument by Int index. lambda returns a
     * Pointer, while the other two return serialized buffers.
     */
    fun CLDP_3ec0_ScriptEvaluator_arg_external(`ptr`: Pointer,`index`: Int,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_ScriptEvaluator_context_external(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun CLDP_3ec0_ScriptEvaluator_lambda(`ptr`: Pointer,`index`: Int,
    _uniffi_out_err: RustCallStatus
    ): Pointer

    fun CLDP_3ec0_ScriptEvaluator_org_external(`ptr`: Pointer,`index`: Int,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun ffi_CLDP_3ec0_MudLambda_object_free(`ptr`: Pointer,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun CLDP_3ec0_MudLambda_new(
    _uniffi_out_err: RustCallStatus
    ): Pointer

    /**
     * Each init_callback takes one ForeignCallback stub for its interface. Calls for objects of
     * that interface then arrive through the stub with their Long handle.
     */
    fun ffi_CLDP_3ec0_PlatformInteractor_init_callback(`callbackStub`: ForeignCallback,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_PageObserver_init_callback(`callbackStub`: ForeignCallback,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_StateObserver_init_callback(`callbackStub`: ForeignCallback,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_ExternalStore_init_callback(`callbackStub`: ForeignCallback,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_ExternalScriptOperator_init_callback(`callbackStub`: ForeignCallback,
    _uniffi_out_err: RustCallStatus
    ): Unit

    fun ffi_CLDP_3ec0_DispatcherOperationObserver_init_callback(`callbackStub`: ForeignCallback,
    _uniffi_out_err: RustCallStatus
    ): Unit

    /**
     * rustbuffer_alloc asks the library for a buffer of size bytes, and rustbuffer_free hands a
     * RustBuffer back to it; both take the status like every other call.
     */
    fun ffi_CLDP_3ec0_rustbuffer_alloc(`size`: Int,
    _uniffi_out_err: RustCallStatus
    ): RustBuffer.ByValue

    fun ffi_CLDP_3ec0_rustbuffer_free(`buf`: RustBuffer.ByValue,
    _uniffi_out_err: RustCallStatus
    ): Unit

}
