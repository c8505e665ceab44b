/*
 * Reads application-level meta-data entries from the manifest, found through the package manager
 * under this app's own package name.
 */
package com.calvotro.imuseum.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CommonFeild {

    /**
     * A meta-data value of the application in the manifest, or null when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // Values that are not strings, such as numbers or booleans, come back as their
                // toString text. A missing key gives null.
                return value != null ? value.toString() : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
