/*
 * Wraps a CSUserEntity so it can be passed around as one message; the setter returns this, so
 * calls can be chained after construction.
 */
package com.calvotro.imuseum.models;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

public class MessageUserRefresh {
    CSUserEntity mUserEntity;

    public CSUserEntity getUserEntity() {
        return mUserEntity;
    }

    public MessageUserRefresh setUserEntity(CSUserEntity userEntity) {
        this.mUserEntity = userEntity;
        return this;
    }

    public MessageUserRefresh(CSUserEntity userEntity) {
        this.mUserEntity = userEntity;
    }
}
