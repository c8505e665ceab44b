/*
 * Holds the title, subtitle, icon and layout options for a title-subtitle cell, and creates
 * CLCloudPageTitleSubtitleCell views. The fields are private and have no setters in this class,
 * and the getters return them as they are. getIcon_size hands out the backing two-element array,
 * zeros by default, so writes through it change the config itself.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSTextConfig

class CSTitleSubtitleConfig : CSBaseCellConfig() {
    private var title: CSTextConfig? = null
    private var subtitle: CSTextConfig? = null
    private var icon: String? = null
    private var text_align_center: Boolean = false
    private val icon_size = IntArray(2)
    private var icon_title_spacing: Int? = null
    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudPageTitleSubtitleCell(context)
    }

    fun getTitle(): CSTextConfig? {
        return title
    }

    fun getSubtitle(): CSTextConfig? {
        return subtitle
    }

    fun getIcon(): String? {
        return icon
    }

    fun getText_align_center(): Boolean {
        return text_align_center
    }

    fun getIcon_size(): IntArray {
        return icon_size
    }

    fun getIcon_title_spacing(): Int? {
        return icon_title_spacing
    }
}
