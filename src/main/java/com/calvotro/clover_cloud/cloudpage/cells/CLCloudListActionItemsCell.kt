/*
 * Lays out action items in a multi-line, wrapping CSAisContainer. setUpDataModel sets wrapping,
 * alignment and spacing on the container before handing the model's items to
 * CLBaseActionItemView.dealWithAis. setUpConfig applies nothing from config.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudListActionItemsBinding

class CLCloudListActionItemsCell(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLCloudPageBackgroundCellView<CLCloudListActionItemsConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        return CsCloudListActionItemsBinding.inflate(LayoutInflater.from(this.context)).root
    }

    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudListActionItemsBinding.bind(view!!)
        // false allows items to wrap onto further lines, unlike the single-row actions cell.
        binding.viewAis.singleLine = false
        // When flow_alignment is absent, the container keeps its current value.
        model.getNumberValue("flow_alignment")?.toInt()?.let {
            binding.viewAis.flowAlignment = it
        }
        (model.getNumberValue("ais_spacing") ?: 5).let {
            binding.viewAis.itemSpacing = it.toInt().getDp()
            binding.viewAis.lineSpacing = it.toInt().getDp()
        }
        model.getAisValue("ais")?.let {
            CLBaseActionItemView.dealWithAis(this, binding.viewAis, cellManager, it)
        }

    }

    override fun setUpConfig(
        config: CLCloudListActionItemsConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        CsCloudListActionItemsBinding.bind(view!!)
    }
}
