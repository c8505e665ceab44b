/*
 * Renders the passport map cell. generateInnerView inflates ImsmPassportMapBinding. setUpDataModel
 * places the title, picks the loading background, builds the action items and sets the tap action
 * from the model. setUpConfig builds the map view's background drawable and margins from the
 * config's map_background, and keeps that drawable in mapBackgroundDrawable, which holds only the
 * result of the latest call.
 */
package com.calvotro.imuseum.cloudpage.cell

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageBackgroundCellView
import com.calvotro.clover_cloud.cloudpage.cells.getContentView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.getStyledTitle
import com.calvotro.clover_cloud.cloudpage.models.bottom
import com.calvotro.clover_cloud.cloudpage.models.left
import com.calvotro.clover_cloud.cloudpage.models.right
import com.calvotro.clover_cloud.cloudpage.models.top
import com.calvotro.imuseum.R
import com.calvotro.imuseum.databinding.ImsmPassportMapBinding
import com.calvotro.imuseum.ui.views.SimpleMapView

class IMPassportMapCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CLCloudPageBackgroundCellView<IMPassportMapConfig>(context, attrs, defStyleAttr) {


    override fun generateInnerView(): View {
        return ImsmPassportMapBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun setUpDataModel(
        model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager
    ) {
        val vb = ImsmPassportMapBinding.bind(view!!)
        vb.textView.text = model.getStyledTitle(cellManager.resourceProvider)
        // title_position defaults to 0 when absent and is truncated by toInt before the test, so
        // 0.9 still counts as 0 while 1 or 2 fall to the else branch.
        val position = model.getNumberValue("title_position") ?: 0
        val mp = vb.textView.layoutParams as ConstraintLayout.LayoutParams
        // 0: title pinned to the top of the parent, otherwise to the bottom
        if (position.toInt() == 0) {
            // 0 is ConstraintLayout.LayoutParams.PARENT_ID. The opposite constraint is set to
            // UNSET so only one vertical anchor remains, and the negative top margin pulls the
            // title 10dp above the parent's top edge.
            mp.topToTop = 0
            mp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            mp.topMargin = (-10).dp
        } else {
            // Only the margin on the anchored side is written, and the other margin keeps whatever
            // value these layout params already held.
            mp.topToTop = ConstraintLayout.LayoutParams.UNSET
            mp.bottomToBottom = 0
            mp.bottomMargin = 12.dp
        }

        // Only a loading_style of 1 changes the content view's background. Any other value,
        // including the default 0 when the key is absent, leaves the background as it is.
        val loadingStyle = model.getNumberValue("loading_style") ?: 0
        if (loadingStyle.toInt() == 1) {
            this.getContentView()?.setBackgroundResource(R.drawable.passport_loading_gray)
        }
        // isFlowView is turned off before any items are built. A measuredWidth of 0 means the
        // container has not been laid out yet, so the dealWithAis call is posted to run later;
        // otherwise it runs at once.
        model.getAisValue("ais")?.let { ais ->
            vb.aisContainer.isFlowView = false
            if (vb.aisContainer.measuredWidth != 0) {
                @Suppress("UNCHECKED_CAST")
                CLBaseActionItemView.dealWithAis(this, vb.aisContainer, cellManager, ais as List<Map<String, Any>>)
            } else {
                // wait for layout before building the action items
                vb.aisContainer.post {
                    @Suppress("UNCHECKED_CAST")
                    CLBaseActionItemView.dealWithAis(this, vb.aisContainer, cellManager, ais as List<Map<String, Any>>)
                }
            }
        }
        // A tap anywhere on the root sends the "action" key for this cell's pageId and cellId to
        // the current controller's container, with both extra arguments null.
        vb.root.click {
            CSCloudPageController.currentController.container.performCellKeyedAction(
                pageId, cellId, "action", null, null
            )
        }
    }

    /**
     * Holds the drawable built by the latest setUpConfig call, or null when that config is full width.
     */
    private var mapBackgroundDrawable: SimpleMapView.CurvedAndTiledDrawable? = null

    override fun setUpConfig(
        config: IMPassportMapConfig, view: View?, cellManager: CSCloudPageCellManager
    ) {
        val vb = ImsmPassportMapBinding.bind(view!!)
        // When map_background is null, nothing below runs, so the map view's background, its
        // margins and mapBackgroundDrawable all keep their previous values.
        config.map_background?.let { mapBackground ->
            val tileBackgroundBitmap = ContextCompat.getDrawable(
                cellManager.context, R.drawable.imsm_map_background_tile
            )?.toBitmap()
            // The result is null when getDrawable returns null, and it is passed on to the
            // drawable unchanged.
            val curveLineBitmap = ContextCompat.getDrawable(
                cellManager.context, R.drawable.imsm_map_background_curve_line
            )?.toBitmap()
            val borderStrokeColor = Color.parseColor("#58B9F6")
            val formWhichController = Color.parseColor("#4CA1DC")
            // A full_width of 1 builds no drawable and clears this field, so the map gets no
            // background.
            if (mapBackground.full_width != 1) {
                // corner_radius is converted with dp before toFloat, so a corner_radius of 8
                // becomes 8dp in pixels. The last argument is a fixed 4dp.
                mapBackgroundDrawable = SimpleMapView.CurvedAndTiledDrawable(
                    borderStrokeColor,
                    formWhichController,
                    curveLineBitmap,
                    mapBackground.corner_radius.dp.toFloat(),
                    4.dp.toFloat()
                )
            } else {
                mapBackgroundDrawable = null
            }
            // Assigning null here also removes any drawable set by an earlier call.
            vb.mapView.background = mapBackgroundDrawable
            (vb.mapView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                // The out_edge values go in as pixel margins with no dp conversion. If the map
                // view's params are not MarginLayoutParams, the margins are left unchanged.
                val outEdge = mapBackground.out_edge
                leftMargin = outEdge.left
                topMargin = outEdge.top
                rightMargin = outEdge.right
                bottomMargin = outEdge.bottom
            }
        }
    }


}
