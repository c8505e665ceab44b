/*
 * Config for the user header cell; generateCellView creates a new CLCloudUserHeadCell on each
 * call.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class CLCloudUserHeadConfig : CSBaseCellConfig() {
    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudUserHeadCell(context)
    }
}
