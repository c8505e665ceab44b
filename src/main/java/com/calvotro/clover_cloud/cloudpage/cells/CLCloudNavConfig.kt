/*
 * Config for navigation cells, whose factory builds a matching CLCloudNavCell for the given
 * context.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class CLCloudNavConfig : CSBaseCellConfig() {

  override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
    return CLCloudNavCell(context)
  }

}
