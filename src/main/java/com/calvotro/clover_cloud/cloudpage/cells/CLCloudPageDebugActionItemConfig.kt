/*
 * Config for the debug action item, whose only behaviour is to create a
 * CLCloudPageDebugActionItemCell for the given context.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class CLCloudPageDebugActionItemConfig: CSBaseCellConfig() {

    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudPageDebugActionItemCell(context)
    }
}
