/*
 * Drives the app from its first screen through an item's composer pages, deleting an entry, the
 * chat and the search. Each test checks two things: what the server's store recorded and what the
 * screens show. Tests start with home() and walk pages with open(), which taps a shown text and
 * builds a ContentActivity from the intent that tap started. Screens are read with texts(), find()
 * and whole(). A composer's result reaches the item page only through save(), which hands it over
 * by hand. The analytics maps are static, so forgetAnalytics empties them after every test.
 */
package com.calvotro.imuseum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.analytics.CSAnalyticsManager;
import com.calvotro.clover_app.analytics.CSAnalyticsStore;
import com.calvotro.imuseum.R;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.models.MessageMuseumCommonPageData;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.standin.ComposerHandlers;
import com.calvotro.standin.MuseumStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs from the app's start against the stand-in server: the composer pages saved and
 * shown on the item, deleting an entry, the chat and the search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ComposerChatSearchTest {

    /** The started app's analytics trackers and unsent events live in process-wide objects; later tests start without them. */
    @After
    public void forgetAnalytics() throws Exception {
        // The tracker map and the four store queues are static maps. Clearing them in place keeps
        // the same map objects the classes hold while dropping whatever one test left for the
        // next.
        forget(CSAnalyticsManager.class, "trackerMap");
        for (String name : new String[]{"eventsWaitToSave", "sessionsWaitToSave", "eventsSaved", "sessionsSaved"}) {
            forget(CSAnalyticsStore.class, name);
        }
    }

    /**
     * Reads a static field by reflection, so get(null) needs no instance. An absent name throws
     * NoSuchFieldException, and a field that is not a Map throws ClassCastException.
     */
    private static void forget(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    private static MuseumStore store() throws Exception {
        return StartHarness.server().museum;
    }

    private static Activity home() throws Exception {
        // The home screen comes back only after the harness has run for 2500, and the tests tap
        // their first texts on it.
        Activity main = StartHarness.launch(StartHarness.prepare()).get();
        StartHarness.run(2500);
        return main;
    }

    /** Touches the view showing the text (or its clickable parent) and opens what it started. */
    private static Activity open(Activity from, String text) {
        tap(from, text);
        StartHarness.run(300);
        // A page started for a result is taken from the for-result queue, and any other page from
        // the plain queue. A start made through the application context is looked for last.
        // Whatever intent is found is built as ContentActivity, so open() only fits taps that open
        // that activity.
        Intent next = shadowOf(from).peekNextStartedActivityForResult() != null
                ? shadowOf(from).getNextStartedActivityForResult().intent
                : shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        Activity page = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        StartHarness.run(1500);
        return page;
    }

    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text's view to its first clickable ancestor, because a cell's label is
        // often not clickable itself. A text that is not shown leaves v null, and this line then
        // throws.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        StartHarness.tap(v);
    }

    /** The text is drawn whole: its view is as tall as its lines and nothing of it is cut off by its parents. */
    private static boolean whole(Activity activity, String text) {
        TextView v = (TextView) find(activity.getWindow().getDecorView(), text);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The first check needs the laid-out lines plus padding to fit the view's height. For
        // example, a 60-high layout with 8 padding fails in a 66-high view. The second check needs
        // the visible rectangle to equal the full view, so no ancestor clips it.
        return v.getLayout().getHeight() + v.getTotalPaddingTop() + v.getTotalPaddingBottom() <= v.getHeight()
                && v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight();
    }

    private static View find(View v, String text) {
        // Depth-first in child order, this returns the first shown TextView whose whole text
        // equals the given one. Partial matches and hidden views are skipped, and null means
        // nothing matched.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean served(String method, String path) throws Exception {
        for (String[] r : StartHarness.server().requests()) {
            // Each recorded request is a method and a path. The path is matched by prefix under
            // /api/v1/, so a query string after the given part still matches.
            if (r[0].equals(method) && r[1].startsWith("/api/v1/" + path)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(Activity activity) {
        return StartHarness.texts(activity.getWindow().getDecorView());
    }

    /** Saves the composer page and hands its result to the item page, as Android would. */
    private static void save(Activity item, Activity composer, String button) {
        tap(composer, button);
        StartHarness.run(1500);
        assertTrue(composer.isFinishing());
        // The composer must finish itself with result code 103. The item page only sees that
        // result through receiveResult, given the composer's own intent and no data.
        assertEquals(103, shadowOf(composer).getResultCode());
        shadowOf(item).receiveResult(composer.getIntent(), 103, null);
        StartHarness.run(1500);
    }

    @Test
    public void ratingAndPlannedDateWithMemosAreSavedAndShownOnTheItem() throws Exception {
        Activity item = open(home(), "Exhibition 25");
        Activity rate = open(item, "评分");
        ((ViewGroup) rate.findViewById(R.id.layout_count)).getChildAt(3).performClick();
        ((EditText) rate.findViewById(R.id.edit_search)).setText("Great hall");
        save(item, rate, "完成");
        // The child at index 3 of layout_count is what the store reads back as rating 4. The item
        // page must then show 4★ and draw the memo unclipped.
        assertTrue(served("POST", "res/i25/activities/rating"));
        assertEquals("4", store().activity("i25", "rating").get("rating"));
        assertTrue(texts(item).toString(), texts(item).contains("4★") && whole(item, "Great hall"));

        // This page's date picker opens from the parent of switch_touch, not from the switch.
        Activity plan = open(item, "想看");
        ((View) plan.findViewById(R.id.switch_touch).getParent()).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so month 0 here is shown on the item as 2027-01-15.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHarness.run(100);
        ((EditText) plan.findViewById(R.id.edit_search)).setText("Bring the kids");
        save(item, plan, "完成");
        assertTrue(texts(item).toString(), texts(item).contains("2027-01-15") && whole(item, "Bring the kids"));
    }

    @Test
    public void aComposerPageTakesTheRefreshOfAPageItOpened() throws Exception {
        Activity rate = open(open(home(), "Exhibition 25"), "评分");
        ContentActivity.startLocalPage(rate, (MessageMuseumCommonPageData) rate.getIntent().getSerializableExtra("PARAM_LOCAL_DATA"));
        // The composer page starts another local page with its own local data. That page returns
        // 103, and afterwards the composer must still show its 完成 text.
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivityForResult().intent, 103, null);
        StartHarness.run(300);
        assertTrue(texts(rate).contains("完成"));
    }

    @Test
    public void deletingAnEntryRemovesItFromTheItem() throws Exception {
        Map<String, String> saved = new HashMap<>();
        saved.put("rating", "3");
        saved.put("comment", "Too crowded");
        // The entry is put in the store before home(), so the item's first load already carries
        // the 3★ rating and its comment.
        store().saveActivity("i24", "rating", saved, true);
        Activity item = open(home(), "Exhibition 24");
        assertTrue(texts(item).contains("Too crowded"));
        // A saved rating labels its entry as 3★, so that text is what opens the composer.
        Activity rate = open(item, "3★");
        tap(rate, "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHarness.run(1500);
        assertEquals(103, shadowOf(rate).getResultCode());
        shadowOf(item).receiveResult(rate.getIntent(), 103, null);
        StartHarness.run(1500);
        assertNull(store().activity("i24", "rating"));
        assertFalse(texts(item).contains("Too crowded"));
        // With the entry gone, the item shows 评分 again, the text that opens a new rating.
        assertTrue(texts(item).contains("评分"));
    }

    @Test
    public void aChatMessageIsSentAndShownAndEarlierOnesLoad() throws Exception {
        // Twelve host messages exist before the chat opens. The first load shows the newest,
        // Notice 12, and not Notice 1.
        store().conversation("i23", "Exhibition 23");
        for (int i = 1; i <= 12; i++) {
            store().addMessage("i23", ComposerHandlers.HOST, "Notice " + i);
        }
        Activity chat = open(open(home(), "Exhibition 23"), "咨询");
        assertTrue(texts(chat).toString(), texts(chat).contains("Notice 12"));
        // texts() holds whole strings, so Notice 10 to 12 never count as Notice 1.
        assertFalse(texts(chat).contains("Notice 1"));
        ((EditText) chat.findViewById(R.id.et_input_comment)).setText("When do you open?");
        chat.findViewById(R.id.btn_comment).performClick();
        StartHarness.run(2000);
        // The sent message sits at index 0 of the store's list for i23, ahead of the twelve
        // notices.
        assertEquals("When do you open?", store().messages("i23").get(0).text);
        assertTrue(texts(chat).toString(), texts(chat).contains("When do you open?"));
        ((RecyclerView) chat.findViewById(R.id.rl_content)).scrollToPosition(0);
        StartHarness.run(300);
        tap(chat, "载入更早信息");
        StartHarness.run(2000);
        assertTrue(texts(chat).toString(), texts(chat).contains("Notice 1"));
    }

    @Test
    public void searchSuggestsMatchesAndFindsNoneForUnknownWords() throws Exception {
        Activity search = open(home(), "搜索");
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("Nothing like this");
        StartHarness.run(1500);
        // Typing alone asks the suggest endpoint. An unknown phrase brings no Exhibition 12, while
        // hall 12 does.
        assertTrue(served("GET", "imsm/search/suggest?q=Nothing"));
        assertFalse(texts(search).contains("Exhibition 12"));
        box.setText("hall 12");
        StartHarness.run(1500);
        assertTrue(texts(search).toString(), texts(search).contains("Exhibition 12"));
        // the suggestions leave the box to the finger
        box.clearFocus();
        StartHarness.tap(box);
        assertTrue(box.isFocused());
        // Once the box has the focus, the keyboard's search action runs the full search, and its
        // result shows the hall text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartHarness.run(1500);
        assertTrue(texts(search).toString(), texts(search).contains("Museum of shanghai hall 12"));
    }
}
