/*
 * Styles a count-info action item from a CLCloudCountInfoActionItemConfig; with any other config
 * type, the view is left unchanged. The title and subtitle each take an optional font and an
 * optional named text color. When both fonts give a size, the bottom margin of the smaller text is
 * increased by a third of the size gap, converted to dp.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemBaseBinding

class CLCloudCountInfoActionItem
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLBaseActionItemView(context, attrs, defStyleAttr) {

    private val TAG = "CLCloudCountInfoActionItem"

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val binding = CsActionItemBaseBinding.bind(itemView)

        if (config is CLCloudCountInfoActionItemConfig) {
            config.title?.let {
                it.font?.applyToTextView(binding.textTitle)
                // A color name the resource provider cannot resolve leaves the text color
                // unchanged.
                it.text_color?.let { colorName ->
                    resourceProvider.getColorByName(colorName)?.let { color ->
                        binding.textTitle.setTextColor(color)
                    }
                }
            }

            config.subtitle?.let {
                it.font?.applyToTextView(binding.textSubTitle)
                it.text_color?.let { colorName ->
                    resourceProvider.getColorByName(colorName)?.let { color ->
                        binding.textSubTitle.setTextColor(color)
                    }
                }
            }

            // Shift the smaller text up by a third of the font size difference
            config.title?.font?.size?.let { f1 ->
                config.subtitle?.font?.size?.let { f2 ->
                    if (f1 > f2) {
                        // Example: title 17 and subtitle 12 give (17 - 12) / 3 = 1.67, which is
                        // truncated to 1, so the subtitle's bottom margin grows by 1dp.
                        val lp = binding.textSubTitle.layoutParams as ViewGroup.MarginLayoutParams
                        lp.bottomMargin = lp.bottomMargin + ((f1 - f2) / 3).toInt().getDp()
                    } else {
                        // Equal sizes also land here and add 0dp. Otherwise the title is raised;
                        // for example, subtitle 20 and title 14 add 2dp.
                        val lp = binding.textTitle.layoutParams as ViewGroup.MarginLayoutParams
                        lp.bottomMargin = lp.bottomMargin + ((f2 - f1) / 3).toInt().getDp()
                    }
                }
            }

        } // CLCloudCountInfoActionItemConfig

    }

}
