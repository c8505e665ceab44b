/*
 * A serializable label with a title, a subtitle and the action it starts. Lists of these are held
 * by CellDataUserMaskEntity.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

public class LabelsEntity implements Serializable {

    private String title;
    private String subtitle;
    private ActionEntity action;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ActionEntity getAction() {
        return action;
    }

}
