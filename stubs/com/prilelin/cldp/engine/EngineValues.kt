// Stand-in for the native cloud page engine's value model (libcldp, no registry serves it):
// ExternalValue to and from the JSON that the stand-in's pages, scripts and files use.
package com.prilelin.cldp.engine

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.prilelin.cldp.ExternalValue
import java.util.Base64

internal object EngineValues {
    fun empty() = ExternalValue(null, null, null, null, null, null)

    fun text(value: String) = ExternalValue(null, null, null, null, value, null)

    fun jsonBytes(json: JsonElement) =
        ExternalValue(null, null, null, null, null, json.toString().toByteArray().map { it.toUByte() })

    fun string(value: ExternalValue?): String? = when {
        value == null -> null
        value.text != null -> value.text
        value.bytes != null -> String(value.bytes!!.map { it.toByte() }.toByteArray())
        else -> null
    }

    /**
     * JSON travels as UTF-8 in bytes (or as text); numbers and flags as themselves.
     */
    fun toJson(value: ExternalValue?): JsonElement = when {
        value == null -> JsonNull.INSTANCE
        value.text != null -> JsonPrimitive(value.text)
        value.bytes != null -> string(value)!!.let {
            try {
                JsonParser.parseString(it)
            } catch (e: Exception) {
                JsonPrimitive(it)
            }
        }
        value.tof != null -> JsonPrimitive(value.tof)
        value.integer != null -> JsonPrimitive(value.integer)
        value.uinteger != null -> JsonPrimitive(value.uinteger!!.toLong())
        value.float != null -> JsonPrimitive(value.float)
        else -> JsonNull.INSTANCE
    }

    fun toValue(json: JsonElement?): ExternalValue? {
        if (json == null || json.isJsonNull) {
            return null
        }
        if (json.isJsonPrimitive) {
            val primitive = json.asJsonPrimitive
            return when {
                primitive.isBoolean -> ExternalValue(null, null, null, primitive.asBoolean, null, null)
                primitive.isNumber -> {
                    val number = primitive.asString
                    if (number.any { it == '.' || it == 'e' || it == 'E' }) {
                        ExternalValue(null, null, primitive.asDouble, null, null, null)
                    } else {
                        ExternalValue(null, primitive.asLong, null, null, null, null)
                    }
                }
                else -> text(primitive.asString)
            }
        }
        return jsonBytes(json)
    }

    /**
     * A script or page carried in a value: its JSON, or null when the value holds none.
     */
    fun parse(value: ExternalValue?): JsonElement? {
        val json = toJson(value)
        if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            return try {
                JsonParser.parseString(json.asString)
            } catch (e: Exception) {
                null
            }
        }
        return if (json.isJsonNull) null else json
    }

    /**
     * Every field of the value, for the store's file.
     */
    fun save(value: ExternalValue): JsonObject = JsonObject().apply {
        value.uinteger?.let { addProperty("u", it.toString()) }
        value.integer?.let { addProperty("i", it) }
        value.float?.let { addProperty("f", it) }
        value.tof?.let { addProperty("b", it) }
        value.text?.let { addProperty("t", it) }
        value.bytes?.let { addProperty("y", Base64.getEncoder().encodeToString(it.map { b -> b.toByte() }.toByteArray())) }
    }

    fun load(json: JsonObject) = ExternalValue(
        json.get("u")?.asString?.toULong(),
        json.get("i")?.asLong,
        json.get("f")?.asDouble,
        json.get("b")?.asBoolean,
        json.get("t")?.asString,
        json.get("y")?.asString?.let { Base64.getDecoder().decode(it).map { b -> b.toUByte() } },
    )

    fun array(values: List<String>) = JsonArray().apply { values.forEach { add(it) } }
}
