// Stand-in for the iMuseum item pages (the ic://imsm/items/... paths the app opens from a list):
// imsm/items/<token> answers the item's page from the museum store: its banner, an info cell with
// its fields (city, its web page, its article when one is kept) and summary, and, when the item
// has a place, a map cell with the placed items nearest the map's centre (lat/lng, else the
// item's place; a neighbour opens the pager over them, ctrl 5), with ComposerHandlers' footer buttons (asked before its plain item page);
// imsm/items/<token>/article answers the article kept for the item, its pictures as linked
// images; /web/items/<token> is the item's web page as HTML.
package com.calvotro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentHandlers {

    /** Neighbours shown with an item's map. */
    public static final int NEIGHBOURS = 3;

    public static class Article {
        public final String author;
        public final String text;
        public final List<String> pictures;
        public final long pubdate;

        Article(String author, String text, List<String> pictures, long pubdate) {
            this.author = author;
            this.text = text;
            this.pictures = pictures;
            this.pubdate = pubdate;
        }
    }

    private final Map<String, double[]> places = new LinkedHashMap<>();
    private final Map<String, Article> articles = new LinkedHashMap<>();

    public synchronized void place(String token, double latitude, double longitude) {
        places.put(token, new double[]{latitude, longitude});
    }

    /** Keeps an article on the item: its text (paragraphs split by blank lines) and picture names. */
    public synchronized void article(String token, String author, String text, String... pictures) {
        articles.put(token, new Article(author, text, Arrays.asList(pictures), 1700000000L + articles.size() * 86400L));
    }

    void install(StandInServer server) {
        server.register("imsm/items/", r -> {
            String[] parts = r.path.substring("imsm/items/".length()).split("/");
            MuseumStore.Item item = server.museum.get(parts[0]);
            if (item == null) {
                return null;
            }
            if (parts.length > 1) {
                Article article = parts[1].equals("article") ? articleOf(item.token) : null;
                return article == null ? null : StandInServer.Response.json(articlePage(server, item, article).toString());
            }
            return StandInServer.Response.json(itemPage(server, item, r.param("lat"), r.param("lng")).toString());
        });
        server.register("/web/items/", r -> {
            MuseumStore.Item item = server.museum.get(r.path.substring("/web/items/".length()));
            if (item == null) {
                return null;
            }
            String html = "<html><head><title>" + item.title + "</title></head><body><h1>" + item.title
                    + "</h1><p>" + item.subtitle + "</p><img src=\"/images/" + item.pic + ".png\"/></body></html>";
            return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    synchronized double[] placeOf(String token) {
        return places.get(token);
    }

    synchronized Article articleOf(String token) {
        return articles.get(token);
    }

    private JsonObject itemPage(StandInServer server, MuseumStore.Item item, String lat, String lng) {
        JsonObject groups = new JsonObject();
        JsonArray cells = new JsonArray();
        JsonObject entries = new JsonObject();
        groups.add(MuseumHandlers.ITEM_GROUP, entries);
        entries.add(item.token, entry(server, item));
        cells.add(cell(220210, MuseumHandlers.ITEM_GROUP + "." + item.token, null));

        JsonObject info = new JsonObject();
        info.addProperty("title", item.title);
        info.addProperty("summary", item.subtitle);
        info.addProperty("description", item.subtitle + " (" + item.city + ")");
        JsonArray fields = new JsonArray();
        fields.add(field("City", item.city, null));
        fields.add(field("Website", item.title, server.baseUrl() + "/web/items/" + item.token));
        if (articleOf(item.token) != null) {
            fields.add(field("Article", item.title, "ic://imsm/items/" + item.token + "/article"));
        }
        info.add("fields", fields);
        JsonObject infos = new JsonObject();
        infos.add(item.token, info);
        groups.add("200060", infos);
        cells.add(cell(220060, "200060." + item.token, null));

        double[] at = placeOf(item.token);
        if (at != null) {
            double[] centre = at;
            try {
                centre = new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
            } catch (RuntimeException e) {
                // no centre asked: the item's own place
            }
            JsonObject map = new JsonObject();
            map.addProperty("refresh_url", "ic://imsm/items/" + item.token
                    + "?lat=(location:center.latitude)&lng=(location:center.longitude)");
            JsonObject maps = new JsonObject();
            maps.add("map", map);
            groups.add("200071", maps);
            cells.add(cell(220071, "200071.map", null));
            for (MuseumStore.Item near : nearest(server, item, centre)) {
                entries.add(near.token, entry(server, near));
                JsonObject cell = cell(MuseumHandlers.ITEM_CELL, MuseumHandlers.ITEM_GROUP + "." + near.token, "ic://imsm/items/" + near.token);
                cell.getAsJsonObject("action").addProperty("ctrl", 5);
                cells.add(cell);
            }
        }
        JsonObject view = new JsonObject();
        JsonObject nav = new JsonObject();
        nav.addProperty("title", item.title);
        view.add("nav", nav);
        view.add("cells", cells);
        ComposerHandlers.addButtons(server, item, view, groups);
        JsonObject json = new JsonObject();
        json.add("view", view);
        json.add("data", groups);
        return json;
    }

    /** The other placed items, nearest the centre first. */
    private List<MuseumStore.Item> nearest(StandInServer server, MuseumStore.Item item, double[] centre) {
        List<MuseumStore.Item> found = new ArrayList<>(server.museum.find(i -> !i.token.equals(item.token) && placeOf(i.token) != null));
        found.sort((a, b) -> Double.compare(distance(placeOf(a.token), centre), distance(placeOf(b.token), centre)));
        return found.subList(0, Math.min(NEIGHBOURS, found.size()));
    }

    private static double distance(double[] a, double[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    private JsonObject entry(StandInServer server, MuseumStore.Item item) {
        JsonObject data = new JsonObject();
        data.addProperty("title", item.title);
        data.addProperty("subtitle", item.subtitle);
        JsonObject pic = new JsonObject();
        pic.addProperty("pic", server.baseUrl() + "/images/" + item.pic + ".png");
        data.add("pic", pic);
        double[] at = placeOf(item.token);
        if (at != null) {
            JsonObject location = new JsonObject();
            location.addProperty("latitude", at[0]);
            location.addProperty("longitude", at[1]);
            location.addProperty("type", 1);
            data.add("location", location);
        }
        return data;
    }

    private JsonObject articlePage(StandInServer server, MuseumStore.Item item, Article article) {
        StringBuilder html = new StringBuilder();
        for (String paragraph : article.text.split("\n\n")) {
            html.append("<p>").append(paragraph).append("</p>");
        }
        for (String picture : article.pictures) {
            String url = server.baseUrl() + "/images/" + picture + ".png";
            html.append("<p><a href=\"").append(url).append("\"><img src=\"").append(url).append("\"/></a></p>");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", item.title);
        data.addProperty("author", article.author);
        data.addProperty("source", "Museum of " + item.city);
        data.addProperty("pubdate", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT)
                .format(new java.util.Date(article.pubdate * 1000L)));
        data.addProperty("content", html.toString());
        if (!article.pictures.isEmpty()) {
            JsonObject top = new JsonObject();
            top.addProperty("pic", server.baseUrl() + "/images/" + article.pictures.get(0) + ".png");
            data.add("pic_top", top);
        }
        JsonObject entries = new JsonObject();
        entries.add(item.token, data);
        JsonObject groups = new JsonObject();
        groups.add("200900", entries);
        JsonArray cells = new JsonArray();
        cells.add(cell(220900, "200900." + item.token, null));
        JsonObject view = new JsonObject();
        JsonObject nav = new JsonObject();
        nav.addProperty("title", item.title);
        view.add("nav", nav);
        view.add("cells", cells);
        JsonObject json = new JsonObject();
        json.add("view", view);
        json.add("data", groups);
        return json;
    }

    private static JsonObject cell(int id, String data, String url) {
        JsonObject cell = new JsonObject();
        cell.addProperty("cell_id", id);
        cell.addProperty("data", data);
        if (url != null) {
            cell.add("action", MuseumHandlers.action(url));
        }
        return cell;
    }

    private static JsonObject field(String key, String value, String url) {
        JsonObject field = new JsonObject();
        field.addProperty("key", key);
        field.addProperty("value", value);
        if (url != null) {
            field.add("action", MuseumHandlers.action(url));
        }
        return field;
    }
}
