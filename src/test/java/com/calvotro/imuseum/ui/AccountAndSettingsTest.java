/*
 * Drives the app under Robolectric from a fresh start to its Me and More tabs, then exercises
 * sign-in, sign-up, profile editing, log-out and the settings list against the harness's HTTP
 * server. Each test checks both what the screens show and what the server recorded. The helpers
 * chain together: meTab prepares and launches the app; signIn uses form, which uses frames, to
 * reach and submit the sign-in page. Robolectric only records started activities, so openSettings,
 * editProfile and webPage build the next recorded intent by hand. Tests that change the served
 * version or the base URL set the earlier values back before they end.
 */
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.config.CommonApi;
import com.calvotro.imuseum.models.dao.ListDataModel;
import com.calvotro.imuseum.net.CloudNetController;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.SettingActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.adapter.SettingListAdapter;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.imuseum.ui.views.GuideTab;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.calvotro.standin.AccountHandlers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's account jobs and the More tab's settings, from the app's start
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountAndSettingsTest {

    /**
     * Counts storedUser calls in this run, so two users made in one run never get the same name
     * even if their nanoTime remainders match.
     */
    private static int users;
    /**
     * Controller of the most recently launched main activity; meTab replaces it on each call.
     * Tests that declare a local main activity shadow this field, but editProfileFromTheMePage
     * uses the field to pause and resume the Me page.
     */
    private static ActivityController<Activity> main;

    /** A user the server holds, under a name of its own for each test. */
    private static String storedUser() throws Exception {
        // For example, the third call at a nanoTime ending in 41234 gives "visitor3" + "1234",
        // that is "visitor31234".
        String name = "visitor" + (++users) + System.nanoTime() % 10000;
        // Registers the user with password "secret1", the password the tests later pass to signIn.
        StartHarness.server().accounts.add(name, name + "@example.com", "secret1");
        return name;
    }

    /** The app started as a fresh process would (the controllers and file paths on this test's application), on the Me tab. */
    private static Activity meTab() throws Exception {
        Application app = StartHarness.prepare();
        // Clears the static token so a sign-in from an earlier test in the same JVM does not carry
        // over; the log-out and sign-in tests assert on this field.
        AppApplication.userToken = null;
        // Both network controllers are singletons, and a context kept from an earlier test's
        // application would point at that application's files, so both are rebound to this one.
        CloudNetController.getInstance(app).setContext(app);
        NetController.getInstance(app).setContext(app);
        // FileProvider keeps its parsed path rules per authority in the static sCache map;
        // clearing it makes the rules be rebuilt from this application's directories rather than a
        // previous one's.
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        main = StartHarness.launch(app);
        Activity activity = main.get();
        // Gives startup work, such as the silent version check that theStartChecksSilently relies
        // on, time to finish before the tab is changed. Tab index 3 is the Me tab.
        StartHarness.run(1500);
        ((GuideTab) activity.findViewById(R.id.mTabbar)).getTabAt(3).select();
        StartHarness.run(500);
        return activity;
    }

    /** Lets the window draw for a while, as a device does, so the pager's scroll to a form ends. */
    private static void frames(Activity activity) {
        // Drawing is what advances a scroller-driven pager, so the decor is drawn into an
        // offscreen bitmap of its own size: eight draws with 100 ms after each, about 800 ms in
        // all.
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 8; i++) {
            decor.draw(canvas);
            StartHarness.run(100);
        }
    }

    /** The Me tab's entry button (sign in or sign up) touched, and its form shown. */
    private static View form(Activity activity, int button) {
        // Taps the entry button and then draws frames so the pager has scrolled to the form; the
        // caller looks the form's fields up on the returned decor.
        View root = activity.getWindow().getDecorView();
        StartHarness.tap(root.findViewById(button));
        frames(activity);
        return root;
    }

    /**
     * Makes no assertion of its own: it waits 2500 ms for the request and the page update, so a
     * test can check either success or the failure toasts afterwards.
     */
    private static void signIn(Activity activity, String name, String password) {
        // cs_button_sign_in opens the form, while cs_button_signin on it submits.
        View root = form(activity, com.calvotro.clover_cloud.R.id.cs_button_sign_in);
        ((EditText) root.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_name)).setText(name);
        ((EditText) root.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_password)).setText(password);
        StartHarness.tap(root.findViewById(com.calvotro.clover_cloud.R.id.cs_button_signin));
        StartHarness.run(2500);
    }

    /** Settings, opened from the More tab's settings button. */
    private static SettingActivity openSettings(Activity main) {
        ((GuideTab) main.findViewById(R.id.mTabbar)).getTabAt(4).select();
        // Tab index 4 is the More tab; the wait lets its page attach before the settings button is
        // looked up.
        StartHarness.run(300);
        main.findViewById(R.id.setting).performClick();
        // Robolectric records the intent instead of starting the activity; this call removes it
        // from the queue, so the next call returns the following start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs create, start and resume, so the list is in place before rows are looked up.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        StartHarness.run(300);
        return settings;
    }

    /** The settings row with the title, as the list draws it. */
    private static View row(SettingActivity settings, String title) {
        // Asks the adapter for a fresh view at each position, with no recycled view, so rows that
        // lie off screen are found as well.
        ListView list = settings.findViewById(R.id.mListSetting);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            Object holder = row.getTag();
            // Rows whose tag is not a ViewHolder yield no title and are skipped.
            TextView titleView = holder == null ? null : ((SettingListAdapter.ViewHolder) holder).titleView;
            if (titleView != null && title.equals(titleView.getText().toString())) {
                // The returned view is not attached to the list, so performClick reaches only
                // listeners the adapter set on the row itself, not the ListView's item click
                // listener.
                return row;
            }
        }
        // Fails the test with the missing title rather than returning null.
        throw new AssertionError("no row " + title);
    }

    /** The page the web view started from the activity loads, as the stand-in server answers it. */
    private static String webPage(Activity from) throws Exception {
        // Consumes the next started activity, so it must follow directly after the click that
        // opens the page.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView view = StartHarness.find(web.getWindow().getDecorView(), WebView.class, null);
        // Robolectric's WebView only records the URL, so the page is fetched here over a plain
        // connection to the same address.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        // The headers the page was loaded with: the account pages' session cookie.
        if (shadowOf(view).getLastAdditionalHttpHeaders() != null) shadowOf(view).getLastAdditionalHttpHeaders().forEach(connection::setRequestProperty);
        // The body is read completely and decoded as UTF-8 so the tests can search it for
        // headings.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Matches the second field of each recorded request by prefix, so a path followed by a query
     * string still counts.
     */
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
        // Signs in first so there is a session for the settings row to end.
        String name = storedUser();
        Activity main = meTab();
        signIn(main, name, "secret1");
        SettingActivity settings = openSettings(main);
        row(settings, "退出登录").performClick();
        // Only the newest dialog is examined; it must be the confirmation that the row's click
        // opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartHarness.texts(confirm.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        // The negative button is the one that ends the session here, as the assertions that follow
        // show.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartHarness.run(1000);
        // Logging out also finishes the settings screen.
        assertTrue(settings.isFinishing());
        assertNull(AppApplication.userToken);
        ((GuideTab) main.findViewById(R.id.mTabbar)).getTabAt(3).select();
        StartHarness.run(300);
        assertTrue(main.findViewById(com.calvotro.clover_cloud.R.id.cs_button_sign_in).isShown());
        // The "@" handle is how the Me page shows a signed-in user, so it must be gone.
        assertFalse(texts(main).contains("@" + name));
    }

    @Test
    public void theVersionRowOffersANewerVersionOrSaysThereIsNone() throws Exception {
        Activity main = meTab();
        SettingActivity settings = openSettings(main);
        assertTrue(texts(settings).toString(), texts(settings).containsAll(java.util.Arrays.asList(settings.getString(R.string.setting_title), "当前版本")));
        // A row at child index 1 with a nonzero height proves the list was really laid out and not
        // merely filled.
        assertTrue(((ListView) settings.findViewById(R.id.mListSetting)).getChildAt(1).getHeight() > 0);
        // The server now answers with version code 19; the click is expected to bring up a dialog
        // naming "0.4".
        StartHarness.server().app.setVersion(19, "0.4", "New museums");
        row(settings, "当前版本").performClick();
        StartHarness.run(1500);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartHarness.texts(update.getWindow().getDecorView()).toString().contains("0.4"));
        // Closes the update dialog so the second check runs with no dialog open.
        update.dismiss();
        // With version code 18 the same row answers with the local_update toast instead of a
        // dialog.
        StartHarness.server().app.setVersion(18, "0.3", "");
        row(settings, "当前版本").performClick();
        StartHarness.run(1500);
        assertEquals(main.getString(R.string.local_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfileFromTheMePageChangesTheNicknameAndBioShownThere() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        signIn(activity, name, "secret1");
        // The header view tagged "RIGHT" is the profile button on the Me page.
        activity.getWindow().getDecorView().findViewWithTag("RIGHT").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The action is behind the auth gate, which a fresh sign-in opens without a restart.
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<SettingActivity> edit = Robolectric.buildActivity(SettingActivity.class, opened).setup();
        assertTrue(texts(edit.get()).contains(edit.get().getString(R.string.setting_edit_profile)));
        // Pauses the main activity as the system would while another screen covers it; the resume
        // at the end is what lets it show the new profile.
        main.pause();
        ListView rows = edit.get().findViewById(com.calvotro.clover_cloud.R.id.list_setting);
        ((EditText) rows.getAdapter().getView(3, null, rows).findViewById(com.calvotro.clover_cloud.R.id.edit_input)).setText("Ann the Curator");
        ((EditText) rows.getAdapter().getView(7, null, rows).findViewById(com.calvotro.clover_cloud.R.id.edit_input)).setText("Likes old maps");
        // The profile is saved on leaving, so the screen is finished and taken through its
        // lifecycle to destroy, then the upload is given 1500 ms.
        edit.get().finish();
        edit.pause().stop().destroy();
        StartHarness.run(1500);
        main.resume();
        StartHarness.run(2000);
        // The server's stored nickname proves the change was sent, not only shown locally.
        assertEquals("Ann the Curator", StartHarness.server().accounts.accounts().get(name).nickname);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(java.util.Arrays.asList("Ann the Curator", "Likes old maps")));
    }

    @Test
    public void aProfileEditOutlivesARotationAndIsSavedOnLeaving() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        signIn(activity, name, "secret1");
        activity.getWindow().getDecorView().findViewWithTag("RIGHT").performClick();
        ActivityController<SettingActivity> edit = Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ListView rows = edit.get().findViewById(com.calvotro.clover_cloud.R.id.list_setting);
        ((EditText) rows.getAdapter().getView(3, null, rows).findViewById(com.calvotro.clover_cloud.R.id.edit_input)).setText("Ann the Curator");
        // Moves to the account and security page inside the same activity before the rotation, so
        // the recreated activity has to restore both the page and the typed nickname.
        tapRow(edit.get(), "账号与安全");
        edit.recreate();
        StartHarness.run(500);
        // Going back returns from the security page to the edit list before leaving.
        edit.get().getOnBackPressedDispatcher().onBackPressed();
        StartHarness.run(500);
        edit.get().finish();
        edit.pause().stop().destroy();
        StartHarness.run(1500);
        assertEquals("Ann the Curator", StartHarness.server().accounts.accounts().get(name).nickname);
    }

    @Test
    public void editProfileOfAUserWithoutInfoLetsLocationAndAboutBeTyped() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        signIn(activity, name, "secret1");
        // Clears the signed-in user's info and saves it locally, so the edit screen opens on a
        // user with no info.
        CSUserEntity user = Presenter.getSignedInUser(activity);
        user.setInfo(null);
        CSCloudPresenter.saveUserInfo(activity, user);
        activity.getWindow().getDecorView().findViewWithTag("RIGHT").performClick();
        SettingActivity edit = Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView rows = edit.findViewById(com.calvotro.clover_cloud.R.id.list_setting);
        // Positions 6 and 7 are the location and about inputs; typing into them must not throw or
        // close the screen.
        for (int row : new int[]{6, 7}) {
            ((EditText) rows.getAdapter().getView(row, null, rows).findViewById(com.calvotro.clover_cloud.R.id.edit_input)).setText("Typed");
        }
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theStartChecksSilentlyForANewerVersion() throws Exception {
        StartHarness.server().app.setVersion(19, "0.4", "New museums");
        // The finally block sets version code 18 back even if the dialog check fails.
        try {
            meTab();
            // No row is touched: the dialog must come from the check that runs at startup inside
            // meTab.
            assertTrue(StartHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("New museums"));
        } finally {
            StartHarness.server().app.setVersion(18, "0.3", "");
        }
    }

    @Test
    public void forgotPasswordOpensItsWebPage() throws Exception {
        Activity activity = meTab();
        // cs_text_forget is the forgotten-password link on the sign-in form.
        StartHarness.tap(form(activity, com.calvotro.clover_cloud.R.id.cs_button_sign_in).findViewById(com.calvotro.clover_cloud.R.id.cs_text_forget));
        assertTrue(webPage(activity).contains("<h1>Forgot password</h1>"));
    }

    @Test
    public void theAgreementAndPrivacyRowsOpenTheirPages() throws Exception {
        SettingActivity settings = openSettings(meTab());
        // The row titles come from string resources of another module's R class, so they are
        // looked up rather than written out.
        row(settings, settings.getString(com.calvotro.clover_app.R.string.cs_title_user_agent)).performClick();
        assertTrue(webPage(settings).contains("<h1>User Agreement</h1>"));
        // Under Robolectric SystemClock.sleep moves the clock a second on instead of blocking.
        SystemClock.sleep(1000);
        row(settings, settings.getString(com.calvotro.clover_app.R.string.cs_title_privacy)).performClick();
        assertTrue(webPage(settings).contains("<h1>Privacy Policy</h1>"));
    }

    @Test
    public void feedbackOnTheMoreTabOpensTheFeedbackPage() throws Exception {
        Activity activity = meTab();
        ((GuideTab) activity.findViewById(R.id.mTabbar)).getTabAt(4).select();
        StartHarness.run(300);
        activity.findViewById(R.id.feedback).performClick();
        // The feedback page is expected to contain the app's package and the version "0.2.1".
        assertTrue(webPage(activity).contains("com.calvotro.imuseum 0.2.1"));
    }

    @Test
    public void clearTheImageCacheEmptiesItsFolder() throws Exception {
        SettingActivity settings = openSettings(meTab());
        // The picture is fetched and written to the image loader's disk cache during startup, so
        // it must exist before the row is clicked.
        String picture = StartHarness.server().baseUrl() + "/images/item25.png";
        assertTrue(ImageLoader.getInstance().getDiskCache().get(picture).exists());
        row(settings, "清除图片缓存").performClick();
        // Clearing deletes the cached file, and the row's handler also finishes the settings
        // screen.
        assertFalse(ImageLoader.getInstance().getDiskCache().get(picture).exists());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearTheListCacheDropsTheCachedPages() throws Exception {
        Activity activity = meTab();
        // The world list is cached under its full request address, the default URL followed by
        // "imsm/world".
        String world = CommonApi.getDefaultUrl(activity) + "imsm/world";
        assertNotNull(ListDataModel.getDao(activity).searchJsonByKey(world));
        SettingActivity settings = openSettings(activity);
        row(settings, "清除列表缓存").performClick();
        assertNull(ListDataModel.getDao(activity).searchJsonByKey(world));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theDebugRowsSetAndResetTheServerAddress() throws Exception {
        SettingActivity settings = openSettings(meTab());
        // The current base URL is kept so the last line can put it back for later tests.
        String server = CommonApi.getBaseUrl(settings);
        row(settings, "自定义API").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartHarness.texts(dialog.getWindow().getDecorView()).contains("当前url: " + server));
        // The dialog's first EditText takes the new address.
        StartHarness.find(dialog.getWindow().getDecorView(), EditText.class, null).setText("http://127.0.0.1:9");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short wait lets the positive button's handler store the URL.
        StartHarness.run(100);
        assertEquals("http://127.0.0.1:9", CommonApi.getBaseUrl(settings));
        // The reset row answers with a toast and brings back the built-in default address.
        row(settings, "重置默认API").performClick();
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https://imuseum-api.example", CommonApi.getBaseUrl(settings));
        CommonApi.setBaseUrl(settings, server);
    }

    @Test
    public void shareTheAppOffersItsTextAndPicture() throws Exception {
        Activity activity = meTab();
        ((GuideTab) activity.findViewById(R.id.mTabbar)).getTabAt(4).select();
        StartHarness.run(300);
        // The share row prepares a picture before starting the chooser, hence the wait.
        activity.findViewById(R.id.share).performClick();
        StartHarness.run(1500);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is carried inside the chooser intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream extra carries the picture; only its presence is checked.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theAvatarAndCoverChangeToAPickedPicture() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        signIn(activity, name, "secret1");
        activity.getWindow().getDecorView().findViewWithTag("RIGHT").performClick();
        SettingActivity edit = Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        File picked = new File(edit.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a small 40 by 30 PNG that both pickers will return.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ListView rows = edit.findViewById(com.calvotro.clover_cloud.R.id.list_setting);
        Intent pickedPicture = new Intent().setData(Uri.fromFile(picked));
        // Position 1 is the cover row: its picked picture is uploaded directly with no crop step.
        rows.getAdapter().getView(1, null, rows).performClick();
        // Answers the picker's pending request with the file's URI as result data.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPicture);
        StartHarness.run(2000);
        // Puts a second of clock between the two uploads.
        SystemClock.sleep(1000);
        // Position 0 is the avatar row; after its pick the screen starts a crop with request code
        // 13.
        rows.getAdapter().getView(0, null, rows).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPicture);
        StartHarness.run(2000);
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(13, crop.requestCode);
        // The crop result arrives with no data, so the screen has to find the cropped picture on
        // its own.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        StartHarness.run(2000);
        AccountHandlers.Account account = StartHarness.server().accounts.accounts().get(name);
        // Both pictures must have reached the server, which stores them under "/uploads/".
        assertTrue(account.cover.startsWith("/uploads/"));
        assertTrue(account.avatar.startsWith("/uploads/"));
        byte[] avatar = new URL(StartHarness.server().baseUrl() + account.avatar).openStream().readAllBytes();
        // A PNG file begins with byte 0x89 followed by "PNG", so bytes 1 to 3 prove the upload is
        // a PNG.
        assertEquals("PNG", new String(avatar, 1, 3, StandardCharsets.US_ASCII));
    }

    /** Edit profile of a signed-in user, opened from the Me page's header, with the rows' pictures loaded. */
    private static SettingActivity editProfile(Activity main, String name) {
        signIn(main, name, "secret1");
        // tap rather than performClick, as touches on the Me header go through the tap path.
        StartHarness.tap(main.getWindow().getDecorView().findViewWithTag("RIGHT"));
        SettingActivity edit = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The wait lets the avatar and cover images load into their rows.
        StartHarness.run(1500);
        return edit;
    }

    /** Taps the edit profile row with this title where the page shows it. */
    private static void tapRow(SettingActivity edit, String title) {
        // Looks the row up by its visible text, so it works on whichever page of the edit screen
        // is showing.
        StartHarness.tap(StartHarness.find(edit.getWindow().getDecorView(), TextView.class, title));
        StartHarness.run(1500);
    }

    @Test
    public void editProfileShowsTheUsersAvatarAndCover() throws Exception {
        String name = storedUser();
        SettingActivity edit = editProfile(meTab(), name);
        ListView rows = edit.findViewById(com.calvotro.clover_cloud.R.id.list_setting);
        for (int row : new int[]{0, 1}) {
            // getChildAt uses the laid-out children, so rows 0 and 1 are the avatar and cover rows
            // as drawn on screen.
            ViewGroup frame = rows.getChildAt(row).findViewById(com.calvotro.clover_cloud.R.id.widget_frame);
            assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());
        }
        // The server must have been asked for this user's own avatar and cover files.
        assertTrue(requested("/images/avatar-" + name + ".png") && requested("/images/cover-" + name + ".png"));
    }

    @Test
    public void changePasswordOnEditProfileOpensItsPage() throws Exception {
        String name = storedUser();
        SettingActivity edit = editProfile(meTab(), name);
        tapRow(edit, "修改密码");
        String page = webPage(edit);
        // The page contains the user's name only if the request carried the session header that
        // webPage copies.
        assertTrue(page, page.contains("<h1>Change password</h1>") && page.contains(name));
    }

    @Test
    public void accountAndSecurityShowsTheSecurityPageWhoseDeleteRowOpensItsPage() throws Exception {
        String name = storedUser();
        SettingActivity edit = editProfile(meTab(), name);
        tapRow(edit, "账号与安全");
        // The security page replaces the edit list, so the delete row must be shown and an
        // edit-list row title must not.
        assertTrue(texts(edit).toString(), texts(edit).contains("注销账号") && !texts(edit).contains("头像"));
        tapRow(edit, "注销账号");
        assertTrue(webPage(edit).contains("<h1>Delete account</h1>"));
    }

    @Test
    public void logOutOnEditProfileSignsOutAsSettingsDoes() throws Exception {
        String name = storedUser();
        Activity main = meTab();
        SettingActivity edit = editProfile(main, name);
        tapRow(edit, "退出登录");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartHarness.texts(confirm.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        // As in the settings version, the negative button confirms.
        StartHarness.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        StartHarness.run(1000);
        assertTrue(edit.isFinishing());
        assertNull(AppApplication.userToken);
        // meTab left the Me tab selected, so the sign-in button is visible again without choosing
        // the tab.
        assertTrue(main.findViewById(com.calvotro.clover_cloud.R.id.cs_button_sign_in).isShown());
    }

    private static List<String> texts(Activity activity) {
        // Collects every text shown under the activity's decor view.
        return StartHarness.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void signInOnTheMeTabShowsTheUsersPageAndAvatar() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        // The sign-in fields exist before signing in, which proves the test starts signed out.
        assertNotNull(activity.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_name));
        signIn(activity, name, "secret1");
        assertTrue(texts(activity).toString(), texts(activity).contains("@" + name));
        assertTrue(requested("/images/avatar-" + name + ".png"));
        // The static token matches the one the presenter stored for the signed-in user.
        assertEquals(Presenter.getUserToken(activity), AppApplication.userToken);
    }

    @Test
    public void signUpOnTheMeTabStoresTheUserAndShowsTheirPage() throws Exception {
        // The name comes from nanoTime alone, below 100000, and is not registered before the form
        // is sent.
        String name = "newvisitor" + System.nanoTime() % 100000;
        Activity activity = meTab();
        View root = form(activity, com.calvotro.clover_cloud.R.id.cs_button_sign_up);
        ((EditText) root.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_email)).setText(name + "@example.com");
        ((EditText) root.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_name)).setText(name);
        ((EditText) root.findViewById(com.calvotro.clover_cloud.R.id.edit_signup_password)).setText("secret1");
        // The confirm box must be ticked, or the form is not sent.
        StartHarness.tap(root.findViewById(com.calvotro.clover_cloud.R.id.cs_check_confirm));
        StartHarness.tap(root.findViewById(com.calvotro.clover_cloud.R.id.cs_button_signup));
        StartHarness.run(2500);
        assertTrue(StartHarness.server().accounts.accounts().containsKey(name));
        assertTrue(texts(activity).toString(), texts(activity).contains("@" + name));
    }

    @Test
    public void aWrongPasswordKeepsTheFormAndSaysSo() throws Exception {
        String name = storedUser();
        Activity activity = meTab();
        signIn(activity, name, "wrong-one");
        // The server's message is shown first; the later "Sign in failed" toast is the newest, so
        // each is checked in its own way.
        assertTrue(ShadowToast.showedToast("Invalid login or password."));
        assertEquals("Sign in failed", ShadowToast.getTextOfLatestToast());
        // The form stays visible after the failure.
        assertTrue(activity.findViewById(com.calvotro.clover_cloud.R.id.edit_signin_name).isShown());
    }

    @Test
    public void theSignInPagesThreeBackgroundLayersDriftEachByItsOwnDistance() throws Exception {
        // Unpaused, Robolectric's choreographer moves the clock itself and each idle runs the
        // layers' animators to their end; paused, a frame comes as the clock moves, 100 ms a step.
        ShadowChoreographer.setPaused(true);
        // The clock is paused before launch so the animators start under manual frames.
        Activity activity = meTab();
        // Fifty steps of 100 ms move the clock 5 seconds and deliver a frame at each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ViewGroup container = activity.findViewById(com.calvotro.clover_cloud.R.id.cs_view_container);
        ViewGroup layers = (ViewGroup) container.getChildAt(0);
        // A set keeps distinct offsets only, so a size of 3 means no two layers ended at the same
        // translation; two equal offsets would give 2.
        HashSet<Float> offsets = new HashSet<>();
        for (int i = 0; i < layers.getChildCount(); i++) {
            offsets.add(layers.getChildAt(i).getTranslationY());
        }
        assertEquals(offsets.toString(), 3, offsets.size());
    }
}
