package com.calvotro.imuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.imuseum.ui.views.GuideTab;
import com.calvotro.imuseum.ui.views.PullUpLoadRecyclerView;
import com.calvotro.imuseum.ui.views.StuckViewPager;

import java.util.List;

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

    private static int requests(String path) throws Exception {
        int n = 0;
        for (String[] r : StartHarness.server().requests()) {
            if (r[1].startsWith("/api/v1/" + path)) {
                n++;
            }
        }
        return n;
    }

    private static RecyclerView list(Activity activity, int page) {
        List<View> lists = new java.util.ArrayList<>();
        find(activity.getWindow().getDecorView(), lists);
        return (RecyclerView) lists.get(page);
    }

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
        assertNotNull(image.getDrawable());
    }

    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        Activity activity = start();
        RecyclerView world = list(activity, 0);
        int before = world.getAdapter().getItemCount();
        world.scrollToPosition(before - 1);
        StartHarness.run(2500);
        assertTrue(requests("imsm/world?page=2") > 0);
        assertTrue(world.getAdapter().getItemCount() > before);
    }

    @Test
    public void nearAsksForTheCityAndTimelineShowsTheDashboard() throws Exception {
        Activity activity = start();
        GuideTab tabs = activity.findViewById(R.id.mTabbar);
        tabs.getTabAt(1).select();
        StartHarness.run(2000);
        assertTrue(requests("imsm/near?city=shanghai") > 0);
        tabs.getTabAt(2).select();
        StartHarness.run(2000);
        assertTrue(requests("imsm/dashboard") > 0);
        assertTrue(StartHarness.texts(activity.getWindow().getDecorView()).contains("Exhibition 24"));
    }

    @Test
    public void reselectingWorldScrollsToTheTop() throws Exception {
        Activity activity = start();
        RecyclerView world = list(activity, 0);
        world.scrollToPosition(8);
        StartHarness.run(300);
        GuideTab tabs = activity.findViewById(R.id.mTabbar);
        tabs.getTabAt(0).select();
        StartHarness.run(1500);
        assertEquals(0, ((LinearLayoutManager) world.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void tabBadgesComeFromTheServer() throws Exception {
        Activity activity = start();
        GuideTab tabs = activity.findViewById(R.id.mTabbar);
        TextView badge = tabs.getTabAt(2).getCustomView().findViewById(R.id.tvBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }
}
