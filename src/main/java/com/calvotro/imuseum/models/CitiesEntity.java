/*
 * A serializable cell model that extends CellDataBaseEntity with an action, a count, an icon and
 * three text fields. Setters return void, so values are set one statement at a time. Because
 * action is an ActionEntity, it is written out along with this object when serialized.
 */
package com.calvotro.imuseum.models;

import com.calvotro.imuseum.models.cellDataEntitys.CellDataBaseEntity;

import java.io.Serializable;

public class CitiesEntity extends CellDataBaseEntity implements Serializable {

    private ActionEntity action;
    /**
     * An int count kept apart from the string title_count; neither setter updates the other.
     */
    private int count;
    private String pic_icon;
    private String title;
    private String title_count;

    private String subtitle;

    public ActionEntity getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }

    public String getPic_icon() {
        return pic_icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_count() {
        return title_count;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPic_icon(String pic_icon) {
        this.pic_icon = pic_icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_count(String title_count) {
        this.title_count = title_count;
    }
}
