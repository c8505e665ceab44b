/*
 * Styles a base action item as a bordered, optionally rounded button. customItem binds the given
 * view and builds a private copy of the button background drawable. When the config is a
 * CLCloudBackgroundButtonItemConfig, it applies that config's radius and border. It then colors
 * the title and subtitle from the model's design and installs the drawable as the root background.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemBaseBinding

class CLCloudBackgroundButtonItemBase
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLBaseActionItemView(context, attrs, defStyleAttr) {


    // Looks up the design's color for vElement in its fill variant and keeps only the first value
    // of the result. Returns null when no color is found.
    private fun getColorByAisDesign(
        resourceProvider: CSCloudPageResourceProvider, design: String, vElement: String
    ): Int? {
        val rlt = aisColorByDesign(resourceProvider, design, vElement, "fill")?.first
        return rlt
    }

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider,
    ) {
        val binding = CsActionItemBaseBinding.bind(itemView)

        // mutate() gives this view its own drawable state, so changing corners and stroke does not
        // alter other views using the same resource. The resource must be a GradientDrawable, or
        // the cast fails.
        val backgroundDrawable = context.resources.getDrawable(
            R.drawable.cs_bg_background_button,
            null
        ).mutate() as GradientDrawable
        // With any other config type, the unmodified drawable is still installed below.
        if (config is CLCloudBackgroundButtonItemConfig) {
            config.radius.let {
                backgroundDrawable.cornerRadius = it.getDp().toFloat()
            }
            // If the design has no border color, no stroke is set, whatever config.border holds.
            getColorByAisDesign(resourceProvider, model.design, "border")?.let {
                backgroundDrawable.setStroke(
                    config.border.getDp(), it
                )
            }
        }

        binding.textTitle.setAisTextColorByDesign(resourceProvider, model.design, "text", "fill")

        binding.textSubTitle.setAisTextColorByDesign(
            resourceProvider, model.design, "subtext", "fill"
        )

        binding.root.background = backgroundDrawable

    }
}
