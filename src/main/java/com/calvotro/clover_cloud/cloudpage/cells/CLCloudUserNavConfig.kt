/*
 * Config for the user nav cell; generateCellView returns a new CLCloudUserNavCell, and
 * avatar_height starts null and has only a private setter.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class CLCloudUserNavConfig : CSBaseCellConfig() {
    var avatar_height: Int? = null
        private set

    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudUserNavCell(context)
    }
}
