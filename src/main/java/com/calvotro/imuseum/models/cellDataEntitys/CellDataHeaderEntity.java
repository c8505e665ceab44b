/*
 * Header cell data made of a list of ItemEntity and an int style. Both fields are package-private,
 * so same-package code can read them directly, and the setters return this for chaining and store
 * the list without copying.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ItemEntity;

import java.util.List;

public class CellDataHeaderEntity extends CellDataBaseEntity {
    List<ItemEntity> items;
    int style;

    public List<ItemEntity> getItems() {
        return items;
    }

    public int getStyle() {
        return style;
    }

    public CellDataHeaderEntity setItems(List<ItemEntity> items) {
        this.items = items;
        return this;
    }

    public CellDataHeaderEntity setStyle(int style) {
        this.style = style;
        return this;
    }
}
