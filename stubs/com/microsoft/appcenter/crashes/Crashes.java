// Stand-in for App Center Crashes (com.microsoft.appcenter.crashes), which no registry serves.
// Handled errors are written to the log with their properties instead of being uploaded.
package com.microsoft.appcenter.crashes;

import android.util.Log;

import java.util.Map;

public class Crashes {
    private static final String TAG = "AppCenterCrashes";

    public static void trackError(Throwable throwable, Map<String, String> properties, Iterable<?> attachments) {
        // Attachments are dropped; App Center sends them along.
        Log.w(TAG, "handled error " + properties, throwable);
    }
}
