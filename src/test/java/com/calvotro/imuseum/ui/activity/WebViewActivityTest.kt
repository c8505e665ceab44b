/*
 * Starts the in-app browser from a plain host activity through its start helper, then builds it
 * from the intent that helper fired. The test checks the URL the browser loads and how its
 * WebViewClient treats later navigations. An ordinary link stays in the WebView and leaves the
 * activity open, while a URL carrying the _close=1 parameter is taken over by the client and
 * finishes the activity.
 */
package com.calvotro.imuseum.ui.activity

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * Minimal main-frame GET request with a gesture and no headers, enough for
     * shouldOverrideUrlLoading to read its URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loadsTheUrlFollowsLinksAndACloseLinkFinishes() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(host, "http://127.0.0.1/page")
        // The app's launching hook may open its home cloud page meanwhile; take the browser's start.
        val started = generateSequence { shadowOf(host).nextStartedActivity }.first { it.component?.className == WebViewActivity::class.java.name }
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        val web = shadowOf(activity.webView)
        assertEquals("http://127.0.0.1/page", web.lastLoadedUrl)
        // false means the WebView loads the link itself and the activity stays open.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(activity.webView, request("http://127.0.0.1/next")))
        assertFalse(activity.isFinishing)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(activity.webView, request("http://127.0.0.1/done?_close=1")))
        assertTrue(activity.isFinishing)
    }
}
