package com.calvotro.clover_cloud.helpers.googleBillingUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for in-app billing updates. Every broadcast it receives
 * is forwarded to the given listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    /**
     * May be null, in which case broadcasts are ignored.
     */
    private final IabBroadcastListener listener;

    public IabBroadcastReceiver(final IabBroadcastListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never inspected; every broadcast only triggers receivedBroadcast.
        if (listener != null) {
            listener.receivedBroadcast();
        }
    }

    /**
     * Called when we receive a broadcast of a Pay update.
     *
     * This doesn't provide any details on the actual items purchased/whatever.
     */
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }
}
