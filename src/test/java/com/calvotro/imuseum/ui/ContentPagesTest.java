package com.calvotro.imuseum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps2d.model.Marker;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.imuseum.ui.activity.ImageListActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.views.ImageJavascriptInterface;
import com.calvotro.imuseum.ui.views.LocalMapView;
import com.calvotro.imuseum.ui.views.PullUpLoadRecyclerView;
import com.calvotro.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Item pages opened from the World list, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContentPagesTest {

    /** The newest item (first in World) with an article and a place, and placed neighbours. */
    private static StandInServer server() throws Exception {
        StandInServer server = StartHarness.server();
        server.content.article("i25", "A. Curator", "The hall opens.\n\nTwo pictures follow.", "hall25a", "hall25b");
        server.content.place("i25", 39.91, 116.40);
        server.content.place("i23", 39.93, 116.42);
        server.content.place("i21", 39.89, 116.38);
        server.content.place("i19", 39.88, 116.37);
        return server;
    }

    private static Activity start() throws Exception {
        server();
        Activity main = StartHarness.launch(StartHarness.prepare()).get();
        StartHarness.run(2500);
        return main;
    }

    /** Taps the World list's first cell and opens what it started. */
    private static Activity openFirstItem(Activity main) {
        find(main.getWindow().getDecorView(), PullUpLoadRecyclerView.class).getChildAt(0).performClick();
        return follow(main);
    }

    /** The activity the given one started, created and resumed, once its pages came in. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            T opened = Robolectric.buildActivity(type, next).setup().get();
            StartHarness.run(2000);
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the info cell's field row with this key. */
    private static void tapField(Activity page, String key) {
        for (TextView text : all(page.getWindow().getDecorView(), TextView.class)) {
            if (text.getText().toString().equals(key)) {
                ((View) text.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no field " + key);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v) && v.isShown()) {
            found.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    private static boolean asked(String path, String... params) throws Exception {
        for (String[] r : StartHarness.server().requests()) {
            if (r[1].startsWith(path) && List.of(r[1].substring(path.length()).split("&")).containsAll(List.of(params))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aWorldCellOpensTheItemsPage() throws Exception {
        Activity page = openFirstItem(start());
        assertTrue(page instanceof ContentActivity);
        List<String> texts = StartHarness.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Exhibition 25") && texts.contains("Museum of beijing hall 25"));
        assertTrue(texts.toString(), texts.contains("City") && texts.contains("beijing"));
    }

    @Test
    public void anArticleShowsItsTextAndAPictureOpensTheFullScreenPager() throws Exception {
        Activity item = openFirstItem(start());
        tapField(item, "Article");
        Activity article = follow(item);
        WebView web = find(article.getWindow().getDecorView(), WebView.class);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.imagelistner.openImagz"));
        assertTrue(html, html.contains("The hall opens.") && html.contains("A. Curator") && html.contains(".entry-title"));
        // what the page's injected script does: hand the linked pictures to the bridge, open the second
        ImageJavascriptInterface bridge = (ImageJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner");
        bridge.clearImages();
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("<a href=\"([^\"]+\\.png)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1));
            bridge.addImage(m.group(1));
        }
        assertEquals(2, links.size());
        bridge.openImagz(links.get(1));
        ImageListActivity pager = follow(article);
        ViewPager images = find(pager.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(1, images.getCurrentItem());
    }

    @Test
    public void theWebsiteFieldOpensTheInAppBrowser() throws Exception {
        Activity item = openFirstItem(start());
        tapField(item, "Website");
        WebViewActivity browser = follow(item);
        WebView web = find(browser.getWindow().getDecorView(), WebView.class);
        assertEquals(StartHarness.server().baseUrl() + "/web/items/i25", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theMapCellShowsItsMarkersOpensOneFromItsWindowAndReloadsWhereTheCameraStops() throws Exception {
        Activity item = openFirstItem(start());
        LocalMapView map = find(item.getWindow().getDecorView(), LocalMapView.class);
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.toString(), titles.containsAll(List.of("Exhibition 25", "Exhibition 23", "Exhibition 21")));
        map.getMap().getMapScreenMarkers().get(titles.indexOf("Exhibition 23")).showInfoWindow();
        ((View) find(map, TextView.class).getParent()).performClick();
        Intent opened = shadowOf(item).getNextStartedActivity();
        assertEquals("ic://imsm/items/i23", ((ActionEntity) opened.getSerializableExtra("PARAM_ACTION")).getUrl());
        assertEquals(39.91, map.getMap().getCameraPosition().target.latitude, 0.01);
        new LocalMapView.MapObject(map.getMap()).moveCamera(39.0, 116.0, 10);
        StartHarness.run(1500);
        assertTrue(asked("/api/v1/imsm/items/i25?", "lat=39.0", "lng=116.0"));
    }

    @Test
    public void aNeighbourOpensThePagerOverTheNeighbours() throws Exception {
        Activity item = openFirstItem(start());
        RecyclerView list = find(item.getWindow().getDecorView(), PullUpLoadRecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartHarness.run(300);
        for (TextView text : all(list, TextView.class)) {
            if (text.getText().toString().equals("Exhibition 21")) {
                list.findContainingItemView(text).performClick();
                break;
            }
        }
        Activity pager = follow(item);
        ViewPager pages = find(pager.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(StartHarness.texts(pages).contains("Museum of beijing hall 21"));
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        StartHarness.run(1500);
        assertTrue(StartHarness.texts(pages).toString(), asked("/api/v1/imsm/items/i19"));
    }

    @Test
    public void aCachedItemPageShowsWhenTheServerIsDown() throws Exception {
        Activity main = start();
        openFirstItem(main).finish();
        StandInServer server = StartHarness.server();
        server.down = true;
        try {
            Activity page = openFirstItem(main);
            assertTrue(StartHarness.texts(page.getWindow().getDecorView()).contains("Museum of beijing hall 25"));
        } finally {
            server.down = false;
        }
    }
}
