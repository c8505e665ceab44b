/*
 * Fill-button action item view that, given the item view the base class passes in, binds the
 * shared base layout and colors the title and subtitle with the "fill" variant of the model
 * design's text and subtext colors. When the model has an icon and the config enables the design
 * background, it adds spacing under both texts.
 * CLCloudFillButtonActionItemConfig.generateActionItem creates this view.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemBaseBinding

class CLCloudFillButtonActionItemBase(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CLBaseActionItemView(context, attrs, defStyleAttr) {
    private val TAG = CLCloudFillButtonActionItemBase::class.java.simpleName

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val binding = CsActionItemBaseBinding.bind(itemView)
        val fillConfig = config is CLCloudFillButtonActionItemConfig
        binding.textTitle.setAisTextColorByDesign(resourceProvider, model.design, "text", "fill")
        binding.textSubTitle.setAisTextColorByDesign(resourceProvider, model.design, "subtext", "fill")
        // Each call adds 2 dp on top of the current bottom margins, so binding the same view twice
        // adds 4 dp. Both texts' layoutParams must be MarginLayoutParams, or the cast throws.
        if (model.icon != null && config.design_bg_enable) {
            binding.textTitle.apply {
                val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin += 2.dp
            }
            binding.textSubTitle.apply {
                val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin += 2.dp
            }
        }
    }
}
