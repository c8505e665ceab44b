/*
 * Drives the first start in a Chinese locale through the privacy consent popup and checks what
 * each choice leaves behind. Each test launches the manifest's launcher activity through
 * StartHarness and lets the start run. It then takes the latest popup window, touches one of its
 * buttons at the button's centre and checks the stored consent flag. Finally it destroys that
 * activity and launches again, to see whether a new popup appears.
 */
package com.calvotro.imuseum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
 * The privacy consent on the first start (Chinese locale), answered by a touch on its buttons:
 * accepted once, it does not come back; declined, it closes and asks again on the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class PrivacyConsentTest {

    @Test
    public void acceptedConsentDoesNotComeBackOnTheNextStart() throws Exception {
        ActivityController<Activity> first = StartHarness.launch(StartHarness.prepare());
        StartHarness.run(500);
        // The consent is a PopupWindow, not a dialog, so it is read from the application's shadow;
        // the 500 ms run before this lets the start post it.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        StartHarness.tap(dialog.getContentView().findViewById(R.id.text_confirm));
        assertFalse(dialog.isShowing());
        // The touch must also have stored the acceptance, which is read back through the activity
        // as context.
        assertTrue(CSAppSharedPreferencesHelper.isConfirmPrivacy(first.get()));

        first.pause().stop().destroy();
        StartHarness.launch(StartHarness.prepare());
        StartHarness.run(500);
        // The same object still being the latest popup means the second start opened no new one.
        assertSame(dialog, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void declinedConsentClosesTheDialogAndAsksAgainOnTheNextStart() throws Exception {
        ActivityController<Activity> first = StartHarness.launch(StartHarness.prepare());
        StartHarness.run(500);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StartHarness.tap(dialog.getContentView().findViewById(R.id.text_cancel));
        assertFalse(dialog.isShowing());
        // Declining leaves the stored flag false, which is what makes the next start ask again.
        assertFalse(CSAppSharedPreferencesHelper.isConfirmPrivacy(first.get()));

        first.pause().stop().destroy();
        StartHarness.launch(StartHarness.prepare());
        StartHarness.run(500);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A different popup that is showing proves the second start asked again rather than
        // reusing the closed one.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }
}
