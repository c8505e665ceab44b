/*
 * Holds a cell's layout and background settings: four-value margin, padding and edge arrays,
 * two-value sizes and optional background image names.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell

open class CSBaseCellConfig(
    val margin: FloatArray = FloatArray(4),
    val padding: FloatArray = FloatArray(4),
    val inner_size: IntArray = intArrayOf(0, 0),
    val inner_size_pad: IntArray = intArrayOf(0, 0),
    val max_content_width: Int = 0,
    val background_image: String? = null,
    val background_highlighted_image: String? = null,
    val background_edge: FloatArray = FloatArray(4),
    val bounds_based_background: Boolean = false,
) {

    /**
     * The base returns null, so a config subclass must override this to produce a cell view.
     */
    open fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig>? {
        return null
    }
}
