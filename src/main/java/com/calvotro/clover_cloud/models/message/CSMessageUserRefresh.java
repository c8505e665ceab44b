/*
 * Wraps the user as an event payload. The empty constructor makes the form without a user, so a
 * subscriber tells a failed update apart from a change by getUserEntity() returning null.
 */
package com.calvotro.clover_cloud.models.message;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * EventBus message: the signed-in user changed; without a user when an update failed.
 */
public class CSMessageUserRefresh {
    private CSUserEntity userEntity;

    public CSMessageUserRefresh() {
    }

    public CSMessageUserRefresh(CSUserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public CSUserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(CSUserEntity userEntity) {
        this.userEntity = userEntity;
    }

}
