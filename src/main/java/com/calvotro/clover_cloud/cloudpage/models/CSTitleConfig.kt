/*
 * Describes how a title is styled, with optional font and text color.
 */
package com.calvotro.clover_cloud.cloudpage.models

data class CSTitleConfig(
    val font: CSFontConfig? = CSFontConfig(),
    val text_color: String? = null,
)
