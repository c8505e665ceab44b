// Stand-in for the native cloud page engine (libcldp, the Rust library behind the uniffi
// "CLDP_3ec0" bindings in com.prilelin.cldp), which no registry serves. It implements the
// bindings' _UniFFILib on the JVM; _UniFFILib's loadIndirect finds this object by class name in
// place of loading a shared library. Arguments arrive and results leave in the bindings' own
// wire format, through their converters.
package com.prilelin.cldp.engine

import com.prilelin.cldp.FfiConverterBoolean
import com.prilelin.cldp.FfiConverterOptionalString
import com.prilelin.cldp.FfiConverterOptionalTypeExternalValue
import com.prilelin.cldp.FfiConverterOptionalTypePagePosition
import com.prilelin.cldp.FfiConverterOptionalTypeScriptResult
import com.prilelin.cldp.FfiConverterOptionalTypeUser
import com.prilelin.cldp.FfiConverterSequenceUByte
import com.prilelin.cldp.FfiConverterString
import com.prilelin.cldp.FfiConverterTypeExternalValue
import com.prilelin.cldp.ForeignCallback
import com.prilelin.cldp.RustBuffer
import com.prilelin.cldp.RustCallStatus
import com.prilelin.cldp._UniFFILib
import com.google.gson.JsonPrimitive
import com.sun.jna.Pointer
import java.io.File

internal object CldpEngine : _UniFFILib {
    private fun string(buf: RustBuffer.ByValue) = FfiConverterString.lift(buf)
    private fun optString(buf: RustBuffer.ByValue) = FfiConverterOptionalString.lift(buf)
    private fun value(buf: RustBuffer.ByValue) = FfiConverterTypeExternalValue.lift(buf)
    private fun optValue(buf: RustBuffer.ByValue) = FfiConverterOptionalTypeExternalValue.lift(buf)
    private fun bool(value: Byte) = FfiConverterBoolean.lift(value)
    private fun root(ptr: Pointer) = EngineFfi.target<EngineRoot>(ptr)
    private fun container(ptr: Pointer) = EngineFfi.target<EngineContainer>(ptr)
    private fun keyValue(ptr: Pointer) = EngineFfi.target<EngineKeyValue>(ptr)
    private fun store(ptr: Pointer) = EngineFfi.target<EngineStore>(ptr)
    private fun evaluator(ptr: Pointer) = EngineFfi.target<EngineEvaluator>(ptr)

    private inline fun unit(status: RustCallStatus, block: () -> Unit) = EngineFfi.call(status, {}, block)
    private inline fun pointer(status: RustCallStatus, block: () -> Any) =
        EngineFfi.call(status, { Pointer(0) }) { EngineFfi.handOut(block()) }
    private inline fun buffer(status: RustCallStatus, block: () -> RustBuffer.ByValue) =
        EngineFfi.call(status, { RustBuffer.ByValue() }, block)
    private inline fun flag(status: RustCallStatus, block: () -> Boolean) =
        EngineFfi.call(status, { 0.toByte() }) { EngineFfi.bool(block()) }

    // Buffers and callbacks

