/*
 * Base for cells with a background layer. After the shared base setup it finds the content view by
 * tag. It applies an optional named background image to that view, then paints the separate
 * background-colour view with the cell's "bg" colour if one resolves.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

abstract class CLCloudPageBackgroundCellView<E : CSBaseCellConfig>(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : CLCloudPageCell<E>(context, attrs, defStyleAttr) {

  private val TAG = "BackgroundCellView"

  override fun setUpBaseConfig(provider: CSCloudPageCellManager, config: CSBaseCellConfig, innerView: View?) {
    super.setUpBaseConfig(provider, config, innerView)
    CSLogHelper.debugLog(TAG) { "setUpBaseConfig start type:$type config:$config innerView:$innerView" }
    getContentView()?.apply {
      config.background_image?.also {
        cellBgNamed(provider.resourceProvider, it)?.apply {
          setBackgroundWithoutPadding(this)
          // Records on the content view which named image is currently applied.
          setTag(R.id.cs_cell_bg_name, it)
        }
      }
      cellColorNamed(provider.resourceProvider, "bg")?.toInt()?.also {
        CSLogHelper.debugLog(TAG) { "setUpBaseConfig cellColorNamed type:$type color:$it innerView:$innerView" }
        // Qualified this is needed because inside apply 'this' is the content view, while the
        // colour belongs on the separate background view.
        this@CLCloudPageBackgroundCellView.getBackgroundColorView()?.setBackgroundColor(it)
      }
    }
  }

}
