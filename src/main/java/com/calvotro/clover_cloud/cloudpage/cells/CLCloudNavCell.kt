/*
 * Navigation-bar cell that inflates a layout holding a title and left and right action-item slots,
 * fills them from the cell model, and fixes the root height. Both setup methods rebind the view
 * that generateInnerView produced, so innerView must be that non-null view or the !! throws.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageNavBinding

class CLCloudNavCell(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CLCloudPageCell<CLCloudNavConfig>(context, attrs, defStyleAttr) {
  override fun generateInnerView(): View {
    val binding = CsCloudPageNavBinding.inflate(LayoutInflater.from(context))
    return binding.root
  }

  override fun setUpDataModel(
    model: CSCellModel, innerView: View?, cellManager: CSCloudPageCellManager
  ) {
    val binding = CsCloudPageNavBinding.bind(innerView!!)
    binding.textTitle.apply {
      text = model.getStringValue("title")
      setTextColorByName(cellManager.resourceProvider, this, "title")
    }
    // Each action slot is filled only when the model holds an ais value under its key; otherwise
    // that slot is left untouched.
    model.getAisValue("ais_left")?.let {
      CLBaseActionItemView.dealWithAis(this, binding.aisLeft, cellManager, it)
    }
    model.getAisValue("ais_right")?.let {
      CLBaseActionItemView.dealWithAis(this, binding.aisRight, cellManager, it)
    }
  }

  override fun setUpConfig(
    config: CLCloudNavConfig, innerView: View?, cellManager: CSCloudPageCellManager
  ) {
    CsCloudPageNavBinding.bind(innerView!!).root.apply {
      // Height is always 56 dp, whatever the config holds; the root must already have layout
      // params here.
      layoutParams.height = 56.dp
    }
  }
}
