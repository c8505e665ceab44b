package com.calvotro.imuseum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotro.imuseum.R;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.net.CloudNetController;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.SettingActivity;
import com.calvotro.imuseum.ui.adapter.SettingListAdapter;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.imuseum.ui.views.GuideTab;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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

    /** The app started as a fresh process would (the controllers on this test's application), on the Me tab. */
    private static Activity meTab() throws Exception {
        Application app = StartHarness.prepare();
        AppApplication.userToken = null;
        CloudNetController.getInstance(app).setContext(app);
        NetController.getInstance(app).setContext(app);
        Activity activity = StartHarness.launch(app).get();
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

    /** Settings, opened from the More tab's settings button. */
    private static SettingActivity openSettings(Activity main) {
        ((GuideTab) main.findViewById(R.id.mTabbar)).getTabAt(4).select();
        StartHarness.run(300);
        main.findViewById(R.id.setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        StartHarness.run(300);
        return settings;
    }

    /** The settings row with the title, as the list draws it. */
    private static View row(SettingActivity settings, String title) {
        ListView list = settings.findViewById(R.id.mListSetting);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            Object holder = row.getTag();
            TextView titleView = holder == null ? null : ((SettingListAdapter.ViewHolder) holder).titleView;
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean requested(String path) throws Exception {
        for (String[] r : StartHarness.server().requests()) {
            if (r[1].startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logOutFromSettingsAfterConfirmingShowsTheSignInFormAgain() throws Exception {
        String name = storedUser();
        Activity main = meTab();
        signIn(main, name, "secret1");
        SettingActivity settings = openSettings(main);
        row(settings, "退出登录").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartHarness.texts(confirm.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartHarness.run(1000);
        assertTrue(settings.isFinishing());
        assertNull(AppApplication.userToken);
        ((GuideTab) main.findViewById(R.id.mTabbar)).getTabAt(3).select();
        StartHarness.run(300);
        assertTrue(main.findViewById(com.calvotro.clover_cloud.R.id.cs_button_sign_in).isShown());
        assertFalse(texts(main).contains("@" + name));
    }

    @Test
    public void theVersionRowOffersANewerVersionOrSaysThereIsNone() throws Exception {
        Activity main = meTab();
        SettingActivity settings = openSettings(main);
        assertTrue(texts(settings).toString(), texts(settings).contains("当前版本"));
        StartHarness.server().app.setVersion(19, "0.4", "New museums");
        row(settings, "当前版本").performClick();
        StartHarness.run(1500);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartHarness.texts(update.getWindow().getDecorView()).toString().contains("0.4"));
        update.dismiss();
        StartHarness.server().app.setVersion(18, "0.3", "");
        row(settings, "当前版本").performClick();
        StartHarness.run(1500);
        assertEquals(main.getString(R.string.local_update), ShadowToast.getTextOfLatestToast());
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
