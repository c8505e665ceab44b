/*
 * Cell data holding two lists: items, each an ItemEntity, and labels, each a LabelsEntity. Either
 * list stays null when it is not set.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ItemEntity;
import com.calvotro.imuseum.models.LabelsEntity;

import java.io.Serializable;
import java.util.List;

public class CellDataUserMaskEntity extends CellDataBaseEntity {

    private List<ItemEntity> items;
    private List<LabelsEntity> labels;

    public List<ItemEntity> getItems() {
        return items;
    }

    public List<LabelsEntity> getLabels() {
        return labels;
    }

}
