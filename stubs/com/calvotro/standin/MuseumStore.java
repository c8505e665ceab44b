// Stand-in for the iMuseum servers: the museum items the list API serves, kept as data.
package com.calvotro.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class MuseumStore {

    public static class Item {
        public final String token;
        public final String title;
        public final String subtitle;
        public final String city;
        public final String pic;
        /** Shown on the signed-in user's Timeline (dashboard). */
        public final boolean timeline;
        public final long createdAt;

        public Item(String token, String title, String subtitle, String city, String pic, boolean timeline, long createdAt) {
            this.token = token;
            this.title = title;
            this.subtitle = subtitle;
            this.city = city;
            this.pic = pic;
            this.timeline = timeline;
            this.createdAt = createdAt;
        }
    }

    private final List<Item> items = new ArrayList<>();
    /** Badge texts by tab name (world, near, timeline, profile, more); sent with every page. */
    private final Map<String, String> badges = new LinkedHashMap<>();

    public synchronized Item add(String title, String subtitle, String city, boolean timeline) {
        Item item = new Item("i" + (items.size() + 1), title, subtitle, city, "item" + (items.size() + 1), timeline,
                1700000000L + items.size() * 3600L);
        items.add(item);
        return item;
    }

    public synchronized void clear() {
        items.clear();
        badges.clear();
        activities.clear();
        conversations.clear();
    }

    public synchronized void setBadge(String tab, String text) {
        if (text == null) {
            badges.remove(tab);
        } else {
            badges.put(tab, text);
        }
    }

    public synchronized Map<String, String> badges() {
        return new LinkedHashMap<>(badges);
    }

    /** Items matching the filter, newest first. */
    public synchronized List<Item> find(Predicate<Item> filter) {
        List<Item> found = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (filter.test(items.get(i))) {
                found.add(items.get(i));
            }
        }
        return found;
    }

    public synchronized Item get(String token) {
        for (Item item : items) {
            if (item.token.equals(token)) {
                return item;
            }
        }
        return null;
    }
    /** What a user saved on an item (a rating, a plan, a memo), as the posted fields, by item and kind. */
    private final Map<String, Map<String, String>> activities = new LinkedHashMap<>();
    /** Conversations by token, each with its messages oldest first. */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    public static class Message {
        public final String userToken;
        public final String text;
        public final long createdAt;

        public Message(String userToken, String text, long createdAt) {
            this.userToken = userToken;
            this.text = text;
            this.createdAt = createdAt;
        }
    }

    public static class Conversation {
        public final String token;
        public final String name;
        public final List<Message> messages = new ArrayList<>();

        public Conversation(String token, String name) {
            this.token = token;
            this.name = name;
        }
    }

    /** Stores the fields of an item's activity; replace drops fields the earlier save had. */
    public synchronized Map<String, String> saveActivity(String item, String kind, Map<String, String> fields, boolean replace) {
        Map<String, String> stored = activities.computeIfAbsent(item + "/" + kind, k -> new LinkedHashMap<>());
        if (replace) {
            stored.clear();
        }
        stored.putAll(fields);
        return new LinkedHashMap<>(stored);
    }

    /** The saved fields, or null when nothing is saved. */
    public synchronized Map<String, String> activity(String item, String kind) {
        Map<String, String> stored = activities.get(item + "/" + kind);
        return stored == null ? null : new LinkedHashMap<>(stored);
    }

    public synchronized boolean deleteActivity(String item, String kind) {
        return activities.remove(item + "/" + kind) != null;
    }

    /** The conversation with this token, made with the name on first use. */
    public synchronized Conversation conversation(String token, String name) {
        return conversations.computeIfAbsent(token, t -> new Conversation(t, name));
    }

    public synchronized Message addMessage(String conversation, String userToken, String text) {
        Conversation c = conversations.get(conversation);
        if (c == null) {
            return null;
        }
        Message message = new Message(userToken, text, 1700000000L + c.messages.size() * 60L);
        c.messages.add(message);
        return message;
    }

    /** The conversation's messages, newest first. */
    public synchronized List<Message> messages(String conversation) {
        List<Message> found = new ArrayList<>();
        Conversation c = conversations.get(conversation);
        if (c != null) {
            for (int i = c.messages.size() - 1; i >= 0; i--) {
                found.add(c.messages.get(i));
            }
        }
        return found;
    }
}
