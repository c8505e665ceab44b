/*
 * Bundles the result of one account call as a plain event payload. Each constructor sets one field
 * and leaves the rest at false or null. needLogOut and alertText can be set only through their
 * setters.
 */
package com.calvotro.clover_cloud.models.message;

/**
 * Outcome of an account request: success, a fail text to show, an alert text, or that the
 * server no longer accepts the token and the user must be signed out.
 */
public class CSMessageUserState {
    private boolean isSuccess;
    private boolean needLogOut;
    private String failText;
    private String alertText;

    public CSMessageUserState() {
    }

    /**
     * Gives a plain outcome: no fail text, no alert, and needLogOut false.
     */
    public CSMessageUserState(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * A failed request with the text to show.
     */
    public CSMessageUserState(String failText) {
        // isSuccess stays false here, so this form always reports a failure.
        this.failText = failText;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isNeedLogOut() {
        return needLogOut;
    }

    public void setNeedLogOut(boolean needLogOut) {
        this.needLogOut = needLogOut;
    }

    public String getFailText() {
        return failText;
    }

    public void setFailText(String failText) {
        this.failText = failText;
    }

    public String getAlertText() {
        return alertText;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }
}
