package com.calvotro.imuseum.ui.activity

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.calvotro.clover_app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UserGuideActivityTest {

    @Test
    fun nextPagesThroughToDoneWhichFinishes() {
        val activity = Robolectric.buildActivity(UserGuideActivity::class.java).setup().get()
        val pager: ViewPager2 = activity.findViewById(R.id.view_pager)
        val button: TextView = activity.findViewById(R.id.button_bottom)
        assertEquals(6, pager.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.guide_next_step), button.text.toString())
        for (page in 1..5) {
            button.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(page, pager.currentItem)
        }
        assertEquals(activity.getString(R.string.guide_finish), button.text.toString())
        button.performClick()
        assertTrue(activity.isFinishing)
    }
}
