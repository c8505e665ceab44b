/*
 * Immutable pairing of a CSCloudPresenter with an Activity, usable wherever a
 * CSCloudPresenter.CSImageLoadListener is expected.
 */
package com.calvotro.clover_cloud.presenter;

import android.app.Activity;

public final class PresenterActivityHolder implements CSCloudPresenter.CSImageLoadListener {
    public final CSCloudPresenter presenter;

    public final Activity activity;

    public PresenterActivityHolder(final CSCloudPresenter presenter, final Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }
}
