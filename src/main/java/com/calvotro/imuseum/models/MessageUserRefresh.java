package com.calvotro.imuseum.models;

/**
 * Event carrying a user entity; the setter returns this so calls chain.
 */
public class MessageUserRefresh {
    UserEntity mUserEntity;

    public UserEntity getUserEntity() {
        return mUserEntity;
    }

    public MessageUserRefresh setUserEntity(UserEntity userEntity) {
        this.mUserEntity = userEntity;
        return this;
    }

    public MessageUserRefresh(UserEntity userEntity) {
        this.mUserEntity = userEntity;
    }
}
