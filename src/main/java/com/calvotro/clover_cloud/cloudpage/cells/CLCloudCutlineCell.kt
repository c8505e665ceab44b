/*
 * Renders a horizontal divider line. The model carries no data for it; setUpConfig forces the
 * inflated layout to 1 dp tall and paints it with the resource color named "line". The base
 * background cell supplies the view built by generateInnerView. If the resource provider has no
 * such color, the view keeps its layout background.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageCutlineBinding

class CLCloudCutlineCell(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLCloudPageBackgroundCellView<CLCloudCutlineConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        return CsCloudPageCutlineBinding.inflate(LayoutInflater.from(this.context)).root
    }

    /**
     * A null view is ignored here, whereas setUpConfig throws on one.
     */
    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        view?.let { CsCloudPageCutlineBinding.bind(it) }
    }

    override fun setUpConfig(
        config: CLCloudCutlineConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageCutlineBinding.bind(view!!)
        with(binding) {
            // The height is fixed at 1 dp whatever the model or layout says.
            root.layoutParams.height = 1.getDp()
            cellColorNamed(cellManager.resourceProvider, "line")?.toInt()?.let {
                root.setBackgroundColor(it)
            }
        }
    }
}
