// Stand-in for the native cloud page engine's store and state tables (libcldp, no registry serves
// it): the persisted key/value store with its external-store fallback, and the per-target
// key/value tables that state() hands out.
package com.prilelin.cldp.engine

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prilelin.cldp.ExternalValue
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Key to value, kept in [file] (a JSON object) when there is one.
 */
internal class EngineStore(private val file: File?) {
    private val values = LinkedHashMap<String, ExternalValue>()
    @Volatile var external: ExternalStoreLink? = null

    init {
        if (file != null && file.isFile) {
            val json = JsonParser.parseString(file.readText()).asJsonObject
            json.entrySet().forEach { (key, value) -> values[key] = EngineValues.load(value.asJsonObject) }
        }
    }

    /**
     * The value held here, else what the registered external store supplies.
     */
    fun get(key: String): ExternalValue? {
        synchronized(values) { values[key] }?.let { return it }
        return external?.getExternalValue(key)
    }

    fun insert(key: String, value: ExternalValue) = synchronized(values) {
        values[key] = value
        save()
    }

    fun remove(key: String) {
        synchronized(values) {
            values.remove(key)
            save()
        }
        external?.remove(key)
    }

    fun clear() {
        synchronized(values) {
            values.clear()
            save()
        }
        external?.clear()
    }

    private fun save() {
        file ?: return
        val json = JsonObject()
        values.forEach { (key, value) -> json.add(key, EngineValues.save(value)) }
        file.parentFile?.mkdirs()
        val temp = File(file.path + ".tmp")
        temp.writeText(json.toString())
        temp.renameTo(file)
    }
}

/**
 * Values per target id (a page or a cell) and key.
 */
internal class EngineKeyValue {
    private val targets = ConcurrentHashMap<String, ConcurrentHashMap<String, ExternalValue>>()
    @Volatile var observer: StateObserverLink? = null

    fun get(tid: String, key: String): ExternalValue? = targets[tid]?.get(key)

    /**
     * All keys of the target as one JSON object, or null when it has none.
     */
    fun all(tid: String): ExternalValue? {
        val entries = targets[tid] ?: return null
        val json = JsonObject()
        entries.forEach { (key, value) -> json.add(key, EngineValues.toJson(value)) }
        return EngineValues.jsonBytes(json)
    }

    fun put(tid: String, key: String, value: ExternalValue, temporary: Boolean = false) {
        val old = targets.getOrPut(tid) { ConcurrentHashMap() }.put(key, value)
        notifyChange(tid, key, old, value, temporary)
    }

    fun remove(tid: String, key: String, temporary: Boolean = false) {
        val old = targets[tid]?.remove(key) ?: return
        notifyChange(tid, key, old, null, temporary)
    }

    fun dropTarget(tid: String) {
        if (targets.remove(tid) != null) {
            observer?.targetChanged(tid)
        }
    }

    private fun notifyChange(tid: String, key: String, old: ExternalValue?, new: ExternalValue?, temporary: Boolean) {
        val observer = observer ?: return
        if (observer.passChangedValue()) {
            observer.valueChanged(tid, key, old, new, temporary)
        }
    }
}

/**
 * The read model of a container: cell values, page controls, cell-id lists per position, page
 * scopes.
 */
internal class EngineState {
    val cellKeyValue = EngineKeyValue()
    val pageCtrl = EngineKeyValue()
    val pagePositions = EngineKeyValue()
    val pageScope = EngineKeyValue()
}
