/*
 * Holds a single value; req_params stays null until it is set, and the getter returns it as it was
 * stored.
 */
package com.calvotro.clover_cloud.models;

/**
 * Signed Alipay order parameters, ready for PayTask.
 */
public class CSSignedModel {
    private String req_params;

    public String getReq_params() {
        return req_params;
    }

    public void setReq_params(String req_params) {
        this.req_params = req_params;
    }

}
