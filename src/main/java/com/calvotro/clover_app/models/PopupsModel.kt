package com.calvotro.clover_app.models

import com.calvotro.clover_app.helpers.presentation.CSAdItemListDeserializer
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.google.gson.annotations.JsonAdapter

/**
 * Popups that come with a page; a malformed item is dropped, not the whole list.
 */
class PopupsModel(
    @field:JsonAdapter(CSAdItemListDeserializer::class)
    var page_popups: List<CSAdItemModel> = emptyList()
)
