package com.calvotro.imuseum.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.analytics.CSAnalyticsStore
import com.calvotro.imuseum.R
import com.calvotro.imuseum.StartHarness
import com.calvotro.imuseum.net.NetController
import com.calvotro.imuseum.ui.activity.ContentActivity
import com.calvotro.imuseum.ui.activity.MainActivity
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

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
        val manager = miuiWidgets()

        val id = manager.createWidget(Calendar2x2Widget::class.java, R.layout.widget_image_view)

        val view = manager.getViewFor(id)
        val now = Calendar.getInstance()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.image_widget_miui_bg).visibility)
        assertEquals(DateFormat.format("yyyy.MM", now).toString(), view.findViewById<TextView>(R.id.txt_month).text.toString())
        val today = texts(view).filter { it.id == R.id.txt_day && it.background != null }
        assertEquals(listOf(now.get(Calendar.DAY_OF_MONTH).toString()), today.map { it.text.toString() })
    }

    private fun miuiWidgets(): org.robolectric.shadows.ShadowAppWidgetManager {
        Robolectric.setupContentProvider(MiuiHost::class.java, "com.miui.personalassistant.widget.external")
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
    }

    private fun background(view: View) =
        (view.findViewById<ImageView>(R.id.image_widget_miui_bg).drawable as? BitmapDrawable)?.bitmap

    @Test
    fun addedDailyWidgetsShowTheServersPictureAndTexts() {
        val app = StartHarness.prepare()
        CSAppSharedPreferencesHelper.setConfirmPrivacy(app, true)
        NetController.getInstance(app).setContext(app) // the process-wide controller keeps an earlier test's Application
        // Robolectric also hands an explicit broadcast to every receiver taking its action; on a device
        // only the named provider gets the refresh, so the calendar providers leave the daily ids alone.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<BaseCalendarWidget>().forEach(app::unregisterReceiver)
        val manager = miuiWidgets()
        val ids = listOf(Daily2x2Widget::class.java, Daily4x2Widget::class.java, Daily4x4Widget::class.java)
            .map { manager.createWidget(it, R.layout.widget_image_view) }
        val end = System.currentTimeMillis() + 10_000
        while (ids.any { background(manager.getViewFor(it))?.width != 96 } && System.currentTimeMillis() < end) StartHarness.run(100)

        val item = StartHarness.server().museum.find { true }[0]
        for (id in ids) {
            val view = manager.getViewFor(id)
            assertEquals(96, background(view)?.width)
            assertEquals(item.title, view.findViewById<TextView>(R.id.txt_line1).text.toString())
            assertEquals(item.subtitle, view.findViewById<TextView>(R.id.txt_line2).text.toString())
        }
    }

    @Test
    fun tappingAWidgetOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val manager = miuiWidgets()
        val id = manager.createWidget(Daily4x2Widget::class.java, R.layout.widget_image_view)

        manager.getViewFor(id).findViewById<View>(com.calvotro.clover_common.R.id.content).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun widgetWhoseImageFailsToLoadStillShows() {
        val app = StartHarness.prepare()
        SharedPreferencesHelper.setWidgetInfo(app, StartHarness.server().baseUrl() + "/missing", null, "Mona Lisa", "Louvre", null, null)
        val manager = miuiWidgets()
        val id = manager.createWidget(Daily4x4Widget::class.java, R.layout.widget_image_view)
        val end = System.currentTimeMillis() + 10_000
        while (background(manager.getViewFor(id)) == null && System.currentTimeMillis() < end) StartHarness.run(100)

        val view = manager.getViewFor(id)
        assertEquals(64, background(view)?.width)
        assertEquals("Mona Lisa", view.findViewById<TextView>(R.id.txt_line1).text.toString())
    }

    @Test
    fun tappingAWidgetOpensTheItemItShows() {
        val app = StartHarness.prepare()
        CSAppSharedPreferencesHelper.setConfirmPrivacy(app, true)
        NetController.getInstance(app).setContext(app)
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<BaseCalendarWidget>().forEach(app::unregisterReceiver)
        val manager = miuiWidgets()
        val id = manager.createWidget(Daily4x2Widget::class.java, R.layout.widget_image_view)
        val end = System.currentTimeMillis() + 10_000
        while (background(manager.getViewFor(id))?.width != 96 && System.currentTimeMillis() < end) StartHarness.run(100)
        // The launcher's screen, showing the widget where the user touches it.
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        launcher.setContentView(manager.getViewFor(id))
        StartHarness.run(100)

        val item = StartHarness.server().museum.find { true }[0]
        assertEquals(item.title, launcher.findViewById<TextView>(R.id.txt_line1).text.toString())

        StartHarness.tap(launcher.findViewById(com.calvotro.clover_common.R.id.content))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, opened?.component?.className)
        val page = Robolectric.buildActivity(ContentActivity::class.java, opened).setup().get()
        StartHarness.run(2000)

        assertTrue(StartHarness.texts(page.window.decorView).toString(), StartHarness.texts(page.window.decorView).contains(item.title))
    }
}
