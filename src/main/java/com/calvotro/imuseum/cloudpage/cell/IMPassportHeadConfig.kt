/*
 * Carries the layout settings of the passport header cell, and generateCellView creates an
 * IMPassportHeadCell for a context.
 */
package com.calvotro.imuseum.cloudpage.cell

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

/**
 * Each field is a val with a default: false, null or 0, except detail_content_edge, which is a
 * four-element float array of zeros; the two ratios default to 0.0f.
 */
class IMPassportHeadConfig : CSBaseCellConfig() {
    /**
     * 是否省略主标题
     */
    val is_only_detail = false
    /**
     * 头部装饰图片
     */
    val content_background_image: String? = null

    /**
     * 整体高度
     */
    val header_height = 0

    /**
     * header信息区
     */
    val detail_content_edge = FloatArray(4)

    /**
     * 底部间距
     */
    val content_bottom_spacing = 0

    /**
     * 内阴影
     */
    val inner_shadow_image: String? = null

    /**
     * ISSUED部分横向所占右侧宽度比例，不设置时默认为0
     */
    val detail_right_ratio = 0.0f

    /**
     * ISSUED部分横向所占左侧宽度比例，不设置时默认为0
     */
    val detail_left_ratio = 0.0f

    /**
     * Returns a new cell on every call, and this config is not passed to the cell's constructor.
     */
    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> =
        IMPassportHeadCell(context)
}
