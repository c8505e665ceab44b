/*
 * A read-only, serializable item. It has only private fields with getters and no setters, and
 * being Serializable lets it travel in an Intent or Bundle.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a cell, header or footer: a name and an icon or picture, with the action it starts.
 */
public class ItemEntity implements Serializable {

    private String name;
    private String subname;
    private int style;
    private int type;
    private int icon;
    private String pic;
    private String badge_token;
    private int page_idx;
    private ActionEntity action;
    /**
     * The payload that the item's action carries (see ItemsDataEntity).
     */
    private ItemsDataEntity data;
    /**
     * Extra actions, each a MoreActionsEntity with a label and its own action. The list is null
     * unless it is set.
     */
    private List<MoreActionsEntity> more_actions;

    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getPic() {
        return pic;
    }

    public String getBadge_token() {
        return badge_token;
    }

    public int getPage_idx() {
        return page_idx;
    }

    public ActionEntity getAction() {
        return action;
    }

    public ItemsDataEntity getData() {
        return data;
    }

    public List<MoreActionsEntity> getMore_actions() {
        return more_actions;
    }

}
