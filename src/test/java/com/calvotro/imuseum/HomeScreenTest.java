/*
 * Starts the app through StartHarness in the same way for every test and checks the home screen's
 * tabs, lists and badges against the data StartHarness.server() returns. requests counts recorded
 * request paths that begin with "/api/v1/" plus a suffix. list collects every
 * PullUpLoadRecyclerView with id rl_content, in view-tree order, and picks one by index, which the
 * tests use as the tab's page. Any test that scrolls, selects a tab or adds data calls
 * StartHarness.run again, so the requests and view updates finish before the asserts.
 */
package com.calvotro.imuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.imuseum.ui.views.GuideTab;
import com.calvotro.imuseum.ui.views.PullUpLoadRecyclerView;
import com.calvotro.imuseum.ui.views.StuckViewPager;

import java.lang.reflect.Field;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen's jobs, from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeScreenTest {

    private Activity start() throws Exception {
        Activity activity = StartHarness.launch(StartHarness.prepare()).get();
        StartHarness.run(2500);
        return activity;
    }

    /**
     * Counts over every request since the app started and matches by prefix. For example,
     * "imsm/world?page=2" would also match a path ending in "page=20".
     */
    private static int requests(String path) throws Exception {
        int n = 0;
        for (String[] r : StartHarness.server().requests()) {
            if (r[1].startsWith("/api/v1/" + path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The index is a position in depth-first order, so it counts only pages whose lists are
     * currently in the view tree. Fewer lists than the index makes lists.get throw.
     */
    private static RecyclerView list(Activity activity, int page) {
        List<View> lists = new java.util.ArrayList<>();
        find(activity.getWindow().getDecorView(), lists);
        return (RecyclerView) lists.get(page);
    }

    /**
     * Visits a view before its children, and the children in index order.
     */
    private static void find(View v, List<View> out) {
        if (v instanceof PullUpLoadRecyclerView && v.getId() == R.id.rl_content) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void fiveTabsAndTheWorldListWithItsImages() throws Exception {
        Activity activity = start();
        GuideTab tabs = activity.findViewById(R.id.mTabbar);
        assertEquals(5, tabs.getTabCount());
        List<String> texts = StartHarness.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Exhibition 25"));
        RecyclerView world = list(activity, 0);
        View cell = world.getChildAt(0);
        ImageView image = ((com.calvotro.imuseum.ui.views.ImageLoadingView) cell.findViewById(R.id.image_cover)).getImageView();
        // A non-null drawable on the first cell's cover shows that its image was loaded, not just
        // that the cell was laid out.
        assertNotNull(image.getDrawable());
    }

    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        Activity activity = start();
        RecyclerView world = list(activity, 0);
        int before = world.getAdapter().getItemCount();
        // Scrolling to the last item is what should trigger the next page. The test checks both
        // that page 2 was requested and that the adapter grew.
        world.scrollToPosition(before - 1);
        StartHarness.run(2500);
        assertTrue(requests("imsm/world?page=2") > 0);
        assertTrue(world.getAdapter().getItemCount() > before);
    }

    @Test
    public void pullToRefreshReloadsTheWorldListFromTheServer() throws Exception {
        Activity activity = start();
        RecyclerView world = list(activity, 0);
        // The item is added on the server before the refresh, so its appearance in the list shows
        // that the refresh fetched new data.
        StartHarness.server().museum.add("Exhibition pulled", "Museum of beijing hall 26", "beijing", false);
        // The fragment's own handler on its refresh layout, called as the layout calls it when a
        // pull is released past the header (its scroll animation never ends under Robolectric).
        PtrFrameLayout frame = (PtrFrameLayout) world.getParent();
        // mPtrHandler is private, so it is read through reflection.
        Field field = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        field.setAccessible(true);
        PtrHandler handler = (PtrHandler) field.get(frame);
        // The handler must agree that a refresh can start from this state before onRefreshBegin is
        // called directly.
        assertTrue(handler.checkCanDoRefresh(frame, frame.getContentView(), frame.getHeaderView()));
        handler.onRefreshBegin(frame);
        StartHarness.run(2000);
        assertTrue(StartHarness.texts(world).contains("Exhibition pulled"));
    }

    @Test
    public void nearAsksForTheCityAndTimelineShowsTheDashboard() throws Exception {
        Activity activity = start();
        GuideTab tabs = activity.findViewById(R.id.mTabbar);
        tabs.getTabAt(1).select();
        StartHarness.run(2000);
        assertTrue(requests("imsm/near?city=shanghai") > 0);
        // The device's fix (Shanghai) is kept for the location placeholders; the list is Shanghai's.
        assertEquals("31.2304", PreferenceManager.getDefaultSharedPreferences(activity).getString("PREFERENCE_LATITUDE", null));
        List<String> near = StartHarness.texts(list(activity, 1));
        // The near list holds Exhibition 24 but not Exhibition 25, which shows it is filtered by
        // city rather than copied from the world list.
        assertTrue(near.toString(), near.contains("Exhibition 24") && !near.contains("Exhibition 25"));
        tabs.getTabAt(2).select();
        StartHarness.run(2000);
        assertTrue(requests("imsm/dashboard") > 0);
        List<String> timeline = StartHarness.texts(list(activity, 2));
        // The timeline list, on page 2, is expected to hold the same selection as the near list.
        assertTrue(timeline.toString(), timeline.contains("Exhibition 24") && !timeline.contains("Exhibition 25"));
    }

    @Test
    public void reselectingWorldScrollsToTheTop() throws Exception {
        Activity activity = start();
        RecyclerView world = list(activity, 0);
        world.scrollToPosition(8);
        // The short run lets the scroll settle, so that reselecting tab 0 has a non-zero position
        // to reset.
        StartHarness.run(300);
        GuideTab tabs = activity.findViewById(R.id.mTabbar);
        tabs.getTabAt(0).select();
        StartHarness.run(1500);
        assertEquals(0, ((LinearLayoutManager) world.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** The Me and More tabs have no title under their icon: their icon carries the word, drawn in a colour that stands out from its shape. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMeAndMoreTabsShowTheirWords() throws Exception {
        GuideTab tabs = start().findViewById(R.id.mTabbar);
        for (View icon : new View[] {tabs.getTabAt(3).getCustomView().findViewById(R.id.user_icon),
                tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_icon)}) {
            // The icon must be shown and have a width, because Bitmap.createBitmap throws for a
            // zero width.
            assertTrue(icon.isShown() && icon.getWidth() > 0);
            Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(drawn));
            int shape = 0;
            int word = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    int c = drawn.getPixel(x, y);
                    // Weighted brightness on a 0 to 255 scale. For example, white gives 255 and
                    // black gives 0.
                    float luminance = 0.3f * Color.red(c) + 0.59f * Color.green(c) + 0.11f * Color.blue(c);
                    // Only fully opaque pixels count. Above 120 is counted as shape, below 60 as
                    // word, and pixels in between or partly transparent count as neither. For
                    // example, a pixel of 200 counts as shape and one of 30 as word.
                    if (Color.alpha(c) == 255 && luminance > 120) {
                        shape++;
                    } else if (Color.alpha(c) == 255 && luminance < 60) {
                        word++;
                    }
                }
            }
            // At least 101 bright pixels and 51 dark ones are required, so both the shape and the
            // word are drawn in clearly different tones.
            assertTrue("shape " + shape + " px, word " + word + " px", shape > 100 && word > 50);
        }
    }

    @Test
    public void tabBadgesComeFromTheServer() throws Exception {
        Activity activity = start();
        GuideTab tabs = activity.findViewById(R.id.mTabbar);
        TextView badge = tabs.getTabAt(2).getCustomView().findViewById(R.id.tvBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge count on the third tab comes from the server, and "3" is the value it is
        // expected to report.
        assertEquals("3", badge.getText().toString());
    }
}
