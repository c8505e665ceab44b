/*
 * Request bean. The three-argument constructor fills every field at once, while the empty
 * constructor and the setters let a serializer or a caller build it step by step. Values are kept
 * exactly as given, with no checks.
 */
package com.calvotro.clover_cloud.models;

/**
 * JSON body of mark-paid: who paid, the product and the store's purchase token.
 */
public class CSMarkPaidRequest {
    private String user;
    private String planId;
    private String token;

    public CSMarkPaidRequest() {
    }

    public CSMarkPaidRequest(String user, String planId, String token) {
        this.user = user;
        this.planId = planId;
        this.token = token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
