/*
 * Builds recycler view holders for one cloud page. Each view type is mapped by the config provider
 * to a cell type and its config, and the config builds the cell view. That view then gets a
 * z-index, a full-width layout, its config and a click handler, and is wrapped in a
 * CSCloudPageCellViewHolder that binds models to it later.
 */
package com.calvotro.clover_cloud.cloudpage.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_app.adapter.CSCommonRVAdapter
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageConfigProvider
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudCutlineCell
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel

class CSCloudPageRvFactory(val context: Context, private val currentPageId: String, private val configProvider: CSCloudPageConfigProvider,
                           private val cellManager: CSCloudPageCellManager) : CSCommonRVAdapter.CSCommonRVFactory(context) {

    private val TAG = "CSCloudPageRvFactory"

    // 根据需要实现特定的 CellViewHolder 创建逻辑
    private fun generateCellViewHolder(cell: CLCloudPageCell<out CSBaseCellConfig>): CSCommonRVAdapter.CSCommonViewHolder<CSCellModel>? {
        return CSCloudPageCellViewHolder(cell, cellManager)
    }

    /**
     * Only the parent-based overload below actually builds holders.
     */
    override fun createViewHolder(view: View, viewType: Int): CSCommonRVAdapter.CSCommonViewHolder<CSCellModel>? {
        return null
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): CSCommonRVAdapter.CSCommonViewHolder<CSCellModel>? {
        val cellType = configProvider.viewTypeToCellType(viewType)
        val config = configProvider.getCellConfigByType(cellType)

        // Read once per holder as the page-level "zindex" flag (an empty cell id), so every cell
        // this factory creates gets the same value. It is null when there is no current
        // controller, no container or no flag.
        val zindex = CSCloudPageController.currentController?.container?.getCellFlag(currentPageId, "", "zindex")?.intValue()

        CSLogHelper.debugLog(TAG) { "createViewHolder viewType:$viewType cellType:$cellType config:$config"}

        // Falls back to a cutline cell when there is no config or no cell view for it
        val cell = config?.generateCellView(context)?.apply {
            zIndex = zindex
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The cell id is left empty here; the model's cell id reaches the cell later, through
            // setUpModel when the holder binds.
            setUpConfig(cellType, "", currentPageId, config, cellManager)
            click {
                // pageId and cellId are read from the cell when the click happens, so the action
                // targets whatever model the recycled cell is bound to at that moment. Without a
                // current controller the click does nothing.
                CSCloudPageController.currentController?.container?.performCellKeyedAction(pageId, cellId, "action", null, null)
            }
        } ?: CLCloudCutlineCell(context)

        return generateCellViewHolder(cell)
    }
}
