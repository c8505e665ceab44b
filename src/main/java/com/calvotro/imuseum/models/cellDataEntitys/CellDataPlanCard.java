/*
 * Plan card cell data: a title, the user's comment, the plan time as text, and the items in the
 * plan.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ItemEntity;

import java.io.Serializable;
import java.util.List;

public class CellDataPlanCard extends CellDataBaseEntity {

    private String title;
    private String comment;
    /**
     * Held as a String, like DataEntity's plan_timestamp, so it must be parsed before it can be
     * used as a time.
     */
    private String plan_timestamp;
    private List<ItemEntity> items;

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public String getPlan_timestamp() {
        return plan_timestamp;
    }

    public List<ItemEntity> getItems() {
        return items;
    }

}
