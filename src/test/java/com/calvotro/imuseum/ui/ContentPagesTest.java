/*
 * Drives the app in Robolectric from its start screen into item pages and checks what those pages
 * show and open. Each test begins with start(), which gives the test server an article and map
 * places and launches the app. Helpers then walk the view tree for shown views and tap cells or
 * text rows. follow() turns the last intent an activity started into a created, resumed activity,
 * and asked() checks afterwards which API paths and query parameters the app requested. The last
 * test builds one server page holding every cell kind in CELLS and checks each cell's texts for
 * presence, overlap and fit.
 */
package com.calvotro.imuseum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps2d.model.Marker;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.activity.ContentActivity;
import com.calvotro.imuseum.ui.activity.ImageListActivity;
import com.calvotro.imuseum.ui.activity.WebViewActivity;
import com.calvotro.imuseum.ui.views.ImageJavascriptInterface;
import com.calvotro.imuseum.ui.views.LocalMapView;
import com.calvotro.imuseum.ui.views.PullUpLoadRecyclerView;
import com.calvotro.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Item pages opened from the World list, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContentPagesTest {

    /** The newest item (first in World) with an article and a place, and placed neighbours. */
    private static StandInServer server() throws Exception {
        StandInServer server = StartHarness.server();
        // Only i25 gets an article; its two picture names are the two linked images the article
        // test expects later. The map test expects the camera near i25's latitude, 39.91.
        server.content.article("i25", "A. Curator", "The hall opens.\n\nTwo pictures follow.", "hall25a", "hall25b");
        server.content.place("i25", 39.91, 116.40);
        server.content.place("i23", 39.93, 116.42);
        server.content.place("i21", 39.89, 116.38);
        server.content.place("i19", 39.88, 116.37);
        return server;
    }

    private static Activity start() throws Exception {
        // The returned server is not kept; server() is called for the content it adds. Routes a
        // test registers before calling start() must survive this second call, as
        // aPageWithNoCellsOpens and the cell test rely on.
        server();
        Activity main = StartHarness.launch(StartHarness.prepare()).get();
        // The app is given time to load the World list, since openFirstItem clicks its first
        // laid-out cell as soon as start returns.
        StartHarness.run(2500);
        return main;
    }

    /** Taps the World list's first cell and opens what it started. */
    private static Activity openFirstItem(Activity main) {
        // getChildAt(0) is the first laid-out child, which is the newest item only while the list
        // sits at its top; if no list is shown, find returns null and this throws.
        find(main.getWindow().getDecorView(), PullUpLoadRecyclerView.class).getChildAt(0).performClick();
        return follow(main);
    }

    /** Scrolls the item page's neighbour list to its end and taps the neighbour with this title. */
    private static void tapNeighbour(Activity item, String title) {
        RecyclerView list = find(item.getWindow().getDecorView(), PullUpLoadRecyclerView.class);
        // Neighbours sit at the list's end, so the list is scrolled there and given time to lay
        // out. Only shown TextViews count. If no title matches, nothing is clicked and a following
        // follow() gets no intent.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartHarness.run(300);
        for (TextView text : all(list, TextView.class)) {
            if (text.getText().toString().equals(title)) {
                list.findContainingItemView(text).performClick();
                break;
            }
        }
    }

    /** The activity the given one started, created and resumed, once its pages came in. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity hands each started intent out once, so a second follow on the
        // same activity sees the next one, or null and a NullPointerException if none was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The cast is unchecked: a wrong T only fails where the caller assigns the result, as
            // a ClassCastException.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // setup() creates, starts, resumes and shows the activity; the run afterwards lets its
            // page requests come back before the caller inspects views.
            T opened = Robolectric.buildActivity(type, next).setup().get();
            StartHarness.run(2000);
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the info cell's field row with this key. */
    private static void tapField(Activity page, String key) {
        // The key's TextView sits inside the row, so the click goes to its parent; only the first
        // shown match is tapped.
        for (TextView text : all(page.getWindow().getDecorView(), TextView.class)) {
            if (text.getText().toString().equals(key)) {
                ((View) text.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no field " + key);
    }

    /**
     * Returns the first match in depth-first order, parent before children, or null when none is
     * shown.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Collects every shown view of the type under v, v included, in depth-first pre-order. Views
     * in a hidden subtree are still visited but fail isShown, which also checks their ancestors,
     * so they are left out.
     */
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

    /**
     * Reports whether any request's target starts with path and whether the rest, split on '&',
     * holds every given param. For path "/api/v1/imsm/items/i25?" with lat=39.0 and lng=116.0, the
     * target "/api/v1/imsm/items/i25?lat=39.0&lng=116.0" leaves "lat=39.0&lng=116.0", which splits
     * into both. With no params only the prefix is checked. Requests are read from
     * StartHarness.server(), so this counts on that being the server the app called.
     */
    private static boolean asked(String path, String... params) throws Exception {
        for (String[] r : StartHarness.server().requests()) {
            if (r[1].startsWith(path) && List.of(r[1].substring(path.length()).split("&")).containsAll(List.of(params))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opening the World list's first cell must give a ContentActivity showing the item's title,
     * its hall, and the City field with its value.
     */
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
        // Robolectric loads no page, so the client's onPageFinished is called by hand; the script
        // it injects reaches the WebView as a loaded url naming the bridge's openImagz.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.imagelistner.openImagz"));
        assertTrue(html, html.contains("The hall opens.") && html.contains("A. Curator") && html.contains(".entry-title"));
        // what the page's injected script does: hand the linked pictures to the bridge, open the second
        ImageJavascriptInterface bridge = (ImageJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner");
        bridge.clearImages();
        List<String> links = new ArrayList<>();
        // Only anchors whose href ends in .png are taken, which should match the two pictures the
        // article was given in server().
        Matcher m = Pattern.compile("<a href=\"([^\"]+\\.png)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1));
            bridge.addImage(m.group(1));
        }
        assertEquals(2, links.size());
        // Opening the second link must start the pager on page 1 out of 2.
        bridge.openImagz(links.get(1));
        ImageListActivity pager = follow(article);
        ViewPager images = find(pager.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(1, images.getCurrentItem());
    }

    /**
     * The Website field must open WebViewActivity on the web page for i25, with the url built from
     * the server's base url.
     */
    @Test
    public void theWebsiteFieldOpensTheInAppBrowser() throws Exception {
        Activity item = openFirstItem(start());
        tapField(item, "Website");
        WebViewActivity browser = follow(item);
        WebView web = find(browser.getWindow().getDecorView(), WebView.class);
        assertEquals(StartHarness.server().baseUrl() + "/web/items/i25", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aWebLinkWithLocationPlaceholdersOpensWithTheCurrentPlace() throws Exception {
        Activity main = start();
        ActionEntity action = new ActionEntity();
        // Both placeholders must be replaced before the browser starts. The intent is read without
        // creating the activity, and the pattern accepts any decimals after latitude 31 and
        // longitude 121.
        action.setUrl("http://127.0.0.1/w?lat=(location:current.latitude)&lng=(location:current.longitude)");
        Presenter.dealWithAction(main, action);
        String opened = ((ActionEntity) shadowOf(main).getNextStartedActivity().getSerializableExtra("PARAM_ACTION")).getUrl();
        assertTrue(opened, opened.matches("http://127\\.0\\.0\\.1/w\\?lat=31\\.[0-9]+&lng=121\\.[0-9]+"));
    }

    @Test
    public void aPageWithNoCellsOpens() throws Exception {
        server().register("imsm/nothing", r -> StandInServer.Response.json("{view:{cells:[]}}"));
        Activity main = start();
        ActionEntity action = new ActionEntity();
        action.setUrl("ic://imsm/nothing");
        Presenter.dealWithAction(main, action);
        Activity page = follow(main);
        assertTrue(asked("/api/v1/imsm/nothing"));
        assertEquals(View.GONE, page.findViewById(com.calvotro.imuseum.R.id.progress_loading).getVisibility());
    }

    @Test
    public void theMapCellShowsItsMarkersOpensOneFromItsWindowAndReloadsWhereTheCameraStops() throws Exception {
        Activity item = openFirstItem(start());
        LocalMapView map = find(item.getWindow().getDecorView(), LocalMapView.class);
        List<String> titles = new ArrayList<>();
        // titles keeps the markers' order, so its indexOf picks the same marker in the second
        // getMapScreenMarkers call, provided that call returns them in the same order.
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.toString(), titles.containsAll(List.of("Exhibition 25", "Exhibition 23", "Exhibition 21")));
        map.getMap().getMapScreenMarkers().get(titles.indexOf("Exhibition 23")).showInfoWindow();
        ((View) find(map, TextView.class).getParent()).performClick();
        Intent opened = shadowOf(item).getNextStartedActivity();
        assertEquals("ic://imsm/items/i23", ((ActionEntity) opened.getSerializableExtra("PARAM_ACTION")).getUrl());
        // Before the camera moves, it must be centred on i25's place, 39.91, within 0.01.
        assertEquals(39.91, map.getMap().getCameraPosition().target.latitude, 0.01);
        // Moving the camera to 39.0, 116.0 must make the page request i25 again, with those
        // coordinates as lat and lng.
        new LocalMapView.MapObject(map.getMap()).moveCamera(39.0, 116.0, 10);
        StartHarness.run(1500);
        assertTrue(asked("/api/v1/imsm/items/i25?", "lat=39.0", "lng=116.0"));
    }

    @Test
    public void aNeighbourOpensThePagerOverTheNeighbours() throws Exception {
        // Tapping a neighbour must open a pager of three pages that shows the tapped one; moving
        // one page on must fetch i19.
        Activity item = openFirstItem(start());
        tapNeighbour(item, "Exhibition 21");
        Activity pager = follow(item);
        ViewPager pages = find(pager.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(StartHarness.texts(pages).contains("Museum of beijing hall 21"));
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        StartHarness.run(1500);
        assertTrue(StartHarness.texts(pages).toString(), asked("/api/v1/imsm/items/i19"));
    }

    /** A pager page restored when its activity is recreated still asks for and shows its item. */
    @Test
    public void aRecreatedPagerStillLoadsItsPage() throws Exception {
        Activity item = openFirstItem(start());
        tapNeighbour(item, "Exhibition 21");
        // The controller is built here rather than through follow so that recreate can be called
        // on it.
        ActivityController<ContentActivity> pager = Robolectric.buildActivity(ContentActivity.class, shadowOf(item).getNextStartedActivity()).setup();
        StartHarness.run(2000);
        pager.recreate();
        StartHarness.run(2000);
        ViewPager pages = find(pager.get().getWindow().getDecorView(), ViewPager.class);
        assertTrue(StartHarness.texts(pages).toString(), StartHarness.texts(pages).contains("Museum of beijing hall 21"));
    }

    @Test
    public void aCachedItemPageShowsWhenTheServerIsDown() throws Exception {
        Activity main = start();
        // The first opening loads the item page while the server is up; finish closes it, so the
        // second tap opens a new page.
        openFirstItem(main).finish();
        StandInServer server = StartHarness.server();
        server.down = true;
        // The finally block restores the server even when the assertion fails, so it is left
        // answering.
        try {
            Activity page = openFirstItem(main);
            assertTrue(StartHarness.texts(page.getWindow().getDecorView()).contains("Museum of beijing hall 25"));
        } finally {
            server.down = false;
        }
    }

    /**
     * One cell of each kind a server page can hold (the composer, chat and search cells come from
     * their own pages): cell id, data group, its data ('@' a picture; N an exhibition with every
     * text field, C a post) and the texts the cell shows.
     */
    private static final String TS = "Title|Sub", POST = "Nick|user|Badge|Said|Bottom|";
    /**
     * Each row holds a cell id, its data group, a data spec and the expected texts joined by '|'.
     * N stands for one shared exhibition record, and a spec starting with C is the tail of a post
     * that closes its contents array. POST ends in '|' so more texts can be appended; POST alone
     * splits to five texts, because Java's split drops the trailing empty one. The row expecting 3
     * and days gets a PAST timestamp three days back.
     */
    private static final String[][] CELLS = {
            {"220911", "200300", "N", TS}, {"220910", "200300", "N", TS + "|Cat|Open|Dist"}, {"220300", "200300", "N", TS + "|Cat|Open|Dist"},
            {"220210", "200300", "N", TS + "|25分钟|12|3"}, {"220304", "200300", "{title:'Title'}", "Title"}, {"220303", "200300", "N", TS},
            {"220302", "200300", "N", TS}, {"220202", "200300", "N", TS}, {"220203", "200300", "N", TS}, {"220510", "200510", "N", TS},
            {"220301", "200300", "{title:'Title'}", "Title"}, {"220311", "200300", "N", TS + "|25分钟|12|3"},
            {"220800", "200800", "{title:'Title',plan_timestamp:'PAST',items:[{name:'Item',style:1,icon:1}]}", "Title|已经|3|days|Item"},
            {"220200", "200300", "N", TS}, {"220810", "200810", "{plan_timestamp:'NOW',event:{title:'Title',subtitle:'Sub',pic_cover:'@'}}", TS + "|就是今天"},
            {"220801", "200801", "{title:'Title',comment:'Sub'}", TS}, {"220201", "200300", "{title:'Title'}", "Title"},
            {"220020", "200020", "{title:'Title',subtitle:'Sub',photos:[{pic:'@'},{pic:'@'}]}", TS},
            {"220071", "200071", "{refresh_url:'ic://imsm/cells',segments:[{name:'Near',current:true},{name:'All'}]}", "Near|All"},
            {"220502", "200500", "C{type:0,text:'Text'},{type:4,text:'Hint'},{type:3,rating:4},{type:2,card:{title:'Card',subtitle:'Sub card',image:{pic:'@'}}}]}",
                    POST + "Text|Hint|Card|Sub card"},
            {"220500", "200500", "C{type:0,text:'Text'}]}", POST + "Text"}, {"220501", "200500", "C]}", POST}, {"220504", "200500", "C]}", POST},
            {"220503", "200500", "C]}", POST},
            {"220410", "200410", "{items:[{name:'Item',style:1,icon:1},{name:'Item 2',subname:'Sub 2',style:4,icon:2}]}", "Item|Item 2|Sub 2"},
            {"220901", "200900", "{title:'Title',summary:'Summary',pic_top:{pic:'@'},web_url:'http://127.0.0.1/w',has_btn_video_in_pic:true,has_btn_web_in_pic:true,"
                    + "title_btn_web_in_pic:'In pic',relations_action:{url:'ic://imsm/items/i24'},title_btn_relations:'Related',title_btn_web:'Web'}",
                    "Title|Summary|In pic|Related|Web|分享"},
            {"220900", "200900", "{title:'Title',content:'<p>Body</p>'}", ""},
            {"220060", "200060", "{summary:'Summary',description:'Desc',fields:[{key:'Key',value:'Value'},{key:'Key 1',value:'Value 1',type:1},{key:'Key 2',value:'Value 2',type:2}]}",
                    "Key|Value|Key 1|Value 1|Key 2|Value 2|收起"},
            {"220041", "200300", "{title:'Title',subtitle:'Sub',items:[{name:'Item',style:1,icon:1}]}", TS + "|Item"}, {"220040", "200300", "N", TS},
            {"220042", "200300", "N", TS}, {"220043", "200300", "N", TS}, {"220050", "200300", "{title:'Title',items:[{pic:'@'},{pic:'@'}]}", "Title"},
            {"220010", "200010", "{pic:'@',height:100}", ""}, {"220030", "200300", "N", TS}, {"220031", "200300", "N", TS}, {"220032", "200300", "N", TS},
            {"220033", "200300", "N", TS}, {"221000", "201000", "{title:'Title',subtitle:'Sub',photo:{pic:'@'}}", TS}, {"220085", "200300", "N", TS},
            {"220101", "200101", "{cities:[{title:'Title',subtitle:'Sub',count:12,title_count:'Halls',pic_icon:'@'},"
                    + "{title:'Title 2',subtitle:'Sub 2',count:5,title_count:'Halls 2',pic_icon:'@'}]}", TS + "|12|Halls|Title 2|Sub 2|5|Halls 2"},
            {"220100", "200100", "{title:'Title',subtitle:'Sub',count:12,title_count:'Halls',pic_icon:'@'}", TS + "|12|Halls"},
            {"221010", "200300", "{pic:{pic:'@'}}", ""}, {"220082", "200300", "N", TS}, {"220084", "200300", "N", TS},
            {"220700", "200700", "{title:'Title',subtitle:'Sub',cover:{pic:'@'},avatar:{pic:'@'},info:{location:'Town',bio:'Bio'},left:{icon:1},right:{icon:2}}", TS},
            {"220710", "200710", "{labels:[{title:'8',subtitle:'Visits'},{title:'2',subtitle:'Plans'}],items:[{name:'Item',style:1,icon:1}]}", "8|Visits|2|Plans|Item"},
            {"220000", "200000", "{value:'Query',placeholder:'Find',suggest:'ic://imsm/search/suggest',search:'ic://imsm/search'}", "Query"},
            {"220720", "200720", "{title:'Title',subtitle:'Sub',avatar:{pic:'@'},items:[{name:'Item',style:1,icon:1}]}", TS + "|Item"},
            {"220083", "200300", "N", TS}, {"220081", "200300", "N", TS}, {"221100", "201100", "{url:'http://127.0.0.1/w'}", ""},
    };

    /** Every kind of list cell binds its data and shows its texts, none over another, on a page the app opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void everyKindOfCellShowsItsTextsApart() throws Exception {
        StandInServer server = server();
        JsonArray cells = new JsonArray();
        JsonObject groups = new JsonObject();
        for (String[] c : CELLS) {
            // For a C spec such as "C{type:0,text:'Text'}]}", the prefix ends in contents:[ and
            // the spec adds the rest, closing both the array and the object; "C]}" gives an empty
            // contents list. '@' becomes the server's cell picture url, and PAST becomes now minus
            // 259200 seconds.
            String data = (c[2].equals("N") ? "{title:'Title',subtitle:'Sub',categories:'Cat',opened_at_title:'Open',distance_text:'Dist',"
                    + "stats:{rating_ave:4,checkins_count:12,plans_count:3,queue_mins_ave:25},pic:{pic:'@'},pic_head:{pic:'@'},image:{pic:'@'}}"
                    : c[2].startsWith("C") ? "{title:{text:'Said'},bottom:{text:'Bottom'},avatar:{pic:'@'},user:{username:'user',nickname:'Nick'},"
                    + "badge:'Badge',image:{pic:'@'},contents:[" + c[2].substring(1) : c[2])
                    .replace("@", server.baseUrl() + "/images/cell.png")
                    .replace("PAST", String.valueOf(System.currentTimeMillis() / 1000 - 3 * 86400)).replace("NOW", String.valueOf(System.currentTimeMillis() / 1000));
            // Rows share data groups, so each group object is made once and each cell's data is
            // stored in it under its cell id.
            if (!groups.has(c[1])) {
                groups.add(c[1], new JsonObject());
            }
            groups.getAsJsonObject(c[1]).add(c[0], JsonParser.parseString(data));
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_id", Integer.parseInt(c[0]));
            // A cell refers to its data as "group.id", for example "200300.220911".
            cell.addProperty("data", c[1] + "." + c[0]);
            cells.add(cell);
        }
        // The page carries its cells under view and the grouped data under data, beside a nav
        // title.
        JsonObject page = JsonParser.parseString("{view:{nav:{title:'Cells'}}}").getAsJsonObject();
        page.getAsJsonObject("view").add("cells", cells);
        page.add("data", groups);
        server.register("imsm/cells", r -> StandInServer.Response.json(page.toString()));
        Activity main = start();
        ActionEntity action = new ActionEntity();
        action.setUrl("ic://imsm/cells");
        Presenter.dealWithAction(main, action);
        RecyclerView list = find(follow(main).getWindow().getDecorView(), PullUpLoadRecyclerView.class);
        // One adapter item per row is expected, so item i is checked against CELLS[i].
        assertEquals(CELLS.length, list.getAdapter().getItemCount());
        List<String> faults = new ArrayList<>();
        for (int i = 0; i < CELLS.length; i++) {
            // Each cell is scrolled into view and given time to lay out before its views are
            // measured by window position.
            list.scrollToPosition(i);
            StartHarness.run(100);
            View cell = list.getLayoutManager().findViewByPosition(i);
            Rect box = place(cell);
            List<String> texts = new ArrayList<>();
            List<Rect> places = new ArrayList<>();
            // Texts are visited in depth-first order. Each non-empty text with a non-empty box is
            // compared with those found before it in the same cell.
            for (TextView text : all(cell, TextView.class)) {
                Rect at = place(text);
                if (text.getText().length() > 0 && !at.isEmpty()) {
                    for (Rect other : places) {
                        // Rect.intersects needs a positive overlap, so boxes that only share an
                        // edge, such as (0,0,10,10) and (10,0,20,10), do not count as one over the
                        // other.
                        if (Rect.intersects(at, other)) {
                            faults.add(CELLS[i][0] + ": " + text.getText() + " over one of " + texts);
                        }
                    }
                    // Only the vertical bounds are checked against the cell's box.
                    if (at.top < box.top || at.bottom > box.bottom) {
                        faults.add(CELLS[i][0] + ": " + text.getText() + " outside its cell");
                    }
                    texts.add(text.getText().toString());
                    places.add(at);
                }
            }
            // An empty expected string gives no texts, because "".split would yield one empty
            // string, and empty texts are never collected.
            for (String text : CELLS[i][3].isEmpty() ? new String[0] : CELLS[i][3].split("\\|")) {
                if (!texts.contains(text)) {
                    faults.add(CELLS[i][0] + ": no " + text + " in " + texts);
                }
            }
            if (CELLS[i][0].equals("221100")) {
                // An https page in the web cell may take plain-http images, not scripts.
                WebView web = all(cell, WebView.class).get(0);
                assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
            }
        }
        // Faults from every cell are gathered first, so one run lists them all.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Builds the view's box in window coordinates, so the boxes of a cell and its nested texts
     * compare directly; a view with zero width or height gives an empty Rect.
     */
    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
