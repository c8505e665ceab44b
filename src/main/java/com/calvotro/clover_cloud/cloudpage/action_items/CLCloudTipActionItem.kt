/*
 * Tip action item view that draws a speech-bubble background behind a title: rounded corners with
 * a small triangle on the bottom edge. generateView inflates the tip layout. customItem then binds
 * that view, builds the bubble from the config's radius, border and style plus the design's "bg"
 * color, and pads the root so content clears the border and the pointer. The title gets the
 * design's "fill" text color whether or not the config is a tip config.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemTipBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.OffsetEdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment

class CLCloudTipActionItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CLBaseActionItemView(context, attrs, defStyleAttr) {
    private val TAG = CLCloudTipActionItem::class.java.simpleName

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val binding = CsActionItemTipBinding.bind(itemView)
        val tipConfig = config as? CLCloudTipActionItemConfig
        // The styling only runs when config is a CLCloudTipActionItemConfig; any other config
        // leaves just the title color set below.
        tipConfig?.apply {
            CSLogHelper.debugLog(TAG) {
                "customItem config:$config bg:${config.bg}"
            }
            val icon = model.icon
            // A non-empty icon in front of the title moves the title right by the config's
            // spacing, converted through dp.
            if (!icon.isNullOrEmpty()) {
                binding.textTitle.apply {
                    val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = spacing.toInt().dp
                }
            }
            val tipHeight = 4.dp
            val radius = radius.toFloat().dp.toFloat()
            val strokeWidth = border_width.toFloat()
            // border_color is hex without the leading '#', for example "FF0000" becomes opaque
            // red. Null gives a transparent stroke, and a malformed string makes parseColor throw.
            val strokeColor = border_color?.let { Color.parseColor("#$it") } ?: Color.TRANSPARENT
            val bgColor = resourceProvider.getColorByAisDesign(style, model.design, "bg")
            // Rounded bubble with a triangular pointer on the bottom edge
            val shapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setAllCornerSizes(radius)
                .setBottomEdge(
                    OffsetEdgeTreatment(
                        TriangleEdgeTreatment(tipHeight.toFloat(), false),
                        0f
                    )
                )
                .build()
            val bgShape = MaterialShapeDrawable(shapeAppearanceModel).apply {
                // A design without a "bg" color falls back to a white bubble.
                setTint(bgColor ?: Color.WHITE)
                setStroke(strokeWidth, strokeColor)
                setPaintStyle(Paint.Style.FILL_AND_STROKE)
            }
            binding.viewTip.background = bgShape
            val borderWidth = 1.dp
            // The bottom padding includes the 4 dp pointer height, so content sits above the
            // triangle rather than over it. The 1 dp on every side keeps it inside the border.
            binding.root.setPadding(borderWidth, borderWidth, borderWidth, tipHeight + borderWidth)
        }
        binding.textTitle.setAisTextColorByDesign(resourceProvider, model.design, "text", "fill")
    }

    /**
     * Supplies the tip layout, so the view customItem receives can be bound with
     * CsActionItemTipBinding.
     */
    override fun generateView(): View {
        return CsActionItemTipBinding.inflate(LayoutInflater.from(context)).root
    }
}
