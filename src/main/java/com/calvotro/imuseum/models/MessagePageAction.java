/*
 * Pairs a request token with an integer page action; setters return this for chaining, and the
 * class does not implement Serializable, unlike MessageMuseumCommonPageData.
 */
package com.calvotro.imuseum.models;

public class MessagePageAction {
    int pageAction;
    String requestToken;

    public MessagePageAction(String requestToken, int pageAction) {
        this.requestToken = requestToken;
        this.pageAction = pageAction;
    }

    public int getPageAction() {
        return pageAction;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public MessagePageAction setPageAction(int pageAction) {
        this.pageAction = pageAction;
        return this;
    }

    public MessagePageAction setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }
}
