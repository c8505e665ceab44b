/*
 * Gson deserializer that turns a two-level JSON object into a map from component type name to a
 * map from inner key to parsed object. Types must be registered by name with registerType before
 * deserialization runs. Top-level keys without a registered class are dropped, and each inner
 * value is parsed into its registered class. Any failure makes the whole result null rather than
 * partial.
 */
package com.calvotro.clover_cloud.cloudpage

import android.util.Log
import com.calvotro.clover_app.helpers.CSLogHelper
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CSConfigMapDeserializer<T> : JsonDeserializer<Map<String, Map<String, T>>> {

    private val TAG = "CSConfigMapDeserializer"
    /**
     * A plain Gson is used instead of the context, so the inner values are parsed without the
     * outer Gson's registered adapters.
     */
    private val innerGson = Gson()
    private val typeMap = mutableMapOf<String, Class<out T>>()

    /**
     * Registering the same name again replaces the earlier class.
     */
    fun registerType(className: String, clazz: Class<out T>) {
        CSLogHelper.debugLog(TAG) {
            "registerType className:$className"
        }
        typeMap[className] = clazz
    }

    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, Map<String, T>>? {
        return try {
            val configMap = mutableMapOf<String, Map<String, T>>()
            // asJsonObject throws when the element is not an object; the catch below turns that
            // into null.
            jsonElement.asJsonObject.entrySet().forEach { entry ->
                CSLogHelper.debugLog(TAG) {
                    "deserialize entry:$entry"
                }
                // only component types registered via registerType are parsed
                val configMapComponent = typeMap[entry.key]?.let { clazz ->
                    mutableMapOf<String, T>().apply {
                        // Each registered entry must itself be an object; for example {"x": {"a":
                        // {...}}} with "x" registered yields x mapped to {a: parsed}.
                        entry.value.asJsonObject.entrySet().forEach { componentEntry ->
                            put(
                                componentEntry.key, innerGson.fromJson(componentEntry.value, clazz)
                            )
                        }
                    }
                }
                CSLogHelper.debugLog(TAG) {
                    "deserialize configMap:$configMapComponent"
                }
                // Unregistered keys leave configMapComponent null and are skipped.
                if (configMapComponent != null) {
                    configMap[entry.key] = configMapComponent
                }
            }
            configMap
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "deserialize error ", e)
            null
        }

    }
}
