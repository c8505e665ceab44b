/*
 * A read-only, serializable pair of a row label and its action, held in ItemEntity's more_actions
 * list.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

/**
 * One row of a "more actions" list: its label and what it does.
 */
public class MoreActionsEntity implements Serializable {

    private String name;
    private ActionEntity action;

    public String getName() {
        return name;
    }

    public ActionEntity getAction() {
        return action;
    }

}
