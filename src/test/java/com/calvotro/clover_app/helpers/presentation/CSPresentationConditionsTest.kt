/*
 * Tests presentation conditions end to end with Robolectric. The first test loads a local pro
 * controller whose showPresentation only counts, then runs its present and dismiss callbacks at
 * once. It triggers that controller before and after the cached honored JSON gains the local_pro
 * user variant. The second test checks that an item with a pv_percent of 0 never passes.
 */
package com.calvotro.clover_app.helpers.presentation

import android.app.Activity
import android.app.Application
import android.view.View
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CSPresentationConditionsTest {

    /** The local pro banner as the app defines it; only its drawing is replaced by a count. */
    class CountingLocalPro(context: Application) : CSBaseLocalProPresentationController(context) {
        var shown = 0
        override fun generateContentView() = View(context)
        override fun getCloseViewId() = 0
        /**
         * Running onPresent and then onDismiss at once finishes each showing straight away, so one
         * trigger's presentation is over before the next trigger starts.
         */
        override fun showPresentation(activity: Activity, item: CSPresentationItemModel,
                                      onDismiss: (() -> Unit)?, onPresent: (() -> Unit)?) {
            shown++
            onPresent?.invoke()
            onDismiss?.invoke()
        }
    }

    @Test
    fun localProShowsOnlyForLocalProUsersAndAtMostTwice() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = CountingLocalPro(app)
        CSPresentationManager.loadCustomPresentations(listOf(controller))

        CSBaseLocalProPresentationController.tryToTriggerLocalProPresentation(activity)
        // Nothing shows while the honored preference does not yet name local_pro.
        assertEquals(0, controller.shown)

        SharedPreferencesHelper.getHonoredPreference(app).edit()
            .putString("honored", """{"user_varient":["local_pro"]}""").commit()
        // There are three triggers but only two shows: the third one is held back, and the stored
        // history count agrees with the counter.
        repeat(3) { CSBaseLocalProPresentationController.tryToTriggerLocalProPresentation(activity) }
        assertEquals(2, controller.shown)
        assertEquals(2, CSPresentationManager.getHistory("localPro").times_from_install)
    }

    @Test
    fun anItemShownAtZeroPercentNeverPasses() {
        val item = CSPresentationItemModel("zero").apply { pv_percent = 0 }
        // With no other field set, only pv_percent decides the result. The value 0 is less than or
        // equal to every draw from nextInt(0, 100), so each of the 1000 evaluations returns false.
        repeat(1000) { assertFalse(item.isConditionPassed(CSPresentationHistoryModel("zero"))) }
    }
}
