/*
 * Reply cell data made of an ActionEntity plus three strings, each with a plain getter and a void
 * setter and no checks. Unlike in the header or image types, these setters cannot be chained, and
 * unset values read null.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ActionEntity;

public class CellDataReplyEntity extends CellDataBaseEntity {
    private ActionEntity action;
    private String at_suggest;
    private String button;
    private String placeholder;

    public ActionEntity getAction() {
        return action;
    }

    public String getAt_suggest() {
        return at_suggest;
    }

    public String getButton() {
        return button;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public void setAt_suggest(String at_suggest) {
        this.at_suggest = at_suggest;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
