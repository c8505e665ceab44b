/*
 * Supplies the texts, drawables and layout values for the upgrade screen; the default-controller
 * flag, custom title margin and full-features title return false or null unless overridden.
 */
package com.calvotro.clover_cloud.presenter

import android.content.Context
import android.graphics.drawable.Drawable
import kotlin.Pair

interface UIController {
    val isDefaultController: Boolean
        get() = false
    fun getHintTitles(context: Context): MutableList<Pair<CharSequence, MutableList<String>>>
    val customTitleMarginTop: Int?
        get() = null
    fun getCustomTitleFullFeatures(context: Context): String? = null
    fun getIconDrawable(context: Context): Drawable?
    fun getTitleDrawable(context: Context, type: Int): Drawable
    val isHintTitlesLarge: Boolean
    fun getBackgroundDrawable(context: Context): Drawable?
}
