package com.calvotro.imuseum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.calvotro.imuseum.R;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.imuseum.ui.views.GuideTab;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's account jobs (issue 6) and the More tab's settings (issue 7), from the app's start
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountAndSettingsTest {

    private static int users;

    /** A user the server holds, under a name of its own for each test. */
    private static String storedUser() throws Exception {
        String name = "visitor" + (++users) + System.nanoTime() % 10000;
        StartHarness.server().accounts.add(name, name + "@example.com", "secret1");
        return name;
    }

    /** The app started, on the Me tab. */
    private static Activity meTab() throws Exception {
        Activity activity = StartHarness.launch(StartHarness.prepare()).get();
        StartHarness.run(1500);
        ((GuideTab) activity.findViewById(R.id.mTabbar)).getTabAt(3).select();
        StartHarness.run(500);
        return activity;
    }

    private static void signIn(Activity activity, String name, String password) {
        View root = activity.getWindow().getDecorView();
        root.findViewById(com.calvotro.clover_cloud.R.id.cs_button_sign_in).performClick();
        ((EditText) root.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_name)).setText(name);
        ((EditText) root.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_password)).setText(password);
        root.findViewById(com.calvotro.clover_cloud.R.id.cs_button_signin).performClick();
        StartHarness.run(2500);
    }

    private static boolean requested(String path) throws Exception {
        for (String[] r : StartHarness.server().requests()) {
            if (r[1].startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(Activity activity) {
        return StartHarness.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void signInOnTheMeTabShowsTheUsersPageAndAvatar() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        assertNotNull(activity.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_name));
        signIn(activity, name, "secret1");
        assertTrue(texts(activity).toString(), texts(activity).contains("@" + name));
        assertTrue(requested("/images/avatar-" + name + ".png"));
        assertEquals(Presenter.getUserToken(activity), AppApplication.userToken);
    }

    @Test
    public void aWrongPasswordKeepsTheFormAndSaysSo() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        signIn(activity, name, "wrong-one");
        assertEquals("Invalid login or password.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_name).isShown());
    }
}
