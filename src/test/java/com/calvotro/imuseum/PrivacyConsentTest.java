package com.calvotro.imuseum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy consent on the first start (Chinese locale): accepted once, it does not come back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp")
public class PrivacyConsentTest {

    @Test
    public void acceptedConsentDoesNotComeBackOnTheNextStart() throws Exception {
        ActivityController<Activity> first = StartHarness.launch(StartHarness.prepare());
        StartHarness.run(500);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getContentView().findViewById(R.id.text_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(CSAppSharedPreferencesHelper.isConfirmPrivacy(first.get()));

        first.pause().stop().destroy();
        StartHarness.launch(StartHarness.prepare());
        StartHarness.run(500);
        assertSame(dialog, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
