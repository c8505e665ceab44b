/*
 * Wide calendar widget variant. When the available height is below 150 dp it switches to a
 * calendar-only layout; otherwise it uses the base flow with widget_calendar_layout_1x2. Its image
 * is the header picture, or the cover picture when no header is stored.
 */
package com.calvotro.imuseum.ui.widget

import android.content.Context
import android.widget.RemoteViews
import com.calvotro.clover_cloud.helpers.dp
import com.calvotro.imuseum.R
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper

class Calendar4x2Widget : BaseCalendarWidget() {
    override fun getContentLayoutId(): Int {
        return R.layout.widget_calendar_layout_1x2
    }

    override fun getDefaultWidth(): Int {
        return 300.dp
    }

    override fun getDefaultHeight(): Int {
        return 150.dp
    }

    val minHeight: Int = 150.dp

    override fun getContentView(context: Context, width: Int, height: Int): RemoteViews {
        // A height exactly equal to minHeight takes the base path with the image layout.
        return if (height < minHeight) {
            val views = RemoteViews(context.packageName, R.layout.widget_only_calendar_1x2)
            val calendarViews = createCalendarViews(context)
            views.removeAllViews(R.id.widget_content)
            views.addView(R.id.widget_content, calendarViews)
            views
        } else {
            super.getContentView(context, width, height)
        }
    }

    override fun getImageUrl(context: Context): String? {
        return SharedPreferencesHelper.getWidgetPicHeader(context) ?: SharedPreferencesHelper.getWidgetPicCover(context)
    }
}
