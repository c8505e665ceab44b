/*
 * Square calendar widget variant. It supplies the 2x2 content layout, a default size of 140 dp per
 * side and the cover picture as its image. It sizes its background from the fixed widget image
 * dimensions instead of the space passed in.
 */
package com.calvotro.imuseum.ui.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.calvotro.clover_cloud.helpers.dp
import com.calvotro.imuseum.R
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper

/**
 * Adding new Widget remember add to WidgetController.widgetClasses
 */
class Calendar2x2Widget : BaseCalendarWidget() {
    override fun getImageUrl(context: Context): String? {
        return SharedPreferencesHelper.getWidgetPicCover(context)
    }

    override fun getRemoteViews(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, maxWidth: Int, maxHeight: Int): RemoteViews {
        val views = super.getRemoteViews(context, appWidgetManager, appWidgetId, maxWidth, maxHeight)
        return views
    }

    override fun getContentLayoutId(): Int {
        return R.layout.widget_calendar_layout_2x2
    }

    override fun getDefaultWidth(): Int {
        return 140.dp
    }

    /**
     * Returning the width keeps the default shape square even if the width value changes.
     */
    override fun getDefaultHeight(): Int {
        // be same
        return this.getDefaultWidth()
    }

    override fun updateBackground(
        context: Context,
        views: RemoteViews,
        bitmap: Bitmap,
        maxWidth: Int,
        maxHeight: Int,
        bg: View?
    ) {
        // maxWidth and maxHeight are ignored. The side length is the image size plus one margin on
        // each side, each dimension truncated to Int on its own; for example, 120.6 and 2 * 8.4
        // give 120 + 16 = 136.
        val length = context.resources.getDimension(R.dimen.widget_image_size).toInt() + (context.resources.getDimension(R.dimen.widget_image_margin) * 2).toInt()
        super.updateBackground(context, views, bitmap, length, length, bg)
    }
}
