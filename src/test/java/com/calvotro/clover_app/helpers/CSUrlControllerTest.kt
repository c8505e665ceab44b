/*
 * Checks shouldOpenUrlInApp on the application: a market link whose package appears in the honored
 * preference starts a view intent to that app's url, an unlisted one starts the market link
 * itself, both return false, and an https page returns true.
 */
package com.calvotro.clover_app.helpers

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CSUrlControllerTest {

    @Test
    fun marketLinkOpensTheHonoredAppsLinkElseTheStorePageAndNeverTheWebView() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes the preference synchronously, so the list is in place before the first
        // call.
        app.getSharedPreferences("PREFERENCE_NAME_HONORED", Context.MODE_PRIVATE).edit()
            .putString("honored", """{"apps":[{"package_name":"com.a","url":"http://127.0.0.1/a"}]}""").commit()

        assertFalse(app.shouldOpenUrlInApp("market://details?id=com.a", null))
        val known = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, known.action)
        assertEquals("http://127.0.0.1/a", known.dataString)

        assertFalse(app.shouldOpenUrlInApp("market://details?id=com.b", null))
        assertEquals("market://details?id=com.b", shadowOf(app).nextStartedActivity.dataString)

        assertTrue(app.shouldOpenUrlInApp("https://127.0.0.1/page", null))
    }
}
