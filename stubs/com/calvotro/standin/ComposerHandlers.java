// Stand-in for the iMuseum API's user actions on items, its conversations and its search:
// res/<item>/activities/<kind> keeps what a composer page posts (POST stores, PUT updates,
// DELETE removes) and the item's page (ContentHandlers) shows it on the buttons addButtons gives
// it; users/conversations/<token> answers the conversation, its messages newest first ten a page,
// and stores a posted message;
// imsm/search answers the search box page, or with q the stored items that match it, and
// imsm/search/suggest the names that match.
package com.calvotro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ComposerHandlers {

    /** The conversation member who answers for the museum. */
    public static final String HOST = "host";
    /** Data group of the footer buttons (a header entity with items). */
    static final String BUTTONS_GROUP = "200410";

    public static void install(StandInServer server) {
        MuseumStore store = server.museum;
        server.register("res/", r -> activity(store, r));
        server.register("users/conversations/", r -> conversation(server, r));
        server.register("imsm/search", r -> {
            String q = r.param("q");
            if (q == null || q.trim().isEmpty()) {
                return StandInServer.Response.json(searchBox().toString());
            }
            return MuseumHandlers.page(server, r, "imsm/search", q, matching(q));
        });
        server.register("imsm/search/suggest", r -> {
            JsonArray results = new JsonArray();
            String q = r.param("q");
            if (q != null && !q.trim().isEmpty()) {
                for (MuseumStore.Item item : store.find(matching(q))) {
                    JsonObject result = new JsonObject();
                    result.addProperty("name", item.title);
                    result.addProperty("subname", item.city);
                    results.add(result);
                }
            }
            JsonObject json = new JsonObject();
            json.add("results", results);
            return StandInServer.Response.json(json.toString());
        });
    }

    static Predicate<MuseumStore.Item> matching(String q) {
        String needle = q.trim().toLowerCase(Locale.ROOT);
        return item -> (item.title + "\n" + item.subtitle + "\n" + item.city).toLowerCase(Locale.ROOT).contains(needle);
    }

    /** Adds the item's footer buttons: rate, plan a visit (each with what is saved) and ask. */
    public static void addButtons(StandInServer server, MuseumStore.Item item, JsonObject view, JsonObject groups) {
        JsonArray items = new JsonArray();
        Map<String, String> rating = server.museum.activity(item.token, "rating");
        items.add(button(item, "rating", 1, "评分", rating,
                rating == null ? null : rating.getOrDefault("rating", "0") + "★"));
        Map<String, String> plan = server.museum.activity(item.token, "plan");
        String day = null;
        if (plan != null && plan.get("plan_timestamp") != null) {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(Long.parseLong(plan.get("plan_timestamp")) * 1000L));
        }
        items.add(button(item, "plan", 2, "想看", plan, day));
        JsonObject ask = new JsonObject();
        ask.addProperty("name", "咨询");
        ask.addProperty("style", 9);
        ask.add("action", MuseumHandlers.action("ic://users/conversations/" + item.token));
        items.add(ask);

        JsonObject buttons = new JsonObject();
        buttons.add("items", items);
        JsonObject entries = new JsonObject();
        entries.add("buttons", buttons);
        groups.add(BUTTONS_GROUP, entries);
        JsonObject footer = new JsonObject();
        footer.addProperty("data", BUTTONS_GROUP + ".buttons");
        JsonArray footers = new JsonArray();
        footers.add(footer);
        view.add("footers", footers);
    }

    /** A button opening the composer page (layout) of one kind; saved data shows on it and can be deleted. */
    private static JsonObject button(MuseumStore.Item item, String kind, int layout, String name, Map<String, String> saved, String shown) {
        String target = "res=" + item.token + "&token=" + kind;
        JsonObject data = new JsonObject();
        data.addProperty("title", saved == null ? name : shown);
        JsonObject placemark = new JsonObject();
        placemark.addProperty("title", item.title);
        placemark.addProperty("subtitle", item.subtitle);
        data.add("placemark", placemark);
        JsonObject navData = new JsonObject();
        navData.addProperty("title", name);
        data.add("nav", navData);
        if (saved != null) {
            data.addProperty("subtitle", saved.get("comment"));
            JsonObject fields = new JsonObject();
            for (Map.Entry<String, String> f : saved.entrySet()) {
                fields.addProperty(f.getKey(), f.getValue());
            }
            data.add("data", fields);
            data.add("action_delete", MuseumHandlers.action("cl://imsm/trigger?" + target + "&method=3"));
        }
        JsonObject button = new JsonObject();
        button.addProperty("name", name);
        button.addProperty("style", 9);
        button.add("action", MuseumHandlers.action("cl://imsm/composer?layout=" + layout + "&" + target
                + "&method=" + (saved == null ? 1 : 2)));
        button.add("data", data);
        return button;
    }

    /** res/<item>/activities/<kind>: POST stores the posted activity[data[...]] fields, PUT updates, DELETE removes. */
    static StandInServer.Response activity(MuseumStore store, StandInServer.Request r) {
        String[] parts = r.path.split("/");
        if (parts.length != 4 || !parts[2].equals("activities") || store.get(parts[1]) == null) {
            return null;
        }
        String item = parts[1];
        String kind = parts[3];
        JsonObject json = new JsonObject();
        switch (r.method) {
            case "POST":
            case "PUT": {
                Map<String, String> fields = new LinkedHashMap<>();
                for (Map.Entry<String, String> f : r.form.entrySet()) {
                    if (f.getKey().startsWith("activity[data[") && f.getKey().endsWith("]]")) {
                        fields.put(f.getKey().substring("activity[data[".length(), f.getKey().length() - 2), f.getValue());
                    }
                }
                if (fields.isEmpty()) {
                    return StandInServer.Response.status(422, "{\"error\":\"no activity data\"}");
                }
                JsonObject activity = new JsonObject();
                for (Map.Entry<String, String> f : store.saveActivity(item, kind, fields, r.method.equals("POST")).entrySet()) {
                    activity.addProperty(f.getKey(), f.getValue());
                }
                json.add("activity", activity);
                return StandInServer.Response.json(json.toString());
            }
            case "DELETE":
                if (!store.deleteActivity(item, kind)) {
                    return StandInServer.Response.status(404, "{\"error\":\"no such activity\"}");
                }
                json.addProperty("deleted", kind);
                return StandInServer.Response.json(json.toString());
            default:
                return null;
        }
    }

    /** users/conversations/<token>[/messages]: the conversation about an item, its messages, a new message. */
    static StandInServer.Response conversation(StandInServer server, StandInServer.Request r) {
        String[] parts = r.path.split("/");
        if (parts.length < 3) {
            return null;
        }
        MuseumStore.Item item = server.museum.get(parts[2]);
        if (item == null) {
            return null;
        }
        MuseumStore.Conversation conversation = server.museum.conversation(item.token, item.title);
        AccountHandlers.Account account = server.accounts.userFor(r);
        String user = account != null ? account.username : "guest";
        JsonObject json = new JsonObject();
        if (parts.length == 3 && r.method.equals("GET")) {
            JsonObject c = new JsonObject();
            c.addProperty("token", conversation.token);
            c.addProperty("name", conversation.name);
            JsonObject host = new JsonObject();
            host.addProperty("nickname", item.title);
            JsonObject avatar = new JsonObject();
            avatar.addProperty("pic", server.baseUrl() + "/images/" + item.pic + ".png");
            host.add("avatar", avatar);
            JsonObject members = new JsonObject();
            members.add(HOST, host);
            c.add("members", members);
            json.add("conversation", c);
            return StandInServer.Response.json(json.toString());
        }
        if (parts.length != 4 || !parts[3].equals("messages")) {
            return null;
        }
        if (r.method.equals("POST")) {
            String text = r.form.get("message[content]");
            if (text == null || text.trim().isEmpty()) {
                return StandInServer.Response.status(422, "{\"error\":\"empty message\"}");
            }
            json.add("message", message(server.museum.addMessage(conversation.token, user, text), r.form.get("message_token"), user));
            return StandInServer.Response.json(json.toString());
        }
        int page = Math.max(1, r.intParam("page", 1));
        List<MuseumStore.Message> all = server.museum.messages(conversation.token);
        int from = Math.min(all.size(), (page - 1) * MuseumHandlers.PAGE_SIZE);
        int to = Math.min(all.size(), from + MuseumHandlers.PAGE_SIZE);
        JsonArray messages = new JsonArray();
        for (int i = from; i < to; i++) {
            messages.add(message(all.get(i), conversation.token + "-" + (all.size() - i), user));
        }
        json.add("messages", messages);
        json.addProperty("has_more", to < all.size());
        return StandInServer.Response.json(json.toString());
    }

    /** A message as the app reads it: the reader's own messages in style 2, the others' in style 1. */
    private static JsonObject message(MuseumStore.Message m, String token, String reader) {
        JsonObject json = new JsonObject();
        json.addProperty("token", token);
        json.addProperty("text", m.text);
        json.addProperty("user_token", m.userToken);
        json.addProperty("created_at", m.createdAt);
        json.addProperty("style", m.userToken.equals(reader) ? 2 : 1);
        return json;
    }

    /** The search page: one search box that suggests while typing and searches on submit. */
    static JsonObject searchBox() {
        JsonObject search = new JsonObject();
        search.addProperty("placeholder", "搜索展览");
        search.addProperty("suggest", "ic://imsm/search/suggest");
        search.addProperty("search", "ic://imsm/search");
        JsonObject entries = new JsonObject();
        entries.add("search", search);
        JsonObject groups = new JsonObject();
        groups.add("200000", entries);
        JsonObject cell = new JsonObject();
        cell.addProperty("cell_id", 220000);
        cell.addProperty("data", "200000.search");
        JsonArray cells = new JsonArray();
        cells.add(cell);
        JsonObject view = new JsonObject();
        JsonObject nav = new JsonObject();
        nav.addProperty("title", "搜索");
        view.add("nav", nav);
        view.add("cells", cells);
        JsonObject json = new JsonObject();
        json.add("view", view);
        json.add("data", groups);
        return json;
    }
}
