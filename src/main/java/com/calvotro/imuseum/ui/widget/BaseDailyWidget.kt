/*
 * Fills the daily widget layout with a title and a subtitle read from shared preferences. When a
 * stored text color parses, it is applied to both lines. Delete and enable callbacks log analytics
 * events, and onDeleted also calls the superclass first.
 */
package com.calvotro.imuseum.ui.widget

import android.content.Context
import android.widget.RemoteViews
import com.calvotro.imuseum.R
import com.calvotro.imuseum.ui.utils.AnalyticsHelper
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper
import com.calvotro.imuseum.ext.parseToColorOrNull

abstract class BaseDailyWidget : BaseImageWidget() {
    override fun getContentView(context: Context, width: Int, height: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_daily_main)
        views.setTextViewText(R.id.txt_line1, SharedPreferencesHelper.getWidgetTextTitle(context))
        views.setTextViewText(R.id.txt_line2, SharedPreferencesHelper.getWidgetTextSubTitle(context))
        val dailyTextColor = SharedPreferencesHelper.getWidgetTextColor(context)
        // A null, empty or unparseable color string leaves both lines with the layout's own text
        // color.
        if (!dailyTextColor.isNullOrEmpty()) {
            dailyTextColor.parseToColorOrNull()?.let {
                views.setTextColor(R.id.txt_line1, it)
                views.setTextColor(R.id.txt_line2, it)
            }
        }
        return views
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        AnalyticsHelper.logWidgetEvent("daily_widget",
            "delete_widget",
            "delete")
    }

    override fun onEnabled(context: Context) {
        AnalyticsHelper.logWidgetEvent("daily_widget",
            "add_widget",
            "add")
    }
}
