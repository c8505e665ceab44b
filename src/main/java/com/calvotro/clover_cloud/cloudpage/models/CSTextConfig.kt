/*
 * Applies optional text styling to a TextView. The font size comes from fs, and the color is
 * looked up by name from lc through the cell manager's resource provider. Missing options, or a
 * name the provider cannot resolve, leave the view unchanged.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.widget.TextView

import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager

data class CSTextConfig(
    val options: CSTextOptions? = null
){
    fun applyToText(
        textView: TextView,
        cellManager: CSCloudPageCellManager
    ){

        // The textSize setter reads the value as sp, so an fs of 14.0 gives 14sp.
        this.options?.let { options ->
            options.fs?.let {
                //字体大小
                textView.textSize = it.toFloat()
            }

            //字体颜色
            options.lc?.let { lc ->
                cellManager.resourceProvider.getColorByName(lc)?.let { intColor ->
                    textView.setTextColor(intColor.toInt())
                }
            }
        }

    }
}
