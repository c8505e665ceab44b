/*
 * Receives every sync reply in one bean. A state reply fills u and server, and a commit page fills
 * the paging fields, commits and last_synced. Any key the JSON leaves out keeps its Java default.
 * The two nested classes have getters only, so once a reply is parsed, callers can read their
 * values but not set them.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * Reply of the sync server: the user's state, or a page of commits with the paging and
 * the new last-synced time.
 */
public class CSSyncResponseModel {
    /**
     * Primitive, so a reply without "success" reads as false.
     */
    @Expose private boolean success;
    @Expose private CSUEntity u;
    @Expose private CSServerEntity server;
    /**
     * A reply without paging leaves both counts at 0; a state reply, for example, gives next_page
     * 0 and total_pages 0.
     */
    @Expose private int next_page;
    @Expose private int total_pages;
    @Expose private String last_commit_id;
    @Expose private long last_synced;
    @Expose private String lastSyncedString;
    /**
     * Both restore flags read false when the reply omits them.
     */
    @Expose private boolean restore_from_local;
    @Expose private boolean restore;
    /**
     * Null, not empty, when the reply has no "commits" key, so a reader must check for null before
     * iterating.
     */
    @Expose private List<CSSyncCommitModel> commits;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public CSUEntity getU() {
        return u;
    }

    public void setU(CSUEntity u) {
        this.u = u;
    }

    public CSServerEntity getServer() {
        return server;
    }

    public void setServer(CSServerEntity server) {
        this.server = server;
    }

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public String getLast_commit_id() {
        return last_commit_id;
    }

    public void setLast_commit_id(String last_commit_id) {
        this.last_commit_id = last_commit_id;
    }

    public long getLast_synced() {
        return last_synced;
    }

    public void setLast_synced(long last_synced) {
        this.last_synced = last_synced;
    }

    public String getLastSyncedString() {
        return lastSyncedString;
    }

    public void setLastSyncedString(String lastSyncedString) {
        this.lastSyncedString = lastSyncedString;
    }

    public boolean isRestore_from_local() {
        return restore_from_local;
    }

    public void setRestore_from_local(boolean restore_from_local) {
        this.restore_from_local = restore_from_local;
    }

    public boolean isRestore() {
        return restore;
    }

    public void setRestore(boolean restore) {
        this.restore = restore;
    }

    public List<CSSyncCommitModel> getCommits() {
        return commits;
    }

    public void setCommits(List<CSSyncCommitModel> commits) {
        this.commits = commits;
    }

    /**
     * The user's sync state: whether the server holds commits for the user.
     */
    public static class CSUEntity {
        /**
         * There is only a getter; Gson sets the private field by reflection.
         */
        @Expose
        private boolean has_commits;

        public boolean isHas_commits() {
            return has_commits;
        }
    }

    /**
     * Server settings: how many commits a push page holds, and status 1 when sync is open.
     */
    public static class CSServerEntity {
        /**
         * Reads 0 when the server omits it. The status field likewise reads 0 when omitted, which
         * is not the open value 1.
         */
        @Expose
        private int upload_per_page;
        @Expose
        private int status;

        public int getUpload_per_page() {
            return upload_per_page;
        }

        public int getStatus() {
            return status;
        }
    }

}
