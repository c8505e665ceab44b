/*
 * Builds the JSON body of a sync call as a bean whose field names are the wire keys. A caller
 * fills only the fields that one request needs and leaves the rest unset. The counts, the finish
 * flag and the page are boxed so that an unset one stays null, and Gson omits null values from its
 * output by default.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * Body of a sync push: a page of local commits, or with only "page" set a request for one
 * page of server commits.
 */
public class CSSyncPushModel {
    @Expose private Integer per_page;
    @Expose private String pagination_id;
    @Expose private Boolean pagination_finish;
    @Expose private String last_synced;
    /**
     * Stays null for a page request, which then sends no commits key under Gson's default null
     * handling.
     */
    @Expose private List<CSSyncCommitModel> commits;
    @Expose private String migration_policy;
    /**
     * Primitive, unlike the other flag, so it has no unset state: it is written as false unless
     * setUnique(true) was called.
     */
    @Expose private boolean unique;
    @Expose private Integer page;

    public Integer getPer_page() {
        return per_page;
    }

    public void setPer_page(Integer per_page) {
        this.per_page = per_page;
    }

    public String getPagination_id() {
        return pagination_id;
    }

    public void setPagination_id(String pagination_id) {
        this.pagination_id = pagination_id;
    }

    public Boolean getPagination_finish() {
        return pagination_finish;
    }

    public void setPagination_finish(Boolean pagination_finish) {
        this.pagination_finish = pagination_finish;
    }

    public String getLast_synced() {
        return last_synced;
    }

    public void setLast_synced(String last_synced) {
        this.last_synced = last_synced;
    }

    public List<CSSyncCommitModel> getCommits() {
        return commits;
    }

    public void setCommits(List<CSSyncCommitModel> commits) {
        this.commits = commits;
    }

    public String getMigration_policy() {
        return migration_policy;
    }

    public void setMigration_policy(String migration_policy) {
        this.migration_policy = migration_policy;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

}
