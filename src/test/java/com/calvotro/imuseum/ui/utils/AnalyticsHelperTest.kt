package com.calvotro.imuseum.ui.utils

import android.preference.PreferenceManager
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

    private fun pushAndWait() {
        CSAnalyticsStore.pushData(isForce = true)
        val end = System.currentTimeMillis() + 20_000
        while (CSAnalyticsStore.pushing && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun eventRecordedWhileTheServerIsDownReachesItInALaterPush() {
        val app = RuntimeEnvironment.getApplication()
        val server = StandInServer.shared()
        CSAnalyticsManager.init(app, "imsm", "1.0", 1, false)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BASE", server.baseUrl()).commit()

        server.analytics.setDown(true)
        AnalyticsHelper.sendEvent("MoreFragment", "Sections", "ClickButton", "Setting")
        pushAndWait()
        assertTrue(server.analytics.events().isEmpty())

        server.analytics.setDown(false)
        pushAndWait()
        val events = server.analytics.events().values
        // session_start goes out with a tracker's first event, which an earlier test in this JVM may have sent.
        assertEquals("ClickButton", events.last().get("event").asString)
        val click = events.last()
        assertEquals("Setting", click.get("label").asString)
        assertEquals("MoreFragment", click.getAsJsonObject("metadata").get("screen").asString)
        assertEquals("imsm", server.analytics.sessions()[click.get("session_id").asString]!!.get("app_id").asString)
        assertTrue(CSAnalyticsStore.eventsSaved.isEmpty())
    }
}
