/*
 * Extends CSBaseUserEntity for the alert. success is primitive and reads false until set. user
 * stays null until set, so a reader checks it before use.
 */
package com.calvotro.clover_cloud.models.user_entities;

/**
 * Reply of a profile update or an avatar/cover upload.
 */
public class CSUpdateUserEntity extends CSBaseUserEntity {
    private boolean success;
    private CSUserEntity user;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public CSUserEntity getUser() {
        return user;
    }

    public void setUser(CSUserEntity user) {
        this.user = user;
    }

}
