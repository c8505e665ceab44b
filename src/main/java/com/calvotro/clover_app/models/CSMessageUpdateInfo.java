/*
 * Holds the parsed answer to the version call, plus two flags that are set after parsing. The
 * setters return this, so both flags can be set in one chained call.
 */
package com.calvotro.clover_app.models;

/**
 * The server's "version" answer, posted on EventBus: the newest version and what it brings.
 * manual tells whether the user asked for the check; newer whether it beats the running app.
 */
public class CSMessageUpdateInfo {
    private int version_code;
    private String version_name;
    private String content;
    private String url;
    private boolean force;

    /**
     * Gson skips transient fields by default, so a server key with the same name can never set
     * these. Only setManual and setNewer change them.
     */
    private transient boolean manual;
    private transient boolean newer;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isManual() {
        return manual;
    }

    public CSMessageUpdateInfo setManual(boolean manual) {
        this.manual = manual;
        return this;
    }

    public boolean isNewer() {
        return newer;
    }

    public CSMessageUpdateInfo setNewer(boolean newer) {
        this.newer = newer;
        return this;
    }
}
