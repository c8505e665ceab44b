// Stand-in for the iMuseum list API: imsm/world, imsm/near (by city) and imsm/dashboard answer
// pages of the stored items in the page JSON the app's Presenter.getListParseGson reads
// (view.cells pointing into data groups), ten a page, with has_more and a load-more cell that
// names the next page; /images/<name>.png serves the pictures the items name; imsm/widget answers
// the home screen widgets' picture, texts and link from the first stored item. The World page
// names the search page (ComposerHandlers) on its nav button.
package com.calvotro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class MuseumHandlers {

    public static final int PAGE_SIZE = 10;
    /** Data group of exhibition cells and the cell id that draws one as a picture row. */
    public static final String ITEM_GROUP = "200300";
    public static final int ITEM_CELL = 220300;
    public static final String LOAD_MORE_GROUP = "200080";

    public static void install(StandInServer server) {
        MuseumStore store = server.museum;
        server.register("imsm/world", r -> page(server, r, "imsm/world", "World", item -> true));
        server.register("imsm/near", r -> {
            String city = r.param("city");
            return page(server, r, "imsm/near", city, item -> item.city.equalsIgnoreCase(city == null ? "" : city));
        });
        server.register("imsm/dashboard", r -> page(server, r, "imsm/dashboard", "Timeline", item -> item.timeline));
        server.register("imsm/widget", r -> {
            JsonArray entities = new JsonArray();
            for (MuseumStore.Item item : server.museum.find(item -> true)) {
                JsonObject entity = new JsonObject();
                entity.addProperty("title", item.title);
                entity.addProperty("subtitle", item.subtitle);
                JsonObject pic = new JsonObject();
                pic.addProperty("pic", server.baseUrl() + "/images/" + item.pic + ".png");
                entity.add("pic_cover", pic);
                entity.add("action", action("ic://imsm/items/" + item.token));
                entities.add(entity);
                break;
            }
            JsonObject answer = new JsonObject();
            answer.add("widgetEntity", entities);
            return StandInServer.Response.json(answer.toString());
        });
        server.register("/images/", r -> {
            String name = r.path.substring("/images/".length()).replace(".png", "");
            return new StandInServer.Response(200, "image/png", PngImages.draw(name, 96, 64));
        });
    }

    static StandInServer.Response page(StandInServer server, StandInServer.Request r, String path, String title,
                                       Predicate<MuseumStore.Item> filter) {
        int page = Math.max(1, r.intParam("page", 1));
        List<MuseumStore.Item> all = server.museum.find(filter);
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        boolean hasMore = to < all.size();

        JsonArray cells = new JsonArray();
        JsonObject items = new JsonObject();
        for (MuseumStore.Item item : all.subList(from, to)) {
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_id", ITEM_CELL);
            cell.addProperty("data", ITEM_GROUP + "." + item.token);
            cell.addProperty("cell_token", item.token);
            cell.add("action", action("ic://imsm/items/" + item.token));
            cells.add(cell);

            JsonObject data = new JsonObject();
            data.addProperty("title", item.title);
            data.addProperty("subtitle", item.subtitle);
            data.addProperty("address", item.city);
            JsonObject pic = new JsonObject();
            pic.addProperty("pic", server.baseUrl() + "/images/" + item.pic + ".png");
            data.add("pic", pic);
            data.addProperty("opened_at_title", item.city);
            items.add(item.token, data);
        }
        JsonObject groups = new JsonObject();
        groups.add(ITEM_GROUP, items);
        if (hasMore) {
            JsonObject more = new JsonObject();
            StringBuilder next = new StringBuilder("ic://" + path + "?page=" + (page + 1));
            for (Map.Entry<String, String> q : r.query.entrySet()) {
                if (!q.getKey().equals("page")) {
                    next.append('&').append(q.getKey()).append('=').append(q.getValue());
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("action", action(next.toString()));
            more.add("more", entry);
            groups.add(LOAD_MORE_GROUP, more);
            JsonObject cell = new JsonObject();
            cell.addProperty("data", LOAD_MORE_GROUP + ".more");
            cells.add(cell);
        }

        JsonObject view = new JsonObject();
        JsonObject nav = new JsonObject();
        nav.addProperty("title", title);
        if (path.equals("imsm/world")) {
            JsonObject right = new JsonObject();
            right.addProperty("name", "搜索");
            right.add("action", action("ic://imsm/search"));
            nav.add("right", right);
        }
        view.add("nav", nav);
        view.add("cells", cells);

        JsonObject json = new JsonObject();
        json.add("view", view);
        json.add("data", groups);
        json.addProperty("has_more", hasMore);
        JsonObject badges = new JsonObject();
        for (Map.Entry<String, String> b : server.museum.badges().entrySet()) {
            badges.addProperty(b.getKey(), b.getValue());
        }
        json.add("badges", badges);
        return StandInServer.Response.json(json.toString());
    }

    static JsonObject action(String url) {
        JsonObject action = new JsonObject();
        action.addProperty("url", url);
        return action;
    }
}
