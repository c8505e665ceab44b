/*
 * Styles a button action item that can show a small badge in its subtitle view. For a
 * CLCloudButtonBadgeActionItemConfig, it builds a rounded, design-colored badge background. Only
 * when the model also carries badge text does it turn the subtitle into a centered 16dp badge.
 * With any config type, the title is colored from the design, and an item with an icon and an
 * enabled design background gets extra bottom spacing.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemButtonBagdeBinding

class CLCloudButtonBadgeActionItem
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLBaseActionItemView(context, attrs, defStyleAttr) {

    private val TAG = "CLCloudButtonBadgeActionItem"

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val binding = CsActionItemButtonBagdeBinding.bind(itemView)

        if (config is CLCloudButtonBadgeActionItemConfig) {
            // The drawable is copied with mutate() so radius and color changes stay local to this
            // badge. The !! throws if the resource cannot be loaded.
            val badgeDrawable = ContextCompat.getDrawable(context, R.drawable.cs_bg_badge)!!.mutate() as GradientDrawable
            // badge_radius is truncated before dp conversion, so 4.7 becomes 4dp.
            badgeDrawable.cornerRadius = config.badge_radius.toInt().getDp().toFloat()

            // The badge fill comes from the design's "badge" element. Without one, the drawable
            // keeps its resource color.
            resourceProvider.getColorByAisDesign(
                style, model.design, "badge"
            )?.let {
                badgeDrawable.setColor(it)
            }

            // When the model has no badge, the subtitle's visibility, background and text are left
            // as they were.
            model.badge?.let {
                binding.textSubTitle.visibility = View.VISIBLE
                binding.textSubTitle.background = badgeDrawable

                binding.textSubTitle.text = it

                // The badge text color comes from the fixed name "badge.text", not from the
                // design.
                resourceProvider.getColorByName("badge.text")?.let { color ->
                    binding.textSubTitle.setTextColor(color)
                }

                // Padding is cleared so the text can center inside the fixed 16dp square.
                binding.textSubTitle.setPadding(0, 0, 0, 0)
                binding.textSubTitle.gravity = Gravity.CENTER
                binding.textSubTitle.foregroundGravity = Gravity.CENTER

                // The subtitle's layout params must be ConstraintLayout params. They are edited
                // and then reassigned so the view picks up the new size and margin.
                val lp = binding.textSubTitle.layoutParams as ConstraintLayout.LayoutParams
                lp.rightMargin = config.badge_right_gap.getDp()
                lp.width = 16.getDp()
                lp.height = 16.getDp()

                binding.textSubTitle.layoutParams = lp
            }
        } // CLCloudButtonBadgeActionItemConfig

        binding.textTitle.setAisTextColorByDesign(
            resourceProvider, model.design, "text", "fill"
        )

        // This applies with any config type: both the title and subtitle bottom margins grow by
        // 2dp from their current values.
        if (model.icon != null && config.design_bg_enable) {
            val titleLp = binding.textTitle.layoutParams as ViewGroup.MarginLayoutParams
            titleLp.bottomMargin = titleLp.bottomMargin + 2.getDp()

            val subtitleLp = binding.textSubTitle.layoutParams as ViewGroup.MarginLayoutParams
            subtitleLp.bottomMargin = subtitleLp.bottomMargin + 2.getDp()
        }
    }

}
