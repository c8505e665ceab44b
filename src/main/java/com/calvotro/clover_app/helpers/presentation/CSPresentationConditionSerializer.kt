/*
 * Deserializes an ad item in two passes. Gson first fills the typed model, then readLocalVariables
 * walks the same JSON and gathers every key that matches no declared field into localVariables.
 * The walk recurses through sub_conditions of any conditions model and raw_conditions of the item
 * itself, pairing each JSON array entry with the parsed model at the same index.
 */
package com.calvotro.clover_app.helpers.presentation

import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSPresentationConditionsModel
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads an ad item with its conditions. A condition key that names no field of the model (like
 * "level_gt" or "levels") is a condition on the app's local variables: it goes into
 * localVariables of the item, of each raw_conditions entry and of their sub_conditions.
 */
class CSPresentationConditionSerializer : JsonDeserializer<CSAdItemModel> {
    /**
     * A plain Gson without this adapter, so the typed pass uses reflection and does not call back
     * into this deserializer.
     */
    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CSAdItemModel {
        val item = gson.fromJson(json, CSAdItemModel::class.java)
        // The typed pass must come first, because readLocalVariables writes into the models it
        // built.
        readLocalVariables(json.asJsonObject, item)
        return item
    }

    private fun readLocalVariables(json: JsonObject, model: CSPresentationConditionsModel) {
        val fields = fieldNames(model.javaClass)
        // For example, with declared fields pv_percent and sub_conditions, the keys pv_percent and
        // level_gt leave only level_gt in local.
        val local = json.entrySet().filter { it.key !in fields }.associate { it.key to it.value }
        if (local.isNotEmpty()) {
            // Map plus keeps entries already present, and the JSON entries win on a duplicate key.
            model.localVariables = (model.localVariables ?: emptyMap()) + local
        }
        readList(json, "sub_conditions", model.sub_conditions)
        if (model is CSAdItemModel) {
            readList(json, "raw_conditions", model.raw_conditions)
        }
    }

    private fun readList(json: JsonObject, key: String, models: List<CSPresentationConditionsModel>?) {
        // A missing key or a non-array value ends the walk for that list.
        val array = json.get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: return
        array.forEachIndexed { index, element ->
            val model = models?.getOrNull(index)
            if (model != null && element.isJsonObject) {
                readLocalVariables(element.asJsonObject, model)
            }
        }
    }

    /**
     * Walks up the class chain until superclass is null, so inherited fields and static fields
     * also count as declared.
     */
    private fun fieldNames(type: Class<*>): Set<String> =
        generateSequence<Class<*>>(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .map { it.name }.toSet()
}
