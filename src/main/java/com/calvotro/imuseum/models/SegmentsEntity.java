/*
 * A read-only, serializable segment: its label, a flag telling whether it is the selected side,
 * and the action tied to choosing it.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

/**
 * One side of a two-way segment switch; current marks the side shown.
 */
public class SegmentsEntity implements Serializable {

    private String name;
    private boolean current;
    private ActionEntity action;

    public String getName() {
        return name;
    }

    public boolean isCurrent() {
        return current;
    }

    public ActionEntity getAction() {
        return action;
    }

}