    override fun ffi_CLDP_3ec0_rustbuffer_alloc(size: Int, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { EngineFfi.alloc(size) }

    override fun ffi_CLDP_3ec0_rustbuffer_free(buf: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { EngineFfi.free(buf) }

    override fun ffi_CLDP_3ec0_PlatformInteractor_init_callback(callbackStub: ForeignCallback, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { EngineCallbacks.platform = callbackStub }

    override fun ffi_CLDP_3ec0_PageObserver_init_callback(callbackStub: ForeignCallback, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { EngineCallbacks.pageObserver = callbackStub }

    override fun ffi_CLDP_3ec0_StateObserver_init_callback(callbackStub: ForeignCallback, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { EngineCallbacks.stateObserver = callbackStub }

    override fun ffi_CLDP_3ec0_ExternalStore_init_callback(callbackStub: ForeignCallback, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { EngineCallbacks.externalStore = callbackStub }

    override fun ffi_CLDP_3ec0_ExternalScriptOperator_init_callback(callbackStub: ForeignCallback, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { EngineCallbacks.externalOperator = callbackStub }

    override fun ffi_CLDP_3ec0_DispatcherOperationObserver_init_callback(callbackStub: ForeignCallback, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { EngineCallbacks.operationObserver = callbackStub }

    // Object frees: the engine keeps its own references, so a free only gives back the pointer.

    override fun ffi_CLDP_3ec0_CLDP_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }
    override fun ffi_CLDP_3ec0_Container_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }
    override fun ffi_CLDP_3ec0_State_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }
    override fun ffi_CLDP_3ec0_StateKeyValue_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }
    override fun ffi_CLDP_3ec0_Store_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }
    override fun ffi_CLDP_3ec0_ScriptHandler_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }
    override fun ffi_CLDP_3ec0_ScriptEvaluator_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }
    override fun ffi_CLDP_3ec0_MudLambda_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { EngineFfi.release(ptr) }

    // CLDP: containers by user token ("offline" without one)

    override fun CLDP_3ec0_CLDP_new(_uniffi_out_err: RustCallStatus) = pointer(_uniffi_out_err) { EngineRoot() }

    override fun CLDP_3ec0_CLDP_activate_container(ptr: Pointer, name: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            val root = root(ptr)
            val key = root.key(optString(name))
            root.container(key)
            root.activated = key
        }

    override fun CLDP_3ec0_CLDP_add_container(ptr: Pointer, dir: RustBuffer.ByValue, name: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            val root = root(ptr)
            val path = string(dir)
            root.containers.computeIfAbsent(root.key(optString(name))) { EngineContainer(root, File(path)) }
        }

    override fun CLDP_3ec0_CLDP_current_activated_container(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { root(ptr).current() }

    override fun CLDP_3ec0_CLDP_drop_container(ptr: Pointer, name: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            val root = root(ptr)
            val key = root.key(optString(name))
            root.containers.remove(key)
            if (root.activated == key) root.activated = null
        }

    override fun CLDP_3ec0_CLDP_get_container(ptr: Pointer, name: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { root(ptr).container(optString(name)) }

    override fun CLDP_3ec0_CLDP_has_container(ptr: Pointer, name: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        flag(_uniffi_out_err) { root(ptr).let { it.containers.containsKey(it.key(optString(name))) } }

    override fun CLDP_3ec0_CLDP_register_external_operator(ptr: Pointer, op: Long, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { root(ptr).let { it.operator = OperatorLink(op).also { next -> it.operator?.releaseFor(next) } } }

    override fun CLDP_3ec0_CLDP_register_platform_interactor(ptr: Pointer, interactor: Long, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { root(ptr).let { it.platform = PlatformLink(interactor).also { next -> it.platform?.releaseFor(next) } } }

    override fun CLDP_3ec0_CLDP_remove_external_operator(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { root(ptr).let { it.operator?.releaseFor(null); it.operator = null } }

    override fun CLDP_3ec0_CLDP_remove_platform_interactor(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { root(ptr).let { it.platform?.releaseFor(null); it.platform = null } }

    override fun CLDP_3ec0_CLDP_scripter(ptr: Pointer, _uniffi_out_err: RustCallStatus) = pointer(_uniffi_out_err) { root(ptr).scripter }

    // Container

    override fun CLDP_3ec0_Container_add_page_from_external(ptr: Pointer, pageId: RustBuffer.ByValue, payloadId: RustBuffer.ByValue, value: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) {
            // The app passes the page's url first.
            val container = container(ptr)
            val page = container.addPage(optString(pageId), optString(payloadId), optValue(value))
            container.offMain { container.loadPage(page, false) }
            FfiConverterString.lower(page.id)
        }

    override fun CLDP_3ec0_Container_can_add_local_only_page(ptr: Pointer, payloadId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        flag(_uniffi_out_err) { string(payloadId).let { id -> container(ptr).pages.values.none { it.payloadId == id } } }

    override fun CLDP_3ec0_Container_cleanup(ptr: Pointer, _uniffi_out_err: RustCallStatus) = flag(_uniffi_out_err) { container(ptr).cleanup() }

    override fun CLDP_3ec0_Container_drop_page(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).dropPage(string(pageId)) }

    override fun CLDP_3ec0_Container_get_cell_flag(ptr: Pointer, pageId: RustBuffer.ByValue, cellId: RustBuffer.ByValue, key: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeExternalValue.lower(container(ptr).cellFlag(string(pageId), string(cellId), string(key))) }

    override fun CLDP_3ec0_Container_get_cell_position(ptr: Pointer, pageId: RustBuffer.ByValue, cellId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypePagePosition.lower(container(ptr).cell(string(pageId), string(cellId))?.position) }

    override fun CLDP_3ec0_Container_get_cell_reuse_identifier(ptr: Pointer, pageId: RustBuffer.ByValue, cellId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalString.lower(container(ptr).cell(string(pageId), string(cellId))?.let { it.reuseIdentifier ?: it.type }) }

    override fun CLDP_3ec0_Container_get_cell_type(ptr: Pointer, pageId: RustBuffer.ByValue, cellId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalString.lower(container(ptr).cell(string(pageId), string(cellId))?.type) }

    override fun CLDP_3ec0_Container_get_cell_updated_at(ptr: Pointer, pageId: RustBuffer.ByValue, cellId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        EngineFfi.call(_uniffi_out_err, { 0.0 }) { container(ptr).cell(string(pageId), string(cellId))?.updatedAt ?: 0.0 }

    override fun CLDP_3ec0_Container_get_definition_version(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalString.lower(container(ptr).definitionVersion) }

    override fun CLDP_3ec0_Container_get_page_payload_id(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalString.lower(container(ptr).pages[string(pageId)]?.payloadId) }

    override fun CLDP_3ec0_Container_get_page_url(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalString.lower(container(ptr).pages[string(pageId)]?.url) }

    override fun CLDP_3ec0_Container_get_user(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeUser.lower(container(ptr).user()) }

    override fun CLDP_3ec0_Container_handle_external_response(ptr: Pointer, response: RustBuffer.ByValue, requestId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            // The stand-in sends no preservable requests of its own, so it awaits no response.
            value(response)
            optString(requestId)
        }

    override fun CLDP_3ec0_Container_handle_mqtt_message(ptr: Pointer, topic: RustBuffer.ByValue, data: RustBuffer.ByValue, script: RustBuffer.ByValue, value: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            // The message's script runs with the topic, the payload (as text) and the value.
            val container = container(ptr)
            val args = listOf(JsonPrimitive(string(topic)), JsonPrimitive(String(FfiConverterSequenceUByte.lift(data).map { it.toByte() }.toByteArray())))
            val steps = Script.steps(EngineValues.parse(value(script)))
            container.runScript(steps, ScriptContext(container, null, null, args + EngineValues.toJson(optValue(value)), null))
        }

    override fun CLDP_3ec0_Container_handle_remote_notification_message(ptr: Pointer, userInfo: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            // The stand-in registers for no remote notifications, so none carries work for it.
            value(userInfo)
        }

    override fun CLDP_3ec0_Container_is_page_dead(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        flag(_uniffi_out_err) { container(ptr).pages[string(pageId)]?.dead ?: true }

    override fun CLDP_3ec0_Container_is_page_loaded(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        flag(_uniffi_out_err) { container(ptr).pages[string(pageId)]?.loaded ?: false }

    override fun CLDP_3ec0_Container_pasue_operations(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).setPaused(true) }

    override fun CLDP_3ec0_Container_perform_cell_action_item_script(ptr: Pointer, pageId: RustBuffer.ByValue, cellId: RustBuffer.ByValue, script: RustBuffer.ByValue, value: RustBuffer.ByValue, groupPageId: RustBuffer.ByValue, groupCellId: RustBuffer.ByValue, groupScript: RustBuffer.ByValue, groupValue: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            // The item's script runs with its value, sender, container key, info and context.
            val container = container(ptr)
            val page = optString(pageId)
            val cell = optString(cellId)
            val steps = Script.steps(EngineValues.parse(value(script)))
            val args = listOf(EngineValues.toJson(optValue(value)), EngineValues.toJson(optString(groupPageId)?.let { EngineValues.text(it) }),
                EngineValues.toJson(optString(groupCellId)?.let { EngineValues.text(it) }), EngineValues.toJson(optValue(groupScript)))
            container.runScript(steps, ScriptContext(container, page, cell, args, optValue(groupValue)))
        }

    override fun CLDP_3ec0_Container_perform_cell_keyed_action(ptr: Pointer, pageId: RustBuffer.ByValue, cellId: RustBuffer.ByValue, key: RustBuffer.ByValue, value: RustBuffer.ByValue, groupPageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) {
            // Runs the script the cell holds under the key, with the value as its argument.
            val container = container(ptr)
            val page = string(pageId)
            val cell = string(cellId)
            val script = container.state.cellKeyValue.get(cell, string(key))
            val argument = EngineValues.toJson(optValue(value))
            optString(groupPageId)
            val result = script?.let {
                container.runScript(Script.steps(EngineValues.parse(it)), ScriptContext(container, page, cell, listOf(argument), null))
            }
            FfiConverterOptionalTypeScriptResult.lower(EngineScripter.result(result, null))
        }

    override fun CLDP_3ec0_Container_perform_screenshot(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            // Screenshots are the app's to take; the engine keeps no image of a page.
            string(pageId)
        }

    override fun CLDP_3ec0_Container_register_operation_observer(ptr: Pointer, observer: Long, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).let { it.operationObserver = OperationObserverLink(observer).also { next -> it.operationObserver?.releaseFor(next) } } }

    override fun CLDP_3ec0_Container_register_page_observer(ptr: Pointer, observer: Long, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).let { it.pageObserver = PageObserverLink(observer).also { next -> it.pageObserver?.releaseFor(next) } } }

    override fun CLDP_3ec0_Container_reload_page_for_appear(ptr: Pointer, pageId: RustBuffer.ByValue, fromParent: Byte, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            bool(fromParent)
            container(ptr).appear(string(pageId))
        }

    override fun CLDP_3ec0_Container_reload_page_for_background(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).runPageHook(string(pageId), "on_background") }

    override fun CLDP_3ec0_Container_reload_page_for_disappear(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).runPageHook(string(pageId), "on_disappear") }

    override fun CLDP_3ec0_Container_reload_page_for_foreground(ptr: Pointer, pageId: RustBuffer.ByValue, fromForeground: Byte, _uniffi_out_err: RustCallStatus) =
        flag(_uniffi_out_err) {
            bool(fromForeground)
            container(ptr).runPageHook(string(pageId), "on_foreground")
        }

    override fun CLDP_3ec0_Container_reload_page_from_cache(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).let { it.loadPage(it.page(string(pageId)), true) } }

    override fun CLDP_3ec0_Container_reload_page_from_network(ptr: Pointer, pageId: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            val container = container(ptr)
            val page = container.page(string(pageId))
            container.offMain { container.loadPage(page, false) }
        }

    override fun CLDP_3ec0_Container_resume_operations(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).setPaused(false) }

    override fun CLDP_3ec0_Container_set_force_partial_refresh(ptr: Pointer, value: Byte, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { container(ptr).forcePartialRefresh = bool(value) }

    override fun CLDP_3ec0_Container_state(ptr: Pointer, _uniffi_out_err: RustCallStatus) = pointer(_uniffi_out_err) { container(ptr).state }

    override fun CLDP_3ec0_Container_store(ptr: Pointer, _uniffi_out_err: RustCallStatus) = pointer(_uniffi_out_err) { container(ptr).store }

    override fun CLDP_3ec0_Container_update_with_url(ptr: Pointer, url: RustBuffer.ByValue, disablePartialRefresh: Byte, unique: Byte, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) {
            val container = container(ptr)
            val hook = string(url)
            val once = bool(unique)
            bool(disablePartialRefresh)
            container.offMain { container.runHook(hook, once) }
        }

    // State and its tables

    override fun CLDP_3ec0_State_cell_key_value(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { EngineFfi.target<EngineState>(ptr).cellKeyValue }

    override fun CLDP_3ec0_State_page_ctrl(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { EngineFfi.target<EngineState>(ptr).pageCtrl }

    override fun CLDP_3ec0_State_page_positions(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { EngineFfi.target<EngineState>(ptr).pagePositions }

    override fun CLDP_3ec0_State_page_scope(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { EngineFfi.target<EngineState>(ptr).pageScope }

    override fun CLDP_3ec0_StateKeyValue_get_all_key_value_for_external(ptr: Pointer, tid: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeExternalValue.lower(keyValue(ptr).all(string(tid))) }

    override fun CLDP_3ec0_StateKeyValue_get_value_for_external(ptr: Pointer, tid: RustBuffer.ByValue, key: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeExternalValue.lower(keyValue(ptr).get(string(tid), string(key))) }

    override fun CLDP_3ec0_StateKeyValue_insert_value_from_external(ptr: Pointer, tid: RustBuffer.ByValue, key: RustBuffer.ByValue, value: RustBuffer.ByValue, flag: Byte, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { keyValue(ptr).put(string(tid), string(key), value(value), bool(flag)) }

    override fun CLDP_3ec0_StateKeyValue_register(ptr: Pointer, observer: Long, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { keyValue(ptr).let { it.observer = StateObserverLink(observer).also { next -> it.observer?.releaseFor(next) } } }

    override fun CLDP_3ec0_StateKeyValue_remove(ptr: Pointer, tid: RustBuffer.ByValue, key: RustBuffer.ByValue, flag: Byte, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { keyValue(ptr).remove(string(tid), string(key), bool(flag)) }

    // Store

    override fun CLDP_3ec0_Store_new(path: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { EngineStore(File(string(path))) }

    override fun CLDP_3ec0_Store_clear(ptr: Pointer, _uniffi_out_err: RustCallStatus) = unit(_uniffi_out_err) { store(ptr).clear() }

    override fun CLDP_3ec0_Store_get_value_for_external(ptr: Pointer, key: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeExternalValue.lower(store(ptr).get(string(key))) }

    override fun CLDP_3ec0_Store_insert_value_from_external(ptr: Pointer, key: RustBuffer.ByValue, value: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { store(ptr).insert(string(key), value(value)) }

    override fun CLDP_3ec0_Store_register_external_store(ptr: Pointer, store: Long, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { store(ptr).let { it.external = ExternalStoreLink(store).also { next -> it.external?.releaseFor(next) } } }

    override fun CLDP_3ec0_Store_remove(ptr: Pointer, key: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        unit(_uniffi_out_err) { store(ptr).remove(string(key)) }

    // Scripts

    override fun CLDP_3ec0_ScriptHandler_apply_lambda(ptr: Pointer, lambda: Pointer, arguments: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) {
            val args = value(arguments)
            FfiConverterOptionalTypeScriptResult.lower(EngineFfi.target<EngineScripter>(ptr).apply(EngineFfi.target(lambda), args))
        }

    override fun CLDP_3ec0_ScriptHandler_evaluate_script(ptr: Pointer, script: RustBuffer.ByValue, arguments: RustBuffer.ByValue, context: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) {
            val steps = value(script)
            val args = value(arguments)
            val ctx = value(context)
            FfiConverterOptionalTypeScriptResult.lower(EngineFfi.target<EngineScripter>(ptr).evaluate(steps, args, ctx))
        }

    override fun CLDP_3ec0_ScriptEvaluator_arg_external(ptr: Pointer, index: Int, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeExternalValue.lower(evaluator(ptr).arg(index)) }

    override fun CLDP_3ec0_ScriptEvaluator_context_external(ptr: Pointer, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeExternalValue.lower(evaluator(ptr).contextValue()) }

    override fun CLDP_3ec0_ScriptEvaluator_lambda(ptr: Pointer, index: Int, _uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { evaluator(ptr).lambda(index) }

    override fun CLDP_3ec0_ScriptEvaluator_org_external(ptr: Pointer, index: Int, _uniffi_out_err: RustCallStatus) =
        buffer(_uniffi_out_err) { FfiConverterOptionalTypeExternalValue.lower(evaluator(ptr).org(index)) }

    override fun CLDP_3ec0_MudLambda_new(_uniffi_out_err: RustCallStatus) =
        pointer(_uniffi_out_err) { EngineLambda(com.google.gson.JsonArray(), null) }
}
