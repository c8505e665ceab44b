/*
 * Binds a CSCellModel to a cloud page cell view inside the shared recycler adapter by passing the
 * model, the cell manager and the model's cellId to the cell's setUpModel.
 */
package com.calvotro.clover_cloud.cloudpage.utils

import com.calvotro.clover_app.adapter.CSCommonRVAdapter
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel

class CSCloudPageCellViewHolder(val itemCellView: CLCloudPageCell<out CSBaseCellConfig>, val cellManager: CSCloudPageCellManager) : CSCommonRVAdapter.CSCommonViewHolder<CSCellModel>(itemCellView) {


    override fun bindTo(itemModel: CSCellModel?) {
        CSLogHelper.debugLog("CSCloudPageRvFactory") { "CSCloudPageCellViewHolder bindTo itemModel:${itemModel?.cellId}"}
        // A null model leaves the cell untouched, so it keeps showing whatever it was last bound
        // to.
        itemModel?.let {
            itemCellView.setUpModel(
                it,
                cellManager,
                itemModel.cellId
            )
        }
    }

}
