/*
 * Holds layout and style settings for an action item: edge insets, fonts, alignment, spacing and
 * backgrounds. All properties are read-only and set once in the secondary constructor. Its
 * defaults give zeroed edge arrays, fresh font configs, 4.0 spacing and no background.
 * generateActionItem returns null here and is open, so subclasses supply the view.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.action_items.BgEntity
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView

open class CSBaseActionItemConfig {
    /**
     * The base class produces no view, so callers must handle null.
     */
    open fun generateActionItem(context: Context) : CLBaseActionItemView? {
        return null
    }
    /**
     * By default a four-element array of zeros.
     */
    val edge: FloatArray
    val image_edge: FloatArray
    
    val font: CSFontConfig?
    val subfont: CSFontConfig?
    val min_scale: Double?
    val title_edge: FloatArray?
    val subtitle_spacing: Double?
    val layout: Int?
    // default 4.0
    val spacing: Double
    val h_alignment: Int?
    val title_text_alignment: Int?
    val v_alignment: Int?

    val design_bg_enable: Boolean
    val bg: BgEntity?
    val bg_pressed: BgEntity?

    // all values take their defaults
    constructor() : this(font = CSFontConfig())

    /**
     * Named defaults let callers set only some fields; the no-arg constructor delegates here with
     * a fresh font config, giving the same values as all defaults.
     */
    constructor(
        font: CSFontConfig? = CSFontConfig(),
        subfont: CSFontConfig? = CSFontConfig(),
        min_scale: Double? = null,
        edge: FloatArray = FloatArray(4),
        image_edge: FloatArray = FloatArray(4),
        title_edge: FloatArray? = null,
        layout: Int? = null,
        spacing: Double= 4.0,
        subtitle_spacing: Double? = 4.0,
        h_alignment: Int? = null,
        title_text_alignment: Int? = null,
        v_alignment: Int? = null,
        design_bg_enable: Boolean = false,
        bg: BgEntity? = null,
        bg_pressed: BgEntity? = null
        ) {
        this.font = font
        this.subfont = subfont
        this.min_scale = min_scale
        this.edge = edge
        this.image_edge = image_edge
        this.title_edge = title_edge
        this.layout = layout
        this.spacing = spacing
        this.subtitle_spacing = subtitle_spacing
        this.h_alignment = h_alignment
        this.title_text_alignment = title_text_alignment
        this.v_alignment = v_alignment
        this.design_bg_enable = design_bg_enable
        this.bg = bg
        this.bg_pressed = bg_pressed
    }

}
