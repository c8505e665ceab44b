/*
 * Click handler that keeps exactly one child of the SKU container selected.
 */
package com.calvotro.clover_cloud.presenter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.calvotro.clover_cloud.R

class PriceSkuSelector(
    private val viewSelectSku: ViewGroup,
) : (View) -> Unit {

    /**
     * 设置价格按钮的状态
     */
    override fun invoke(selectedItem: View) {
        // Every child is cleared first so that only the clicked item remains selected;
        // selectedItem must contain a text_title view.
        for (child in viewSelectSku.children) {
            child.isSelected = false
        }
        selectedItem.isSelected = true
        selectedItem.findViewById<View>(R.id.text_title).isSelected = true
    }
}
