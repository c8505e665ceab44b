/*
 * Configures a single-row action-item cell from a cell model by filling a CSAisContainer and
 * sizing the inflated layout. The base background cell calls generateInnerView to build the
 * layout, then passes it to setUpDataModel and setUpConfig. Sizes and spacing from the model are
 * converted with getDp. Distribution and flow alignment fall back to container constants when the
 * model leaves them out.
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
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.databinding.CsCloudPageActionsBinding

class CLCloudActionsCell(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLCloudPageBackgroundCellView<CLCloudActionsConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        return CsCloudPageActionsBinding.inflate(LayoutInflater.from(this.context)).root
    }

    /**
     * view must be the layout from generateInnerView; a null view throws at the bind call. Each
     * key is read as a number, truncated by toInt, and skipped when absent, except for
     * distribution and flow alignment, which get defaults.
     */
    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageActionsBinding.bind(view!!)
        binding.viewAis.singleLine = true
        model.getAisValue("ais")?.let {
            CLBaseActionItemView.dealWithAis(this, binding.viewAis, cellManager, it)
        }
        model.getNumberValue("inner_height")?.toInt()?.let {
            binding.root.layoutParams.height = it.getDp()
        }
        model.getNumberValue("inner_width")?.toInt()?.let {
            binding.root.layoutParams.width = it.getDp()
        }
        // The expect_* keys are applied after inner_*, so they win when both are set. For example,
        // inner_height 40 and expect_height 60 leave the height at 60.getDp().
        model.getNumberValue("expect_height")?.toInt()?.let {
            binding.root.layoutParams.height = it.getDp()
        }
        model.getNumberValue("expect_width")?.toInt()?.let {
            binding.root.layoutParams.width = it.getDp()
        }
        model.getNumberValue("ais_spacing")?.toInt()?.let {
            binding.viewAis.itemSpacing = it.getDp()
        }
        model.getNumberValue("ais_alignment")?.toInt()?.let {
            binding.viewAis.aisAlignment = it
        }
        binding.viewAis.aisDistribution = (
            model.getNumberValue("ais_distribution")?.toInt() ?: CSAisContainer.DISTRIBUTION_FILL_EQUALLY
        )

        binding.viewAis.flowAlignment = model.getNumberValue("flow_alignment")?.toInt() ?: CSAisContainer.FLOW_ALIGNMENT_CENTER

        model.getBooleanValue("disable_background_adjust")
        model.getBooleanValue("fit_with_content")

    }

    /**
     * Only binds the view, so a null view throws; nothing from config is applied.
     */
    override fun setUpConfig(
        config: CLCloudActionsConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        CsCloudPageActionsBinding.bind(view!!)
    }
}
