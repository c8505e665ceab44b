/*
 * Drives the cloud pages through the app's real start under Robolectric, with StartHarness running
 * the looper and answering page requests from its server. The helpers work by polling. nextStarted
 * pops started intents until one of the wanted class appears, nextCloudPage builds that activity
 * and waits for a text, and await advances the shadow clock between runs until a text appears or
 * goes away. Tests that edit a served page through CloudPageHandlers put the original back in
 * finally, so later tests get the unchanged page. Layout checks compare the window rectangles that
 * drawn returns.
 */
package com.calvotro.clover_cloud.cloudpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.calvotro.imuseum.StartHarness.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clhaze.CLHaze;
import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudNavCell;
import com.calvotro.clover_cloud.cloudpage.notification_views.CSInAppNotificationView;
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity;
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;
import com.calvotro.clover_cloud.ui.view.CSPtrClassicFrameLayout;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.net.CloudNetController;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.imuseum.ui.activity.SettingActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.standin.CloudPageHandlers;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud pages from the app's start: the launching hook is fetched from the stand-in server
 * and its script opens the home cloud page with its nav bar and cells; its action items run
 * their scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPageStartTest {

    /** The next activity of the class the app starts, waiting for it. */
    static Intent nextStarted(Class<?> type) {
        // Tries up to 100 rounds of StartHarness.run. getNextStartedActivity removes each intent
        // it returns, so any activity of another class met on the way is consumed and skipped.
        for (int i = 0; i < 100; i++) {
            StartHarness.run(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    /** The next cloud page the app starts, created, once it shows the text. */
    static Activity nextCloudPage(String shows) {
        // The started intent is passed to buildActivity so that the page gets the extras the app
        // started it with.
        Activity page = Robolectric.buildActivity(CSCloudPageActivity.class, nextStarted(CSCloudPageActivity.class)).setup().get();
        await(page.getWindow().getDecorView(), shows, true);
        return page;
    }

    /** Lets the app run (its clock too: page reloads are debounced) until the text is shown or gone. */
    static List<String> await(View root, String text, boolean shown) {
        // Runs at most 50 rounds, each moving the clock on by 100 ms, which gives up to 5 seconds
        // of app time. The loop ends as soon as the text's presence matches the shown argument.
        for (int i = 0; i < 50 && StartHarness.texts(root).contains(text) != shown; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            StartHarness.run(100);
        }
        // Returns the texts even when the wait ran out, which leaves the assertion to the caller.
        return StartHarness.texts(root);
    }

    static List<String> texts(Activity page) {
        return StartHarness.texts(page.getWindow().getDecorView());
    }

    /** The texts of the page from its top to its end, its body scrolled down on the way. */
    static List<String> pageTexts(Activity page) {
        RecyclerView body = find(page.getWindow().getDecorView(), RecyclerView.class, null);
        List<String> texts = new ArrayList<>(texts(page));
        // Scrolling half a height per step keeps each snapshot overlapping the one before, so no
        // row is skipped. Duplicate texts are kept, and the loop takes at most 20 steps.
        for (int i = 0; i < 20 && body.canScrollVertically(1); i++) {
            body.scrollBy(0, body.getHeight() / 2);
            texts.addAll(texts(page));
        }
        return texts;
    }

    /** Where the view is drawn in its window. */
    static Rect drawn(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills in the top-left corner, and the view's width and height
        // complete the rectangle.
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The shown text views under the view that have a text. */
    static List<TextView> shownTexts(View view, List<TextView> found) {
        // Only shown views with a non-empty text are collected. The loop below stops descending
        // into any group that is not shown.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Taps the action item showing the text, where the screen shows it. */
    static void tap(Activity page, String text) {
        StartHarness.tap(find(page.getWindow().getDecorView(), TextView.class, text));
    }

    @Test
    public void launchingHookOpensHomePageWithItsCells() throws Exception {
        // Waiting for a text from lower down on the page means the home page's cells have loaded.
        Activity home = nextCloudPage("Passport");
        // served counts the requests the server answered for the launching hook path, so any count
        // above zero shows that the start fetched it.
        assertTrue(StartHarness.server().cloudPages.served("imsm/common/launching") > 0);
        assertTrue(pageTexts(home).containsAll(Arrays.asList("My Museum", "Ada", "ada@example.org", "Visits museums on Sundays",
                "Passport", "Museums you have visited", "Open collection", "About",
                "Ada L.", "Passport No. 7", "Since 2024", "Every museum counts", "Places you have been")));
        // The page's web cell must have loaded the about path under the server's base URL.
        WebView web = find(home.getWindow().getDecorView(), WebView.class, null);
        assertEquals(StartHarness.server().baseUrl() + "/m/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homePageTextsLieApartBelowItsNavBar() {
        Activity home = nextCloudPage("Passport");
        View decor = home.getWindow().getDecorView();
        List<TextView> texts = shownTexts(decor, new ArrayList<>());
        // Each pair is compared once, since j starts at i + 1, and an overlap names both texts in
        // the failure message.
        for (int i = 0; i < texts.size(); i++) {
            for (int j = i + 1; j < texts.size(); j++) {
                assertFalse(texts.get(i).getText() + " over " + texts.get(j).getText(),
                        Rect.intersects(drawn(texts.get(i)), drawn(texts.get(j))));
            }
        }
        View nav = find(decor, CLCloudNavCell.class, null);
        float alpha = 1f;
        // Multiplies the alpha of every view from the nav cell up to the decor view, so a faded
        // parent would also lower the product, which must stay at 1.
        for (View v = nav; v != decor; v = (View) v.getParent()) {
            alpha *= v.getAlpha();
        }
        assertEquals(1f, alpha, 0.01f);
        // The nav bar has to end at or above the top of the profile name text.
        assertTrue(drawn(nav).bottom <= drawn(find(decor, TextView.class, "Ada")).top);
    }

    @Test
    public void comingBackToTheForegroundLoadsTheForegroundHook() throws Exception {
        // startProcess lets ProcessLifecycleOwner follow the activities, and endProcess in finally
        // runs whatever the outcome.
        StartHarness.startProcess(RuntimeEnvironment.getApplication());
        try {
            ActivityController<CSCloudPageActivity> page = Robolectric.buildActivity(CSCloudPageActivity.class, nextStarted(CSCloudPageActivity.class)).setup();
            await(page.get().getWindow().getDecorView(), "Passport", true);
            page.pause().stop();
            // ProcessLifecycleOwner reports a stop only after a short delay, so the clock moves on
            // by a second and the looper runs before the state is checked to be CREATED.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            StartHarness.run(500);
            assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
            CloudPageHandlers pages = StartHarness.server().cloudPages;
            // Counting from the current number measures only the fetch that the resume causes, and
            // exactly one more fetch is expected.
            int before = pages.served("imsm/common/foreground");
            page.start().resume();
            for (int i = 0; i < 50 && pages.served("imsm/common/foreground") == before; i++) {
                StartHarness.run(100);
            }
            assertEquals(before + 1, pages.served("imsm/common/foreground"));
        } finally {
            StartHarness.endProcess();
        }
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        CloudPageHandlers pages = StartHarness.server().cloudPages;
        // Keeps the original body so that finally can put it back.
        String home = pages.get("imsm/pages/home");
        Activity page = nextCloudPage("Passport");
        pages.put("imsm/pages/home", home.replace("Museums you have visited", "3 museums visited"));
        try {
            find(page.getWindow().getDecorView(), CSPtrClassicFrameLayout.class, null).autoRefresh();
            // The pull animates by reposting itself, so the clock moves on between single tasks.
            for (int i = 0; i < 2000 && !texts(page).contains("3 museums visited"); i++) {
                // At 10 ms per task, the refresh gets up to 2000 tasks, which is about 20 seconds
                // of clock.
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                shadowOf(Looper.getMainLooper()).runOneTask();
                // A short real sleep every tenth round lets work outside the main looper go on.
                Thread.sleep(i % 10 == 0 ? 5 : 0);
            }
            assertTrue(texts(page).contains("3 museums visited"));
        } finally {
            pages.put("imsm/pages/home", home);
        }
    }

    @Test
    public void actionItemsRunTheirScripts() throws Exception {
        Activity home = nextCloudPage("Open collection");
        TextView fill = find(home.getWindow().getDecorView(), TextView.class, "Open collection");
        GradientDrawable fillBackground = (GradientDrawable) ((View) fill.getParent()).getBackground();
        // The fill button's background colour must differ from its text colour.
        assertTrue(fillBackground.getColor().getDefaultColor() != fill.getCurrentTextColor());
        tap(home, "Open collection");
        // The tapped item's script opens another cloud page, which is recognised by its
        // empty-state text.
        assertTrue(texts(nextCloudPage("No stamps yet")).contains("No stamps yet"));
        tap(home, "About");
        // The about item starts WebViewActivity with an ActionEntity in PARAM_ACTION, and its URL
        // sits under the server's base.
        ActionEntity web = (ActionEntity) nextStarted(WebViewActivity.class).getSerializableExtra("PARAM_ACTION");
        assertEquals(StartHarness.server().baseUrl() + "/m/about", web.getUrl());
        tap(home, "Sign in");
        nextStarted(ContentActivity.class);
        tap(home, "Edit profile");
        // The edit item must pass a setting type of 1, because the 0 in this call is only the
        // default for a missing extra.
        assertEquals(1, nextStarted(SettingActivity.class).getIntExtra("PARAM_SETTING_TYPE", 0));
    }

    /** The fill button rounds its own background, not the app's fill background resource that others draw. */
    @Test
    public void aFillButtonLeavesTheFillBackgroundResourceAsItIs() {
        Activity home = nextCloudPage("Open collection");
        // A drawable loaded now reflects the resource's shared state, so a button that changed
        // that state instead of its own background would show the change here.
        GradientDrawable fresh = (GradientDrawable) home.getDrawable(R.drawable.cs_bg_fill_button);
        // The expected radius is 16 dp in pixels, which is 16 at density 1 and 32 at density 2.
        assertEquals(16 * home.getResources().getDisplayMetrics().density, fresh.getCornerRadius(), 0.01f);
        assertEquals(0xFF4CA1DC, fresh.getColor().getDefaultColor());
    }

    @Test
    public void tipItemShowsInLineWithTheOtherItems() throws Exception {
        CloudPageHandlers pages = StartHarness.server().cloudPages;
        String home = pages.get("imsm/pages/home");
        // Inserts a tip item just before the About item in the served home page.
        pages.put("imsm/pages/home", home.replace("{\"style\": \"clear\", \"title\": \"About\"",
                "{\"style\": \"tip\", \"title\": \"New\"}, {\"style\": \"clear\", \"title\": \"About\""));
        try {
            Activity page = nextCloudPage("Passport");
            assertTrue(texts(page).containsAll(Arrays.asList("New", "About")));
            // The tip is shorter than the buttons; the items after it keep to their rows, inside the list.
            ViewGroup list = find(page.getWindow().getDecorView(), CSAisContainer.class, null);
            // The items before and after the tip share one row top, so the tip's smaller height
            // does not move the items that follow it.
            assertEquals(drawn((View) find(list, TextView.class, "Open collection").getParent()).top,
                    drawn((View) find(list, TextView.class, "About").getParent()).top);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each child has to lie wholly inside the list's rectangle.
                assertTrue(drawn(list).contains(drawn(list.getChildAt(i))));
            }
        } finally {
            pages.put("imsm/pages/home", home);
        }
    }

    @Test
    public void aMapItemKeepsItsPlaceOverLayoutPasses() throws Exception {
        CloudPageHandlers pages = StartHarness.server().cloudPages;
        String home = pages.get("imsm/pages/home");
        // Gives the map cell an action item that is placed by ratio at its centre.
        pages.put("imsm/pages/home", home.replace("{\"title\": \"Places you have been\"}", "{\"title\": \"Places you have been\", "
                + "\"ais\": [{\"style\": \"clear\", \"title\": \"Here\", \"location_ratio_x\": 0.5, \"location_ratio_y\": 0.5}]}"));
        try {
            Activity page = nextCloudPage("Passport");
            RecyclerView body = find(page.getWindow().getDecorView(), RecyclerView.class, null);
            // The map cell can start below the first screen, so the body scrolls a quarter height
            // per step until the item is shown.
            for (int i = 0; i < 20 && !texts(page).contains("Here"); i++) {
                body.scrollBy(0, body.getHeight() / 4);
                StartHarness.run(100);
            }
            TextView here = find(page.getWindow().getDecorView(), TextView.class, "Here");
            Rect placed = drawn(here);
            here.requestLayout();
            StartHarness.run(200);
            // After one more layout pass, the item has to be drawn at exactly the same rectangle.
            assertEquals(placed, drawn(here));
        } finally {
            pages.put("imsm/pages/home", home);
        }
    }

    @Test
    public void shareItemSharesThePageImageAndText() {
        tap(nextCloudPage("Share"), "Share");
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            StartHarness.run(100);
            // Polls the started intents and takes the first one seen as the share chooser.
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // On failure, the message carries the latest toast text.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), chooser != null);
        // The chooser carries the send intent in EXTRA_INTENT, and that intent's text and stream
        // are the ones checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My museum passport", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void statusNotificationShowsAndItsItemDismissesIt() {
        Activity home = nextCloudPage("Save");
        tap(home, "Save");
        View decor = home.getWindow().getDecorView();
        // await returns the texts once the title appears, and the subtitle has to be among them.
        assertTrue(await(decor, "Saved", true).contains("Your passport is up to date"));
        // A banner at the top: its title over its subtitle.
        assertTrue(find(decor, CSInAppNotificationView.class, null).getHeight() < decor.getHeight() / 4);
        // The title's bottom edge may not pass below the subtitle's top edge.
        assertTrue(drawn(find(decor, TextView.class, "Saved")).bottom <= drawn(find(decor, TextView.class, "Your passport is up to date")).top);
        tap(home, "OK");
        // Tapping OK must remove the title within the wait.
        assertFalse(await(home.getWindow().getDecorView(), "Saved", false).contains("Saved"));
    }

    @Test
    public void passportSheetListsCoversAndSetsTheChosenOne() {
        Activity home = nextCloudPage("Choose passport");
        tap(home, "Choose passport");
        StartHarness.run(500);
        // The sheet is the DialogFragment tagged dialog, and its window's decor view is the root
        // that gets searched.
        View sheet = ((DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("dialog"))
                .getDialog().getWindow().getDecorView();
        // The sheet is measured and laid out by hand at 480 wide and at most 800 high, so every
        // view in it has a defined rectangle.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 480, sheet.getMeasuredHeight());
        assertTrue(StartHarness.texts(sheet).containsAll(Arrays.asList("Passports collected: 2", "Blue cover")));
        // The sheet's title above its items, its cancel text below them.
        Rect cover = drawn(find(sheet, TextView.class, "Blue cover"));
        assertTrue(drawn(find(sheet, TextView.class, "Passport")).bottom <= cover.top);
        assertTrue(drawn(find(sheet, TextView.class, "Cancel")).top >= cover.bottom);
        StartHarness.tap(find(sheet, TextView.class, "Blue cover"));
        // Choosing the cover stores p1 under imsm_passport in the current controller.
        assertEquals("p1", CSCloudPageController.Companion.getCurrentController().getStoreValue("imsm_passport").getText());
    }

    @Test
    public void passPageShowsThePriceAndAPurchaseEndsUnpaid() {
        tap(nextCloudPage("Museum pass"), "Museum pass");
        Activity pass = nextCloudPage("CNY 25.0");
        assertTrue(texts(pass).contains("CNY 25.0"));
        tap(pass, "Buy");
        // A purchase that is not completed has to end with the page showing the pass as not
        // bought.
        assertTrue(await(pass.getWindow().getDecorView(), "Year pass: not bought", true).contains("Year pass: not bought"));
    }

    @Test
    public void mqttMessageFromTheBrokerUpdatesThePage() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, which is read and closed before the
        // broker takes it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Sets up an in-memory broker on the loopback address with anonymous clients and no
        // persistence.
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(config));
        try {
            // The live page is served for this port, so the page connects to this broker.
            StartHarness.server().cloudPages.put("imsm/pages/live", CloudPageHandlers.live(port));
            tap(nextCloudPage("Live"), "Live");
            Activity live = nextCloudPage("waiting");
            MqttClient museum = new MqttClient("tcp://127.0.0.1:" + port, "museum", new MemoryPersistence());
            museum.connect();
            // Publishes again in each round, because MQTT drops a message that is not retained for
            // a client that has not yet subscribed.
            for (int i = 0; i < 50 && !texts(live).contains("42 visitors"); i++) {
                museum.publish("imsm/visitors", new MqttMessage(CLHaze.Deflate("42 visitors".getBytes("UTF-8"))));
                await(live.getWindow().getDecorView(), "42 visitors", true);
            }
            museum.disconnect();
            assertTrue(texts(live).contains("42 visitors"));
        } finally {
            // Stops the broker in finally, whatever the outcome.
            broker.stopServer();
        }
    }

    @Test
    public void signInAndSignOutMoveTheCloudPagesToTheUsersContainer() throws Exception {
        Application app = StartHarness.prepare();
        CloudNetController net = CloudNetController.getInstance(app).setContext(app);
        nextCloudPage("Passport");
        // A name varied by nanoTime keeps repeated runs from adding the same account twice.
        String name = "pages" + System.nanoTime() % 100000;
        StartHarness.server().accounts.add(name, name + "@example.com", "secret1");
        net.signInWithName(name, "secret1");
        CSCloudPageController controller = CSCloudPageController.Companion.getCurrentController();
        // userToken is set once sign-in has finished, and the loop waits up to 50 rounds for it.
        for (int i = 0; i < 50 && AppApplication.userToken == null; i++) {
            StartHarness.run(100);
        }
        String token = AppApplication.userToken;
        // The launching hook's definition_version file under cldp and the token shows that the
        // signed-in user's container was filled.
        File launched = new File(app.getFilesDir(), "cldp/" + token + "/definition_version");
        for (int i = 0; i < 50 && !launched.isFile(); i++) {
            StartHarness.run(100);
        }
        // The launching hook ran again, in the signed-in user's container.
        assertEquals(token, controller.getCurrentUserToken$imuseum());
        assertTrue(launched.isFile());
        net.signOutWithToken(token);
        StartHarness.run(500);
        // After sign-out, the controller's current user goes back to USER_OFFLINE.
        assertEquals(CSCloudPageController.USER_OFFLINE, controller.getCurrentUserToken$imuseum());
    }
}
