/*
 * A read model. The entry type has getters and no setters, so only reflection or code inside the
 * class fills its fields. Names such as published_at keep snake case, which a field-name-based
 * deserializer maps straight to keys spelled the same way.
 */
package com.calvotro.clover_cloud.models;

import java.util.List;

/**
 * The user's inbox: its messages, newest first as the server sends them.
 */
public class CSInboxEntity {
    private List<EntriesEntity> entries;

    public List<EntriesEntity> getEntries() {
        return entries;
    }

    public void setEntries(List<EntriesEntity> entries) {
        this.entries = entries;
    }

    /**
     * One inbox message.
     */
    public static class EntriesEntity {
        private String title;
        private String summary;
        /**
         * A signed int of seconds. Multiply it as a long before converting to milliseconds:
         * 1600000000 * 1000 overflows int.
         */
        private int published_at;
        /**
         * A primitive, so it is false rather than null when never set.
         */
        private boolean read;
        private String user_nickname;
        private String user_username;
        private String user_avatar_url;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Seconds since the epoch.
         */
        public int getPublished_at() {
            return published_at;
        }

        public boolean isRead() {
            return read;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_username() {
            return user_username;
        }

        public String getUser_avatar_url() {
            return user_avatar_url;
        }
    }

}
