/*
 * Stores the app's settings, pending analytics records, permission history and debug server
 * addresses in named SharedPreferences files, each opened through the application context so any
 * Context works. Analytics events and sessions live in their own files keyed by id: a caller saves
 * each record, later reads all pending ones at once and deletes each id once it is handled. Every
 * write goes through apply(), which updates the in-memory copy at once and writes to disk in the
 * background, so a read right after a write sees the new value.
 */
package com.calvotro.clover_app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CSAppSharedPreferencesHelper {

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_APP_DEFAULT", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getAnalyticsEventPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_ANALYTICS_EVENT", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getAnalyticsSessionPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_ANALYTICS_SESSION", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPermissionPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_PERMISSION", Context.MODE_PRIVATE);
    }

    /* analytics: one entry per id, the value is the JSON of the event or session */

    public static void saveAnalyticsEvent(Context context, String id, String json) {
        // Saving under an id that already exists replaces its earlier JSON.
        getAnalyticsEventPreference(context).edit().putString(id, json).apply();
    }

    public static void deleteAnalyticsEvent(Context context, String id) {
        getAnalyticsEventPreference(context).edit().remove(id).apply();
    }

    public static Map<String, String> getAllAnalyticsEvent(Context context) {
        return getAllStrings(getAnalyticsEventPreference(context));
    }

    public static void saveAnalyticsSession(Context context, String id, String json) {
        getAnalyticsSessionPreference(context).edit().putString(id, json).apply();
    }

    public static void deleteAnalyticsSession(Context context, String id) {
        getAnalyticsSessionPreference(context).edit().remove(id).apply();
    }

    public static Map<String, String> getAllAnalyticsSession(Context context) {
        return getAllStrings(getAnalyticsSessionPreference(context));
    }

    /**
     * Copies into a new map and skips any non-string value in the file; an empty file gives an
     * empty map, never null, and changing the result doesn't touch the stored entries.
     */
    private static Map<String, String> getAllStrings(SharedPreferences preferences) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }

    /**
     * A random token made on the first call and kept for the life of the installation.
     */
    public static synchronized String getInstallToken(Context context) {
        // Being synchronized, together with apply() updating memory at once, makes a second caller
        // read the token the first one stored instead of making another. The token is the UUID's
        // 32 hex digits without its four dashes; clearing the app's data starts over with a new
        // one.
        String token = getPreferences(context).getString("CS_PREFERENCE_KEY_INSTALL_TOKEN", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            getPreferences(context).edit().putString("CS_PREFERENCE_KEY_INSTALL_TOKEN", token).apply();
        }
        return token;
    }

    /* permissions */

    public static void saveForbiddenPermission(Context context, String permission) {
        // The key is the permission with a prefix, e.g. forbidden_android.permission.CAMERA;
        // nothing in this class sets the flag back to false.
        getPermissionPreference(context).edit().putBoolean("forbidden_" + permission, true).apply();
    }

    public static boolean isPermissionForbidden(Context context, String permission) {
        return getPermissionPreference(context).getBoolean("forbidden_" + permission, false);
    }

    public static void savePermissionRequestTime(Context context, String permission) {
        getPermissionPreference(context).edit().putLong("request_time_" + permission, System.currentTimeMillis()).apply();
    }

    public static long getPermissionRequestTime(Context context, String permission) {
        // 0 when never saved, so a caller subtracting it from the current time sees a
        // never-requested permission as requested long ago.
        return getPermissionPreference(context).getLong("request_time_" + permission, 0);
    }

    /* privacy and lock */

    public static boolean isConfirmPrivacy(Context context) {
        return getPreferences(context).getBoolean("CS_PREFERENCE_KEY_CONFIRM_PRIVACY", false);
    }

    public static void setConfirmPrivacy(Context context, boolean confirm) {
        getPreferences(context).edit().putBoolean("CS_PREFERENCE_KEY_CONFIRM_PRIVACY", confirm).apply();
    }

    public static boolean isUseFinger(Context context) {
        return getPreferences(context).getBoolean("CS_PREFERENCE_KEY_USE_FINGER", false);
    }

    public static void setUseFinger(Context context, boolean useFinger) {
        getPreferences(context).edit().putBoolean("CS_PREFERENCE_KEY_USE_FINGER", useFinger).apply();
    }

    /* backup folders the user picked */

    public static Iterable<String> getCustomBackupDir(Context context) {
        // Null, not an empty set, until a folder has been added.
        return getPreferences(context).getStringSet("CS_PREFERENCE_KEY_CUSTOM_BACKUP_DIR", null);
    }

    public static void addCustomBackupDir(Context context, String dir) {
        // A new set is built and stored instead of changing the one getStringSet returned, since
        // that set belongs to the preferences and an edit given the same instance might not be
        // saved. Adding a folder that is already present changes nothing.
        Set<String> dirs = new HashSet<>(getPreferences(context).getStringSet("CS_PREFERENCE_KEY_CUSTOM_BACKUP_DIR", new HashSet<>()));
        dirs.add(dir);
        getPreferences(context).edit().putStringSet("CS_PREFERENCE_KEY_CUSTOM_BACKUP_DIR", dirs).apply();
    }

    /**
     * The last answer of the server's "honored" call, as CSBaseNetController keeps it.
     */
    public static String getHonoredJson(Context context) {
        // Reads its own preferences file rather than one of the four above; null until an answer
        // has been stored there.
        return context.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_HONORED", Context.MODE_PRIVATE).getString("honored", null);
    }

    /* server addresses set on the debug page; null goes back to the default */

    public static String getCustomCloudPageUrl(Context context) {
        return getPreferences(context).getString("CS_PREFERENCE_KEY_CUSTOM_CLOUD_PAGE_URL", null);
    }

    public static void setCustomCloudPageUrl(Context context, String url) {
        putOrRemove(context, "CS_PREFERENCE_KEY_CUSTOM_CLOUD_PAGE_URL", url);
    }

    public static String getCustomUserUrl(Context context) {
        return getPreferences(context).getString("CS_PREFERENCE_KEY_CUSTOM_USER_URL", null);
    }

    public static void setCustomUserUrl(Context context, String url) {
        putOrRemove(context, "CS_PREFERENCE_KEY_CUSTOM_USER_URL", url);
    }

    public static String getCustomSyncUrl(Context context) {
        return getPreferences(context).getString("CS_PREFERENCE_KEY_CUSTOM_SYNC_URL", null);
    }

    public static void setCustomSyncUrl(Context context, String url) {
        putOrRemove(context, "CS_PREFERENCE_KEY_CUSTOM_SYNC_URL", url);
    }

    /**
     * Only null removes the key, which makes the getter return null again; any other string is
     * stored as given.
     */
    private static void putOrRemove(Context context, String key, String value) {
        if (value == null) {
            getPreferences(context).edit().remove(key).apply();
        } else {
            getPreferences(context).edit().putString(key, value).apply();
        }
    }
}
