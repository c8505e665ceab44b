/*
 * Configuration for a cloud-page cell that holds optional map background geometry and builds an
 * IMPassportMapCell as its view.
 */
package com.calvotro.imuseum.cloudpage.cell

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class IMPassportMapConfig : CSBaseCellConfig() {
    /**
     * Only this class can assign it, and null means no background geometry is set.
     */
    var map_background: MapBgEntity? = null
        private set

    data class MapBgEntity(
        val shadow_edge: FloatArray = FloatArray(4),
        val out_edge: FloatArray = FloatArray(4),
        val corner_radius: Int = 0,
        val full_width: Int = 0,
    )

    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return IMPassportMapCell(context)
    }
}
