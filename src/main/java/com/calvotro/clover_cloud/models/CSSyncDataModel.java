/*
 * Wraps a commit's payload in two members that Gson maps to short keys through @SerializedName, so
 * the Java names never appear on the wire.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a sync commit: the model's attributes ("a") and relationships ("r").
 */
public class CSSyncDataModel {
    /**
     * Either member stays null when its key is missing from the parsed JSON.
     */
    @Expose @SerializedName("a") private CSBaseSyncAttribute attribute;
    @Expose @SerializedName("r") private CSBaseSyncRelationship relationship;

    public CSBaseSyncAttribute getAttribute() {
        return attribute;
    }

    public void setAttribute(CSBaseSyncAttribute attribute) {
        this.attribute = attribute;
    }

    public CSBaseSyncRelationship getRelationship() {
        return relationship;
    }

    public void setRelationship(CSBaseSyncRelationship relationship) {
        this.relationship = relationship;
    }

}
