/*
 * Extends CSBaseUserEntity, so sign-in and sign-up replies can carry an alert too. success is
 * primitive and reads false until set, while auth_token and user stay null until set.
 */
package com.calvotro.clover_cloud.models.user_entities;

/**
 * Reply of sign-in and sign-up: the auth token and the signed-in user.
 */
public class CSSignInEntity extends CSBaseUserEntity {
    private boolean success;
    private String auth_token;
    private CSUserEntity user;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public CSUserEntity getUser() {
        return user;
    }

    public void setUser(CSUserEntity user) {
        this.user = user;
    }

}
