/*
 * Holds the two alert texts as a Serializable bean, so it can be carried inside the Serializable
 * account replies. subtitle stays null when only a title is set.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * Alert text the server attaches to a reply: a title and an optional subtitle.
 */
public class CSAlertEntity implements Serializable {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
