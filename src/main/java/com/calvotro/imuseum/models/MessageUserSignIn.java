/*
 * Carries the outcome of a sign-in attempt: a success holds the CSSignInEntity and a failure holds
 * the text to show. Each constructor fixes the success flag. SignUpFragment's subscriber only
 * reads the fail text when isSuccess() is false.
 */
package com.calvotro.imuseum.models;

import com.calvotro.clover_cloud.models.user_entities.CSSignInEntity;

public class MessageUserSignIn {
    CSSignInEntity mSignInEntity;
    boolean mIsSuccess;
    String mFailText;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public MessageUserSignIn setSuccess(boolean mIsSuccess) {
        this.mIsSuccess = mIsSuccess;
        return this;
    }

    public String getFailText() {
        return mFailText;
    }

    public MessageUserSignIn setFailText(String failText) {
        this.mFailText = failText;
        return this;
    }

    public CSSignInEntity getSignInEntity() {
        return mSignInEntity;
    }

    public MessageUserSignIn setSignInEntity(CSSignInEntity signInEntity) {
        this.mSignInEntity = signInEntity;
        return this;
    }

    /**
     * Failure form: mIsSuccess is false and mSignInEntity stays null; failText may be null, in
     * which case SignUpFragment shows no toast.
     */
    public MessageUserSignIn(String mFailText) {
        this.mFailText = mFailText;
        this.mIsSuccess = false;
    }

    /**
     * Success form: mIsSuccess is true and mFailText stays null.
     */
    public MessageUserSignIn(CSSignInEntity signInEntity) {
        this.mSignInEntity = signInEntity;
        this.mIsSuccess = true;
    }
}
