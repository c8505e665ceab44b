/*
 * Inflates the list layout as the inner view of a background cell. Both the model and the config
 * hooks only bind that view, so no model data or config values are applied to it. Either hook
 * throws if handed a null view.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageListBinding

class CLCloudListCell(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLCloudPageBackgroundCellView<CLCloudListConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        return CsCloudPageListBinding.inflate(LayoutInflater.from(this.context)).root
    }

    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        CsCloudPageListBinding.bind(view!!)
    }

    override fun setUpConfig(
        config: CLCloudListConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        CsCloudPageListBinding.bind(view!!)

    }
}
