/*
 * Large square calendar widget variant with a default size of 300 by 300 dp, the same content
 * layout as the 4x2 variant, and the cover picture as its image.
 */
package com.calvotro.imuseum.ui.widget

import android.content.Context
import com.calvotro.clover_cloud.helpers.dp
import com.calvotro.imuseum.R
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper

class Calendar4x4Widget : BaseCalendarWidget() {
    override fun getContentLayoutId(): Int {
        return R.layout.widget_calendar_layout_1x2
    }

    override fun getDefaultWidth(): Int {
        return 300.dp
    }

    override fun getDefaultHeight(): Int {
        return 300.dp
    }

    override fun getImageUrl(context: Context): String? {
        return SharedPreferencesHelper.getWidgetPicCover(context)
    }
}
