/*
 * Immutable pairing of an Activity with a string tag, usable wherever a
 * CSCloudPresenter.CSImageLoadListener is expected.
 */
package com.calvotro.clover_cloud.presenter;

import android.app.Activity;

public final class ActivityTagListener implements CSCloudPresenter.CSImageLoadListener {

    public final Activity activity;

    public final String tag;

    public ActivityTagListener(final Activity activity, final String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
