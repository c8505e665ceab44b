/*
 * Header cell data for a place: its name and address, a plain action for the map, and a full
 * ItemEntity for sharing.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.ItemEntity;

import java.io.Serializable;

public class CellDataHeaderMap extends CellDataBaseEntity {

    private String name;
    private String address;
    private ActionEntity map_action;
    /**
     * Because this is an ItemEntity, the share entry brings its own name, icon and badge as well
     * as an action.
     */
    private ItemEntity share_action;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public ActionEntity getMap_action() {
        return map_action;
    }

    public ItemEntity getShare_action() {
        return share_action;
    }

}
