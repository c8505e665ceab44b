package com.calvotro.imuseum.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvotro.clover_app.analytics.CSAnalyticsStore
import com.calvotro.imuseum.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarWidgetTest {

    /** The MIUI widget host answers that it takes RemoteViews content, so the calendar stays readable views. */
    class MiuiHost : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply { putBoolean(method, true) }
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The MIUI check and the logged add_widget event live in process-wide objects; later tests start without them. */
    @After
    fun forgetProcessWideState() {
        WidgetController::class.java.getDeclaredField("miuiChecked").apply { isAccessible = true }.setBoolean(WidgetController, false)
        for (name in listOf("eventsWaitToSave", "sessionsWaitToSave", "eventsSaved", "sessionsSaved")) {
            (CSAnalyticsStore::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
    }

    private fun texts(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    @Test
    fun addedCalendarWidgetUpdatesAndShowsToday() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MiuiHost::class.java, "com.miui.personalassistant.widget.external")
        val manager = shadowOf(AppWidgetManager.getInstance(app))

        val id = manager.createWidget(Calendar2x2Widget::class.java, R.layout.widget_image_view)

        val view = manager.getViewFor(id)
        val now = Calendar.getInstance()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.image_widget_miui_bg).visibility)
        assertEquals(DateFormat.format("yyyy.MM", now).toString(), view.findViewById<TextView>(R.id.txt_month).text.toString())
        val today = texts(view).filter { it.id == R.id.txt_day && it.background != null }
        assertEquals(listOf(now.get(Calendar.DAY_OF_MONTH).toString()), today.map { it.text.toString() })
    }
}
