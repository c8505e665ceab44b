/*
 * Config for the auth-apps cell: generateCellView returns a new IMAuthAppsCell for the given
 * context on each call.
 */
package com.calvotro.imuseum.cloudpage.cell

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class IMAuthAppsConfig : CSBaseCellConfig() {
    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return IMAuthAppsCell(context)
    }
}
