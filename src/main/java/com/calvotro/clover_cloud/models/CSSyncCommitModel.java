/*
 * Carries one commit as a flat bean whose field names are also its JSON keys, since no field is
 * renamed. The nested data holds the model's payload as a CSSyncDataModel. Every field has
 * @Expose, so a Gson instance built to skip unexposed fields still reads and writes all eight of
 * them.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;

/**
 * One change of one model, as pushed to and pulled from the sync server.
 */
public class CSSyncCommitModel {
    /**
     * The type, the model names and the ids are free strings; nothing in this class checks their
     * values.
     */
    @Expose private String commit_id;
    @Expose private String commit_type;
    @Expose private String model_type;
    @Expose private String model_id;
    @Expose private String parent_id;
    @Expose private String schema_version;
    /**
     * A primitive long, so a reply that omits it leaves 0 rather than null.
     */
    @Expose private long committed_at;
    /**
     * Null when the commit carries no payload; by default Gson then writes no "data" key.
     */
    @Expose private CSSyncDataModel data;

    public String getCommit_id() {
        return commit_id;
    }

    public void setCommit_id(String commit_id) {
        this.commit_id = commit_id;
    }

    public String getCommit_type() {
        return commit_type;
    }

    public void setCommit_type(String commit_type) {
        this.commit_type = commit_type;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSchema_version() {
        return schema_version;
    }

    public void setSchema_version(String schema_version) {
        this.schema_version = schema_version;
    }

    public long getCommitted_at() {
        return committed_at;
    }

    public void setCommitted_at(long committed_at) {
        this.committed_at = committed_at;
    }

    public CSSyncDataModel getData() {
        return data;
    }

    public void setData(CSSyncDataModel data) {
        this.data = data;
    }

}
