/*
 * Carries the outcome of a request as a serializable object: a success flag, an activity token, a
 * list of related tokens and an optional AlertEntity that describes an alert. Both classes use
 * chained setters that return this. Getters return the stored references as they are, so a caller
 * that edits the returned list changes the model itself.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseModel implements Serializable {

    private boolean success;
    private String activity_token;
    /**
     * Stays null until setTouchRelatedTokens is called, so code that iterates it must check for
     * null first.
     */
    private ArrayList<String> touch_related_tokens;
    private AlertEntity alert;

    public boolean isSuccess() {
        return success;
    }

    /**
     * The getters and setters use camel case while the fields keep underscores, so accessor names
     * differ from the fields they read and write, e.g. getActivityToken reads activity_token.
     */
    public String getActivityToken() {
        return activity_token;
    }

    public ArrayList<String> getTouchRelatedTokens() {
        return touch_related_tokens;
    }

    public AlertEntity getAlert() {
        return alert;
    }

    public ResponseModel setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ResponseModel setActivityToken(String activity_token) {
        this.activity_token = activity_token;
        return this;
    }

    public ResponseModel setTouchRelatedTokens(ArrayList<String> touch_related_tokens) {
        this.touch_related_tokens = touch_related_tokens;
        return this;
    }

    public ResponseModel setAlert(AlertEntity alert) {
        this.alert = alert;
        return this;
    }

    /**
     * Being a static nested class, it serializes without any reference to an enclosing
     * ResponseModel. Until set, type and duration are 0, the String fields are null and
     * as_raw_data is false.
     */
    public static class AlertEntity implements Serializable {

        private int type;
        private int duration;
        private String title;
        private String subtitle;
        private String icon;
        private String identifier;
        private String style;
        private boolean as_raw_data;

        public int getType() {
            return type;
        }

        public int getDuration() {
            return duration;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIcon() {
            return icon;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getStyle() {
            return style;
        }

        public boolean isAsRawData() {
            return as_raw_data;
        }

        public AlertEntity setType(int type) {
            this.type = type;
            return this;
        }

        public AlertEntity setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public AlertEntity setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertEntity setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public AlertEntity setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public AlertEntity setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public AlertEntity setStyle(String style) {
            this.style = style;
            return this;
        }

        public AlertEntity setAsRawData(boolean as_raw_data) {
            this.as_raw_data = as_raw_data;
            return this;
        }
    }
}
