/*
 * Holds one serializable action item: display fields such as name, icon and style, plus an
 * optional ActionEntity. Two nested items of the same type cover the normal and done states, so
 * one item can describe both sides of a toggle. Setters return this, so values can be chained
 * while building an item.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

public class ActionItemEntity implements Serializable {

    private String name;
    private int icon;
    private int style;
    private int toggle_animation_type;
    private boolean no_loading_animation;
    private ActionEntity action;
    /**
     * normal_action_item and done_action_item are themselves ActionItemEntity, each with its own
     * action and nested states, and either may be null. Java serialization of an item fails with
     * NotSerializableException unless the ActionEntity it holds is Serializable too.
     */
    private ActionItemEntity normal_action_item;
    private ActionItemEntity done_action_item;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getStyle() {
        return style;
    }

    public int getToggle_animation_type() {
        return toggle_animation_type;
    }

    public boolean isNo_loading_animation() {
        return no_loading_animation;
    }

    public ActionEntity getAction() {
        return action;
    }

    public ActionItemEntity getNormal_action_item() {
        return normal_action_item;
    }

    public ActionItemEntity getDone_action_item() {
        return done_action_item;
    }

    /**
     * Every setter returns the same instance, so new ActionItemEntity().setName(n).setIcon(i) sets
     * both fields on one object.
     */
    public ActionItemEntity setName(String name) {
        this.name = name;
        return this;
    }

    public ActionItemEntity setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ActionItemEntity setStyle(int style) {
        this.style = style;
        return this;
    }

    public ActionItemEntity setToggle_animation_type(int toggle_animation_type) {
        this.toggle_animation_type = toggle_animation_type;
        return this;
    }

    public ActionItemEntity setNo_loading_animation(boolean no_loading_animation) {
        this.no_loading_animation = no_loading_animation;
        return this;
    }

    public ActionItemEntity setAction(ActionEntity action) {
        this.action = action;
        return this;
    }

    public ActionItemEntity setNormal_action_item(ActionItemEntity normal_action_item) {
        this.normal_action_item = normal_action_item;
        return this;
    }

    public ActionItemEntity setDone_action_item(ActionItemEntity done_action_item) {
        this.done_action_item = done_action_item;
        return this;
    }
}
