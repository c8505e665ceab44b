/*
 * Passport card entry in which Gson maps the snake_case JSON names to the three camelCase fields,
 * and selected is false when not given.
 */
package com.calvotro.imuseum.models

import com.calvotro.clover_cloud.cloudpage.models.CSGradientLayer
import com.google.gson.annotations.SerializedName

data class PassportCard(
    @SerializedName("cover_url")
    val coverUrl: String?,
    val id: String,
    val overlay: CSGradientLayer.CSOverlay?,
    val selected: Boolean = false,
    @SerializedName("thumb_url")
    val thumbUrl: String?,
    @SerializedName("tint_color")
    val tintColor: String?,
    val title: String?,
)
