/*
 * Provides the view for the auth-apps cell. generateInnerView inflates an ImsmAuthAppsBinding
 * layout and returns its root, and setUpDataModel and setUpConfig each bind that binding to the
 * view they receive.
 */
package com.calvotro.imuseum.cloudpage.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageBackgroundCellView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.imuseum.databinding.ImsmAuthAppsBinding

class IMAuthAppsCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CLCloudPageBackgroundCellView<IMAuthAppsConfig>(context, attrs, defStyleAttr) {

    override fun generateInnerView(): View {
        return ImsmAuthAppsBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun setUpDataModel(
        model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager
    ) {
        // The !! throws a NullPointerException when view is null, so both setup methods need a
        // non-null view of the inflated layout.
        val vb = ImsmAuthAppsBinding.bind(view!!)

    }

    override fun setUpConfig(
        config: IMAuthAppsConfig, view: View?, cellManager: CSCloudPageCellManager
    ) {
        val vb = ImsmAuthAppsBinding.bind(view!!)
    }
}
