/*
 * Square daily widget variant with a default size of 140 dp and the cover picture as its image. It
 * keeps its background square by clamping both sides to the smaller available dimension.
 */
package com.calvotro.imuseum.ui.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.calvotro.clover_cloud.helpers.dp
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper

class Daily2x2Widget : BaseDailyWidget() {
    override fun getImageUrl(context: Context): String? {
        return SharedPreferencesHelper.getWidgetPicCover(context)
    }

    override fun getRemoteViews(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, maxWidth: Int, maxHeight: Int): RemoteViews {
        val views = super.getRemoteViews(context, appWidgetManager, appWidgetId, maxWidth, maxHeight)

        return views
    }

    override fun getDefaultWidth(): Int {
        return 140.dp
    }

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
        // Example: an available area of 300 by 200 requests a 200 by 200 background.
        val length = minOf(maxWidth, maxHeight)
        super.updateBackground(context, views, bitmap, length, length, bg)
    }
}
