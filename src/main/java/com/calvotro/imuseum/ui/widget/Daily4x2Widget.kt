/*
 * Wide daily widget variant with a default size of 300 by 150 dp. Its image is the header picture,
 * or the cover picture when the header is null.
 */
package com.calvotro.imuseum.ui.widget

import android.content.Context
import com.calvotro.clover_cloud.helpers.dp
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper

class Daily4x2Widget : BaseDailyWidget() {
    override fun getDefaultWidth(): Int {
        return 300.dp
    }

    override fun getDefaultHeight(): Int {
        return 150.dp
    }

    override fun getImageUrl(context: Context): String? {
        return SharedPreferencesHelper.getWidgetPicHeader(context)?: SharedPreferencesHelper.getWidgetPicCover(context)
    }
}
