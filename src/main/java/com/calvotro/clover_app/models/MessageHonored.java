/*
 * An immutable event type that subscribers match by class. The model is stored as given, null
 * included.
 */
package com.calvotro.clover_app.models;

/**
 * EventBus message carrying the latest honored apps.
 */
public class MessageHonored {
    private final HonoredModel honoredModel;

    public MessageHonored(HonoredModel honoredModel) {
        this.honoredModel = honoredModel;
    }

    public HonoredModel getHonoredModel() {
        return honoredModel;
    }
}
