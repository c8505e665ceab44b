/*
 * Checks two queueing rules of CSBannerNotification under Robolectric. The first rule is that
 * dismissAll clears both the shown banner and the queued banner, so a later toast shows alone. The
 * second is that a banner left behind by a destroyed activity does not hold back the next
 * activity's banner. Each test idles the main looper before it reads the decor view's texts
 * through StartHarness, so the banner work that was posted has already run.
 */
package com.calvotro.clover_app

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.calvotro.imuseum.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CSBannerNotificationTest {

    @Test
    fun dismissAllRemovesEveryBannerAndTheNextOneIsShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CSBannerNotification.show(activity, title = "First", delay = 0, animation = false)
        CSBannerNotification.show(activity, cutInQueue = true, title = "Second", delay = 0, animation = false)
        // Two banners are pending at this point, and the second was cut ahead of the first, so
        // dismissAll has to remove both of them before the toast is shown.
        CSBannerNotification.dismissAll(activity)
        CSBannerNotification.showToast(activity, "Third")
        ShadowLooper.idleMainLooper()
        // Filtering to the three known titles keeps the window's other texts out of the
        // comparison.
        assertEquals(listOf("Third"), StartHarness.texts(activity.window.decorView)
            .filter { it in listOf("First", "Second", "Third") })
    }

    @Test
    fun aLastingBannerOfADestroyedActivityHoldsBackNoOtherBanner() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Clears any banner still pending before this test, so only this test's banners count.
        CSBannerNotification.dismissAll(first.get())
        CSBannerNotification.show(first.get(), category = "First", title = "First", delay = 0, animation = false)
        // The case under test is an activity destroyed while its categorised banner is still up.
        first.destroy()
        val next = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CSBannerNotification.show(next, title = "Next", delay = 0, animation = false)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Next"), StartHarness.texts(next.window.decorView).filter { it == "Next" })
    }
}
