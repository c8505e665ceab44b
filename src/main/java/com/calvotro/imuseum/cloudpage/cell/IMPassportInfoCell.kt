/*
 * Renders the passport info cell. generateInnerView inflates ImsmPassportInfoBinding, and
 * setUpDataModel fills two lines with styled strings from the model, applies an optional bottom
 * padding and sets one typeface on all four lines.
 */
package com.calvotro.imuseum.cloudpage.cell

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageBackgroundCellView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.imuseum.databinding.ImsmPassportInfoBinding

class IMPassportInfoCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CLCloudPageBackgroundCellView<IMPassportInfoConfig>(context, attrs, defStyleAttr) {

    override fun generateInnerView(): View {
        return ImsmPassportInfoBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun setUpDataModel(
        model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager
    ) {
        val vb = ImsmPassportInfoBinding.bind(view!!)
        vb.line3.text = model.getStyledString("title_since", cellManager.resourceProvider)
        vb.line4.text = model.getStyledString("title_slogan", cellManager.resourceProvider)

        // When padding_bottom is present it replaces all four paddings: left, top and right become
        // 0, and bottom is the number truncated by toInt, so 16.7 gives 16. When it is absent, the
        // padding is left as it was.
        model.getNumberValue("padding_bottom")?.let {
            vb.root.setPadding(0, 0, 0, it.toInt())
        }
        // The font is loaded from assets on every setUpDataModel call. If loading throws for any
        // reason, Typeface.DEFAULT is used so the four lines still get a typeface.
        val tp = try {
            Typeface.createFromAsset(context.assets, "DMSerifText-Regular.ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
        vb.line3.typeface = tp
        vb.line4.typeface = tp
        vb.line1.typeface = tp
        vb.line2.typeface = tp
    }

    override fun setUpConfig(
        config: IMPassportInfoConfig, view: View?, cellManager: CSCloudPageCellManager
    ) {
        val vb = ImsmPassportInfoBinding.bind(view!!)
    }
}
