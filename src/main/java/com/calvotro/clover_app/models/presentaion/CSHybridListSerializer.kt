/*
 * A Gson deserializer that turns a JSON array of view objects into models of the right subclass.
 * Each object's style string picks the subclass through STYLES. Each object is then handed back to
 * the same Gson context to fill that subclass's fields.
 */
package com.calvotro.clover_app.models.presentaion

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a list of hybrid views, each as the subtype its "style" names. An unknown style gives a
 * plain CSAdBaseHybridModel, which shows nothing.
 */
class CSHybridListSerializer : JsonDeserializer<List<CSAdBaseHybridModel>> {
    companion object {
        /**
         * The keys are the JSON style strings. A new view type needs an entry here, or its objects
         * come back as the base class.
         */
        val STYLES: Map<String, Class<out CSAdBaseHybridModel>> = mapOf(
            "container" to CSContainerHybridView::class.java,
            "title_subtitle" to CSTitleSubTitleHybridView::class.java,
            "title_subtitle_banner" to CSTitleSubTitleBannerHybridView::class.java,
            "image" to CSImageHybridView::class.java,
            "confirm_button" to CSConfirmButtonHybridView::class.java,
            "background" to CSBackgroundHybridView::class.java,
            "video_player" to CSVideoPlayerHybridView::class.java,
            "web" to CSWebHybridView::class.java,
            "close" to CSCloseHybridView::class.java,
            "text" to CSHybridTextView::class.java,
            "v_stack" to CSHybridVStackView::class.java,
            "h_stack" to CSHybridHStackView::class.java,
            "spacer" to CSHybridSpacerView::class.java,
        )
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): List<CSAdBaseHybridModel> {
        // An object or a primitive where the array should be gives an empty list, instead of
        // failing the whole parse.
        if (!json.isJsonArray) return emptyList()
        // Entries that are not objects are dropped, so an array of a number and one object yields
        // a single model.
        return json.asJsonArray.filter { it.isJsonObject }.map { element ->
            val style = element.asJsonObject.get("style")?.takeIf { it.isJsonPrimitive }?.asString
            context.deserialize<CSAdBaseHybridModel>(element, STYLES[style] ?: CSAdBaseHybridModel::class.java)
        }
    }
}
