/*
 * Parses a JSON array into CSAdItemModel objects one element at a time. It uses a Gson instance
 * that has CSPresentationConditionSerializer registered for the item type.
 */
package com.calvotro.clover_app.helpers.presentation

import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CSAdItemListDeserializer : JsonDeserializer<List<CSAdItemModel>> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?,
    ): List<CSAdItemModel>? {
        val gson = GsonBuilder()
            .registerTypeAdapter(CSAdItemModel::class.java, CSPresentationConditionSerializer())
            .create()
        return try {
            val list = ArrayList<CSAdItemModel>()
            // asJsonArray throws when the root is not an array, and the outer catch then makes the
            // whole result null.
            jsonElement.asJsonArray.forEach { jsonObject ->
                val itemModel: CSAdItemModel? = try {
                        gson.fromJson<CSAdItemModel>(jsonObject, object : TypeToken<CSAdItemModel>() {}.type)
                    } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
                if (itemModel != null)
                    list.add(itemModel)
            }
            list
        } catch (e: Exception) {
            null
        }
    }
}
