/*
 * Shows a debug cell with a title, a subtitle and an optional set of action items.
 * generateInnerView inflates the layout, and the base class places it in its container.
 * setUpDataModel later rebinds that same view to fill in the text, colors and action items. The
 * config contributes nothing beyond binding.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.getStyledSubTitle
import com.calvotro.clover_cloud.cloudpage.models.getStyledTitle
import com.calvotro.clover_cloud.databinding.CsCloudPageDebugAisBinding

class CLCloudPageDebugActionItemCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CLCloudPageBackgroundCellView<CLCloudPageDebugActionItemConfig>(context, attrs, defStyleAttr) {

    override fun setUpConfig(config: CLCloudPageDebugActionItemConfig, view: View?, cellManager: CSCloudPageCellManager) {
        // Only binds the inner view; no config values are applied.
        CsCloudPageDebugAisBinding.bind(view!!)
    }

    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        // Rebinds the view made by generateInnerView; the !! holds only after the base setUpConfig
        // has run.
        val binding = CsCloudPageDebugAisBinding.bind(view!!)
        binding.apply {
            textTitle.apply {
                text = model.getStyledTitle(cellManager.resourceProvider)
                // The names "title" and "subtitle" are resolved through the base color lookup with
                // this cell's type.
                setTextColorByName(cellManager.resourceProvider, this, "title")
            }
            textSubTitle.apply {
                text = model.getStyledSubTitle(cellManager.resourceProvider)
                setTextColorByName(cellManager.resourceProvider, this, "subtitle")
            }
            // When "ais" is absent, viewAis keeps its inflated state.
            val ais = model.getAisValue("ais")
            if (ais != null) {
                CLBaseActionItemView.dealWithAis(this@CLCloudPageDebugActionItemCell, viewAis, cellManager, ais)
            }
        }
    }

    /**
     * Inflated without a parent; the base class attaches it and sets its layout params.
     */
    override fun generateInnerView(): View {
        val binding = CsCloudPageDebugAisBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }
}
