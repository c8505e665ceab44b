/*
 * Static cache over several private SharedPreferences files. The default file's values (sync flag,
 * upload page size, last sync time and string, iv, Alipay result) are all read into static fields
 * the first time a getter that takes a Context runs. Each setter updates its field and writes the
 * file with apply. unique, pushing, standBy, pagination id and migration policy live only in
 * memory and reset with the process. Local purchases are kept in a separate file keyed by sku and
 * are read directly, without caching.
 */
package com.calvotro.clover_cloud.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class CSCloudSharedPreferencesHelper {

    /**
     * Loaded by initPreferences from its own key, and null until a value has been saved with
     * setIv.
     */
    private static String iv;
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_CLOUD_DEFAULE", Context.MODE_PRIVATE);
    }

    public static String getAliResultInfo(Context context) {
        // The first getter that takes a Context loads every cached field at once. Later calls
        // return the cached copies without touching the file.
        if (!initialized) {
            initPreferences(context);
        }
        return aliResultInfo;
    }

    public static SharedPreferences getInboxPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_INBOX", Context.MODE_PRIVATE);
    }

    public static String getIv(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return iv;
    }

    public static long getLastSyncTime(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return lastSyncTime;
    }

    public static String getLastSyncTimeString(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return lastSyncTimeString;
    }

    /**
     * Takes no Context because this value is never written to a file. It is null until
     * setMigrationPolicy runs in this process.
     */
    public static String getMigrationPolicy() {
        return migrationPolicy;
    }

    public static String getPaginationId() {
        return paginationId;
    }

    public static int getUploadPerPage(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return uploadPerPage;
    }

    public static SharedPreferences getUserPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE);
    }

    /**
     * Marks the cache loaded, then reads each key with its default: false, 0, "0", 0, null and
     * null. Calling it again reloads from the file, which already holds any value written through
     * apply.
     */
    public static void initPreferences(Context context) {
        initialized = true;
        syncEnable = getPreferences(context).getBoolean("CS_PREFERENCE_KEY_SYNC_ENABLE", false);
        uploadPerPage = getPreferences(context).getInt("CS_PREFERENCE_KEY_UPLOAD_PER_PAGE", 0);
        // The default here is the text "0", not null, so callers get a string even before a sync
        // time has been saved.
        lastSyncTimeString = getPreferences(context).getString("CS_PREFERENCE_KEY_LAST_SYNC_STRING", "0");
        lastSyncTime = getPreferences(context).getLong("CS_PREFERENCE_KEY_LAST_SYNC_TIME", 0);
        iv = getPreferences(context).getString("CS_PREFERENCE_KEY_aiv", null);
        aliResultInfo = getPreferences(context).getString("CS_PREFERENCE_KEY_ALI_RESULT_INFO", null);
    }

    public static boolean isIsUnique() {
        return unique;
    }

    public static boolean isPushing() {
        return pushing;
    }

    public static boolean isStandBy() {
        return standBy;
    }

    /**
     * Returns false until setIsSyncEnable has stored true.
     */
    public static boolean isSyncEnable(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return syncEnable;
    }

    /**
     * Passing null removes the key, because putString with null acts as remove, and the next load
     * then returns null. The Alipay flow relies on this to clear a submitted result.
     */
    public static void setAliResultInfo(Context context, String aliResultInfo) {
        CSCloudSharedPreferencesHelper.aliResultInfo = aliResultInfo;
        getPreferences(context).edit().putString("CS_PREFERENCE_KEY_ALI_RESULT_INFO", aliResultInfo).apply();
    }

    public static void setIsPushing(boolean push) {
        pushing = push;
    }

    public static void setIsStandBy(boolean standBy) {
        CSCloudSharedPreferencesHelper.standBy = standBy;
    }

    public static void setIsSyncEnable(Context context, boolean isSync) {
        syncEnable = isSync;
        getPreferences(context).edit().putBoolean("CS_PREFERENCE_KEY_SYNC_ENABLE", isSync).apply();
    }

    public static void setIsUnique(boolean isUnique) {
        unique = isUnique;
    }

    public static void setIv(Context context, String iv) {
        CSCloudSharedPreferencesHelper.iv = iv;
        getPreferences(context).edit().putString("CS_PREFERENCE_KEY_aiv", iv).apply();
    }

    public static void setLastSyncTime(Context context, long lastSyncT) {
        lastSyncTime = lastSyncT;
        getPreferences(context).edit().putLong("CS_PREFERENCE_KEY_LAST_SYNC_TIME", lastSyncT).apply();
    }

    public static void setLastSyncTimeString(Context context, String lastSyncTString) {
        lastSyncTimeString = lastSyncTString;
        getPreferences(context).edit().putString("CS_PREFERENCE_KEY_LAST_SYNC_STRING", lastSyncTString).apply();
    }

    public static void setMigrationPolicy(String policy) {
        migrationPolicy = policy;
    }

    public static void setPaginationId(String id) {
        paginationId = id;
    }

    public static void setUploadPerPage(Context context, int perPage) {
        uploadPerPage = perPage;
        getPreferences(context).edit().putInt("CS_PREFERENCE_KEY_UPLOAD_PER_PAGE", perPage).apply();
    }

    /**
     * Purchases made on this device that no account holds yet, keyed by sku; the value is the
     * purchase token (Google Play) or the Alipay result JSON.
     */
    private static SharedPreferences getLocalPurchasePreference(Context context) {
        // A separate file, so getAll returns only purchase entries and not the default file's
        // settings.
        return context.getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_CLOUD_LOCAL_PURCHASE", Context.MODE_PRIVATE);
    }

    public static void putLocalPurchasePreference(Context context, String sku, String purchaseInfo) {
        getLocalPurchasePreference(context).edit().putString(sku, purchaseInfo).apply();
    }

    public static String getLocalPurchasePreference(Context context, String sku) {
        return getLocalPurchasePreference(context).getString(sku, null);
    }

    /**
     * Returns every sku entry, and each value is the string passed to putLocalPurchasePreference.
     */
    public static Map<String, ?> getAllLocalPurchasePreference(Context context) {
        return getLocalPurchasePreference(context).getAll();
    }

    public static void removeLocalPurchasePreference(Context context, String sku) {
        getLocalPurchasePreference(context).edit().remove(sku).apply();
    }

    /**
     * Stays false until initPreferences runs. Only getters that take a Context trigger the load,
     * so the getters without one return whatever was last set in this process.
     */
    private static boolean initialized;
    private static boolean unique;
    private static boolean pushing;
    private static boolean standBy;
    private static boolean syncEnable;
    private static int uploadPerPage;
    private static String lastSyncTimeString;
    private static String paginationId;
    private static String migrationPolicy;
    private static long lastSyncTime;
    private static String aliResultInfo;

}
