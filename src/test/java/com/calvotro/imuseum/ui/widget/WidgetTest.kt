/*
 * Drives the app's home-screen widgets through Robolectric's AppWidgetManager shadow. Calendar
 * widgets render as views when a host content provider answers the support call, and are drawn
 * into a bitmap on a plain launcher. Daily widgets are filled from the shared local server, and
 * taps open the app or the item shown. miuiWidgets registers the answering provider before the
 * manager is fetched. The daily tests poll the looper until the background bitmap appears or
 * reaches its expected width. forgetProcessWideState resets the controller's flag and the
 * analytics store's four maps by reflection after every test.
 */
package com.calvotro.imuseum.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.graphics.Color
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
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    /** The MIUI widget host answers that it takes RemoteViews content, so the calendar stays readable views. */
    class MiuiHost : ContentProvider() {
        /**
         * Answers any call by putting true under the method name, so whichever key the caller
         * reads comes back true; the other members return nothing.
         */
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
        // The controller is a Kotlin object, so setBoolean receives its instance, while the
        // store's maps are read with get(null) as static fields.
        WidgetController::class.java.getDeclaredField("miuiChecked").apply { isAccessible = true }.setBoolean(WidgetController, false)
        for (name in listOf("eventsWaitToSave", "sessionsWaitToSave", "eventsSaved", "sessionsSaved")) {
            (CSAnalyticsStore::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
    }

    /**
     * Depth-first collection of every TextView under the view, in child order; a leaf that is not
     * a TextView adds nothing.
     */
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
        // Only today's day cell carries a background, so exactly one txt_day view with a
        // background must exist, and it must show today's day number.
        val today = texts(view).filter { it.id == R.id.txt_day && it.background != null }
        assertEquals(listOf(now.get(Calendar.DAY_OF_MONTH).toString()), today.map { it.text.toString() })
    }

    /**
     * On a launcher without MIUI's widget support the calendar is drawn into the widget's picture: its
     * month grid spans the widget, seven equal cells a row, today's cell marked in its weekday's column,
     * and the weekday names stay on one line.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    fun calendarWidgetsOnAPlainLauncherDrawTheWholeMonthGrid() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // At xhdpi the density is 2, so 24 * dp is 48 px and 16 * dp is 32 px.
        val dp = app.resources.displayMetrics.density
        val now = Calendar.getInstance()
        val first = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Today's column with Sunday as 0, e.g. a Wednesday gives 4 - 1 = 3.
        val column = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        // Row of today in a Sunday-first grid: the day offset plus the 1st's column, divided by 7;
        // if the 1st falls on a Friday (column 5), the 10th lands in row (9 + 5) / 7 = 2.
        val week = (now.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) / 7
        for (widget in listOf(Calendar2x2Widget::class.java, Calendar4x2Widget::class.java, Calendar4x4Widget::class.java)) {
            val id = manager.createWidget(widget, R.layout.widget_image_view)
            val picture = (manager.getViewFor(id).findViewById<ImageView>(R.id.image_widget_bg).drawable as BitmapDrawable).bitmap
            // A pixel one row below the top, at the middle, is taken as the picture's ground
            // colour.
            val ground = picture.getPixel(picture.width / 2, 1)
            fun near(c: Int, to: Int, by: Int) =
                Math.abs(Color.red(c) - Color.red(to)) + Math.abs(Color.green(c) - Color.green(to)) + Math.abs(Color.blue(c) - Color.blue(to)) <= by
            // today's mark: the half-transparent red over the picture
            val mark = Color.rgb((0xFF + Color.red(ground)) / 2, (0x52 + Color.green(ground)) / 2, (0x52 + Color.blue(ground)) / 2)
            // Collects every pixel within a summed RGB difference of 24 from the mark colour;
            // their bounding box is taken as today's cell, so the mark must fill exactly one cell.
            val marked = (0 until picture.width).flatMap { x -> (0 until picture.height).map { y -> x to y } }
                .filter { (x, y) -> near(picture.getPixel(x, y), mark, 24) }
            val name = widget.simpleName
            assertTrue("$name: today is marked", marked.isNotEmpty())
            val left = marked.minOf { it.first }
            val top = marked.minOf { it.second }
            val cell = marked.maxOf { it.first } - left + 1
            val line = marked.maxOf { it.second } - top + 1
            // Seven cells must span the width less at most 24 dp, without exceeding it; at xhdpi a
            // 340 px picture needs cells from 42 to 48 px wide.
            assertTrue("$name: a cell $cell px wide in a ${picture.width} px widget", cell * 7 >= picture.width - 24 * dp && cell * 7 <= picture.width)
            // Stepping back today's column times the cell width from the mark's left edge gives
            // the grid's left edge, which must lie within 16 dp of the picture's left.
            val gridLeft = left - column * cell
            assertTrue("$name: today in column $column starts at $left", gridLeft >= 0 && gridLeft <= 16 * dp)
            // the weekday names fill the line above the first week, and nothing of them stands above it
            val header = top - (week + 1) * line
            // The middle half of Wednesday's column, from a quarter to three quarters of the cell,
            // avoids ink from the neighbouring names.
            val wednesday = (gridLeft + 3 * cell + cell / 4) until (gridLeft + 3 * cell + cell * 3 / 4)
            // A row has ink if any pixel in that span differs from the ground by more than 60.
            fun ink(y: Int) = wednesday.any { x -> !near(picture.getPixel(x, y), ground, 60) }
            assertTrue("$name: weekday names in the header line", (header until header + line).any(::ink))
            // The half line above the header must hold no ink at all.
            assertTrue("$name: weekday names on one line", (header - line / 2 until header).none(::ink))
        }
    }

    private fun miuiWidgets(): org.robolectric.shadows.ShadowAppWidgetManager {
        // Registers MiuiHost under that authority before the manager is fetched; the
        // plain-launcher test skips this call and gets the drawn picture instead.
        Robolectric.setupContentProvider(MiuiHost::class.java, "com.miui.personalassistant.widget.external")
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
    }

    /**
     * Null while the image view holds no bitmap, which the polling loops treat as not loaded yet.
     */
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
        // Runs the looper in 100 ms steps until all three backgrounds are 96 px wide or 10 seconds
        // pass; the assertions below then name any widget that never got there.
        while (ids.any { background(manager.getViewFor(it))?.width != 96 } && System.currentTimeMillis() < end) StartHarness.run(100)

        // The server's first museum item, found with an always-true predicate, supplies the
        // expected title and subtitle.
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

        // The click on the content view starts MainActivity, which is read back as the next
        // started intent.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun widgetWhoseImageFailsToLoadStillShows() {
        val app = StartHarness.prepare()
        // Saves widget info whose image URL is a path under the server that it does not serve,
        // with a title and subtitle and the other fields null.
        SharedPreferencesHelper.setWidgetInfo(app, StartHarness.server().baseUrl() + "/missing", null, "Mona Lisa", "Louvre", null, null)
        val manager = miuiWidgets()
        val id = manager.createWidget(Daily4x4Widget::class.java, R.layout.widget_image_view)
        val end = System.currentTimeMillis() + 10_000
        // Waits for any bitmap rather than a given width, since the failed load still leaves one;
        // it must be 64 px wide.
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
        // MainActivity is built from the intent the tap fired, and it must in turn start
        // ContentActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, opened?.component?.className)
        val page = Robolectric.buildActivity(ContentActivity::class.java, opened).setup().get()
        // 2000 ms of looper time lets the content page fill its texts before they are searched.
        StartHarness.run(2000)

        // The collected texts of the page serve as the failure message.
        assertTrue(StartHarness.texts(page.window.decorView).toString(), StartHarness.texts(page.window.decorView).contains(item.title))
    }
}
