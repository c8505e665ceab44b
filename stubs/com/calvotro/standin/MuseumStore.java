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
}
