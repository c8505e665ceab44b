/*
 * Parses an ad whose close item is nested in a vertical stack, builds its hybrid view at 1080 by
 * 1920 and checks that clicking the close item calls the dismiss callback once.
 */
package com.calvotro.clover_app.models.presentaion

import android.view.View
import android.widget.TextView
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.calvotro.imuseum.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CSAdBaseHybridModelTest {

    @Test
    fun closeInsideAStackDismissesTheAd() {
        CSPresentationManager.context = RuntimeEnvironment.getApplication()
        val ad = CSPresentationManager.gson.fromJson(
            """{"ad_key": "stack", "hybrid": {"views": [{"style": "v_stack", "views": [
                {"style": "text", "text": "Visit the museum"}, {"style": "close", "title": "Skip"}]}]}}""",
            CSAdItemModel::class.java
        )
        var dismissed = 0
        val view = CSAdBaseHybridModel.generateHybridView(ad.hybrid!!, 1080, 1920) { dismissed++ }
        (StartHarness.find(view, TextView::class.java, "Skip").parent as View).performClick()
        assertEquals(1, dismissed)
    }
}
