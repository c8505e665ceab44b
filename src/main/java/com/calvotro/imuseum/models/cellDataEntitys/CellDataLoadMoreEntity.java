/*
 * Cell data holding only an ActionEntity, which stays null until setAction is called.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ActionEntity;

public class CellDataLoadMoreEntity extends CellDataBaseEntity {
    private ActionEntity action;

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
