/*
 * Serializable, read-only models for an item's payload. The outer class holds the texts, links, an
 * avatar and optional nested parts. The inner classes describe a place, the user's own entry and a
 * navigation title. None of them has setters, so every value is only read after it is built.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

/**
 * Data an action carries: the item it is about, for sharing, composing and the auth check.
 */
public class ItemsDataEntity implements Serializable {

    private String title;
    private String subtitle;
    private String caption;
    private String url;
    private String pic_url;
    /**
     * offline is held as text, not a boolean, so callers compare or parse the string themselves.
     */
    private String offline;
    private AvatarEntity avatar;
    private PlacemarkEntity placemark;
    private DataEntity data;
    private NavEntity nav;
    /**
     * A second ActionEntity, kept apart from the action of the item that holds this data.
     */
    private ActionEntity action_delete;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCaption() {
        return caption;
    }

    public String getUrl() {
        return url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getOffline() {
        return offline;
    }

    public AvatarEntity getAvatar() {
        return avatar;
    }

    public PlacemarkEntity getPlacemark() {
        return placemark;
    }

    public DataEntity getData() {
        return data;
    }

    public NavEntity getNav() {
        return nav;
    }

    public ActionEntity getAction_delete() {
        return action_delete;
    }

    /**
     * A place's title, subtitle and cover picture, with opened_at_start and opened_at_end as a
     * pair of longs. It has the same fields as CellDataPlanCardList.EventEntity but is a distinct
     * type, so one can't be passed where the other is expected.
     */
    public static class PlacemarkEntity implements Serializable {
        private String title;
        private String subtitle;
        private String pic_cover;
        private long opened_at_start;
        private long opened_at_end;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPic_cover() {
            return pic_cover;
        }

        public long getOpened_at_start() {
            return opened_at_start;
        }

        public long getOpened_at_end() {
            return opened_at_end;
        }
    }
    /**
     * What the user wrote for an item; rating and plan_timestamp come as text.
     */
    public static class DataEntity implements Serializable {
        private String comment;
        private String rating;
        private String plan_timestamp;

        public String getComment() {
            return comment;
        }

        public String getRating() {
            return rating;
        }

        public String getPlan_timestamp() {
            return plan_timestamp;
        }
    }
    /**
     * A wrapper around a single title string.
     */
    public static class NavEntity implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
