/*
 * Builds the user guide screen at a fixed 360 by 640 dp xhdpi configuration and checks that its
 * toolbar, pager, page dots and bottom button lie top to bottom without overlapping. It then taps
 * the bottom button through all six pages, reading its label before the first tap and after the
 * fifth. The sixth tap must finish the activity.
 */
package com.calvotro.imuseum.ui.activity

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.calvotro.clover_app.R
import com.calvotro.imuseum.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserGuideActivityTest {

    @Test
    fun nextPagesThroughToDoneWhichFinishes() {
        val activity = Robolectric.buildActivity(UserGuideActivity::class.java).setup().get()
        val pager: ViewPager2 = activity.findViewById(R.id.view_pager)
        val button: TextView = activity.findViewById(R.id.button_bottom)
        // toolbar, page, page dots and button stand one below the other
        val stack = listOf(R.id.toolbar, R.id.view_pager, R.id.tab_layout, R.id.button_bottom).map { activity.findViewById<View>(it) }
        // zipWithNext pairs each view with the next one, so three comparisons cover the four
        // views; each view's bottom edge (window y plus height) must not pass the next view's top,
        // e.g. a toolbar at y 0 with height 112 needs the pager at y 112 or lower.
        stack.zipWithNext().forEach { (above, below) ->
            val a = IntArray(2).also { above.getLocationInWindow(it) }
            val b = IntArray(2).also { below.getLocationInWindow(it) }
            assertTrue("$above over $below", a[1] + above.height <= b[1])
        }
        assertEquals(6, pager.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.guide_next_step), button.text.toString())
        // Each tap advances one page, so after tap n the current item is n; five taps reach index
        // 5, the last of the six pages.
        for (page in 1..5) {
            StartHarness.tap(button)
            assertEquals(page, pager.currentItem)
        }
        assertEquals(activity.getString(R.string.guide_finish), button.text.toString())
        // On the last page the same button finishes the activity instead of paging.
        StartHarness.tap(button)
        assertTrue(activity.isFinishing)
    }
}
