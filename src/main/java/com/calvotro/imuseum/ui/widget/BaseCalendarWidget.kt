/*
 * Builds a month-calendar RemoteViews tree for home-screen widgets and nests it inside a content
 * layout chosen by the subclass. createCalendarViews stacks a weekday header row and four to six
 * week rows, each row holding seven day cells. getContentView wraps that tree in the layout from
 * getContentLayoutId. The delete and enable callbacks log analytics events, and onDeleted also
 * calls the superclass.
 */
package com.calvotro.imuseum.ui.widget

import android.content.Context
import android.text.format.DateFormat
import android.widget.RemoteViews
import com.calvotro.imuseum.R
import com.calvotro.imuseum.ui.utils.AnalyticsHelper
import com.calvotro.imuseum.ui.utils.DateHelper
import java.util.Calendar

abstract class BaseCalendarWidget : BaseImageWidget() {
    private val TAG = "BaseCalendarWidget"

    abstract fun getContentLayoutId(): Int
    /**
     * One Calendar at the current time drives the grid. It is moved back to the Sunday on or
     * before the 1st and advanced one day per cell, while today's day-of-year, year and month,
     * read before any moves, decide highlighting and which cells get a number.
     */
    protected fun createCalendarViews(context: Context): RemoteViews {
        val calendar = Calendar.getInstance()
        val today = calendar.get(Calendar.DAY_OF_YEAR)
        val todayYear = calendar.get(Calendar.YEAR)
        val todayMonth = calendar.get(Calendar.MONTH)
        val views = RemoteViews(context.packageName, R.layout.widget_calendar)
        views.setTextViewText(R.id.txt_month, DateFormat.format("yyyy.MM", calendar))
        views.removeAllViews(R.id.layout_container)
        val firstRow = RemoteViews(context.packageName, R.layout.layout_calendar_row)
        val weekdays = DateHelper.getShortWeekdays()
        // Calendar.SUNDAY through SATURDAY are 1 through 7, so weekdays is indexed 1..7 and needs
        // at least eight entries.
        for (i in Calendar.SUNDAY until Calendar.SATURDAY + 1) {
            val dayView = RemoteViews(context.packageName, R.layout.item_calendar)
            dayView.setTextViewText(R.id.txt_day, weekdays[i])
            dayView.setTextColor(R.id.txt_day, context.resources.getColor(R.color.gray))
            firstRow.addView(R.id.layout_cdr_row, dayView)
        }
        views.addView(R.id.layout_container, firstRow)
        calendar.set(Calendar.DAY_OF_MONTH, 1) // set day to 1st for loop
        // Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), this adds 1 - 4 = -3 days and lands
        // on the Sunday before it; if the 1st is a Sunday, the date does not move.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        for (i in 0 until 6) {
            val row = RemoteViews(context.packageName, R.layout.layout_calendar_row)
            for (j in Calendar.SUNDAY until Calendar.SATURDAY + 1) {
                val day = calendar.get(Calendar.DAY_OF_YEAR)
                val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
                val month = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR)
                // Today's cell uses its own layout and skips the weekend gray tint given to
                // Saturday and Sunday cells.
                val dayView = if (day == today) { // highlight today
                    RemoteViews(context.packageName, R.layout.item_calendar_today)
                } else {
                    RemoteViews(context.packageName, R.layout.item_calendar).apply {
                        if (weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY) {
                            setTextColor(R.id.txt_day, context.resources.getColor(R.color.gray))
                        }
                    }
                }
                // only show date of current month
                if (year == todayYear && month == todayMonth) {
                    dayView.setTextViewText(R.id.txt_day, calendar.get(Calendar.DAY_OF_MONTH).toString())
                }
                // Cells from neighbouring months still fill their slot so the columns stay
                // aligned, but their text is never set, so they keep the layout's default text.
                row.addView(R.id.layout_cdr_row, dayView)
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            views.addView(R.id.layout_container, row)
            // After each row, the calendar points at the next row's Sunday; once that falls in a
            // later month or year, no more rows are added. Example: a 30-day month starting on a
            // Sunday stops after five rows.
            if (calendar.get(Calendar.YEAR) > todayYear || calendar.get(Calendar.MONTH) > todayMonth) { // skip next month
                break
            }
        }
        return views
    }

    /**
     * widget_content is cleared before the calendar is added, so repeated updates do not stack
     * calendars.
     */
    override fun getContentView(context: Context, width: Int, height: Int): RemoteViews {
        val views = RemoteViews(context.packageName, getContentLayoutId())
        val calendarViews = createCalendarViews(context)
        views.removeAllViews(R.id.widget_content)
        views.addView(R.id.widget_content, calendarViews)
        return views
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        AnalyticsHelper.logWidgetEvent("calendar_widget",
            "delete_widget",
            "delete")
    }

    override fun onEnabled(context: Context) {
        AnalyticsHelper.logWidgetEvent("calendar_widget",
            "add_widget",
            "add")
    }
}
