/*
 * Maps this config type to a new CLCloudActionsCell when the page needs a cell view.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class CLCloudActionsConfig : CSBaseCellConfig() {
    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudActionsCell(context)
    }
}
