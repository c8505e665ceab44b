/*
 * Runs the app's analytics against the shared local server and checks what reaches it: events
 * queued while the server refuses them, screen views, button clicks on one tab, widget additions,
 * and a queue larger than one push. The server object is shared across tests, so each test notes
 * the event keys it already holds and compares only the new ones. pushAndWait forces a push and
 * polls the store's pushing flag. fromTheStart launches the app, lets the caller act, then moves a
 * hand-made lifecycle up and back down so the app's observer reacts as it does to the process
 * going to the background.
 */
package com.calvotro.imuseum.ui.utils

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.preference.PreferenceManager
import android.view.View
import com.calvotro.imuseum.R
import com.calvotro.imuseum.StartHarness
import com.calvotro.imuseum.ui.views.GuideTab
import com.calvotro.imuseum.ui.widget.Daily2x2Widget
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calvotro.clover_app.analytics.ApplicationLifecycle
import com.calvotro.clover_app.analytics.CSAnalyticsManager
import com.calvotro.clover_app.analytics.CSAnalyticsStore
import com.calvotro.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperTest {

    /**
     * Returns when no push is in flight or after 20 seconds, whichever comes first; it never fails
     * on timeout, so a slow push shows up as a failed assertion afterwards.
     */
    private fun pushAndWait() {
        CSAnalyticsStore.pushData(isForce = true)
        val end = System.currentTimeMillis() + 20_000
        while (CSAnalyticsStore.pushing && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun eventRecordedWhileTheServerIsDownReachesItInALaterPush() {
        val app = RuntimeEnvironment.getApplication()
        val server = StandInServer.shared()
        val known = server.analytics.events().keys
        CSAnalyticsManager.init(app, "imsm", "1.0", 1, false)
        // Points the BASE preference at the local server's URL before anything is pushed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BASE", server.baseUrl()).commit()

        server.analytics.setDown(true)
        AnalyticsHelper.sendEvent("MoreFragment", "Sections", "ClickButton", "Setting")
        pushAndWait()
        // While the server is down nothing new arrives, so its key set still equals the one noted
        // before.
        assertEquals(known, server.analytics.events().keys)

        server.analytics.setDown(false)
        pushAndWait()
        // The queued click arrives with the second push; last() takes the newest new event, and
        // its session id must lead to a session recorded with the app id given to init.
        val events = server.analytics.events().filterKeys { it !in known }.values
        assertEquals("ClickButton", events.last().get("event").asString)
        val click = events.last()
        assertEquals("Setting", click.get("label").asString)
        assertEquals("MoreFragment", click.getAsJsonObject("metadata").get("screen").asString)
        assertEquals("imsm", server.analytics.sessions()[click.get("session_id").asString]!!.get("app_id").asString)
        // Once the push has succeeded, nothing remains in the store's saved events.
        assertTrue(CSAnalyticsStore.eventsSaved.isEmpty())
    }

    /** The app from its start; what it records is pushed when the process goes to the background. */
    private fun fromTheStart(use: (Activity) -> Unit): List<JsonObject> {
        val known = StandInServer.shared().analytics.events().keys
        val activity = StartHarness.launch(StartHarness.prepare()).get()
        StartHarness.run(2500)
        use(activity)
        // Robolectric starts no ProcessLifecycleOwner; the app's observer gets the process's start and stop here.
        val process = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        process.lifecycle.addObserver(ApplicationLifecycle())
        // Raising the registry to STARTED and then lowering it to CREATED dispatches ON_START and
        // then ON_STOP to the observer, in that order.
        process.lifecycle.currentState = Lifecycle.State.STARTED
        process.lifecycle.currentState = Lifecycle.State.CREATED
        val end = System.currentTimeMillis() + 20_000
        while (CSAnalyticsStore.pushing && System.currentTimeMillis() < end) Thread.sleep(50)
        return StandInServer.shared().analytics.events().filterKeys { it !in known }.values.toList()
    }

    /**
     * Labels of the events with the given name, in server order; an event without a label
     * contributes null rather than failing.
     */
    private fun List<JsonObject>.labels(event: String) = filter { it.get("event").asString == event }.map { it.get("label")?.asString }

    @Test
    fun openingAListScreenIsPushedWithItsSession() {
        val events = fromTheStart { }
        val view = events.first { it.get("category").asString == "screen" && it.get("event").asString == "view" }
        val session = StandInServer.shared().analytics.sessions()[view.get("session_id").asString]!!
        assertEquals(listOf("main", "imsm"), listOf(session.get("app_target").asString, session.get("app_id").asString))
    }

    @Test
    fun tappingMoresButtonsIsPushed() {
        val events = fromTheStart { activity ->
            activity.findViewById<GuideTab>(R.id.mTabbar).getTabAt(4)!!.select()
            // Gives the selected tab 500 ms of looper time so its views exist before they are
            // clicked.
            StartHarness.run(500)
            for (id in listOf(R.id.setting, R.id.feedback, R.id.share)) activity.findViewById<View>(id).performClick()
        }
        // takeLast(3) keeps only this test's three clicks, in click order, even if the launch
        // recorded other ClickButton events.
        assertEquals(listOf("Setting", "Feedback", "Share"), events.labels("ClickButton").takeLast(3))
    }

    @Test
    fun addingAWidgetIsPushedUnderTheWidgetSession() {
        val events = fromTheStart { activity ->
            shadowOf(AppWidgetManager.getInstance(activity)).createWidget(Daily2x2Widget::class.java, R.layout.widget_image_view)
        }
        val add = events.first { it.get("event").asString == "add_widget" }
        assertEquals("daily_widget", add.get("category").asString)
        assertEquals("widget", StandInServer.shared().analytics.sessions()[add.get("session_id").asString]!!.get("app_target").asString)
    }

    @Test
    fun pastFiveHundredEventsAPushTakesFiveHundredWithTheirSession() {
        val server = StandInServer.shared()
        val known = server.analytics.events().keys
        // 501 events is one more than a single push takes, so exactly 500 must arrive after one
        // push.
        repeat(501) { AnalyticsHelper.sendEvent("MoreFragment", "Sections", "ClickButton", "Share") }

        pushAndWait()
        val sent = server.analytics.events().filterKeys { it !in known }.values
        assertEquals(500, sent.size)
        // Every event that arrived must have its session on the server as well.
        assertTrue(sent.all { server.analytics.sessions().containsKey(it.get("session_id").asString) })
    }
}
