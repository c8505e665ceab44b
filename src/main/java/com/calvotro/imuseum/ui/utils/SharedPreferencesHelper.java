/*
 * Gives the app one place to reach its SharedPreferences: four named private files plus the
 * default file. The first-open and first-share flags, latitude, longitude and current city are
 * read from the default file once into static fields. That load happens lazily, in the first
 * getter that finds initialized false, and later getters return the cached values. Setters update
 * the cached field at once and write the default file through apply. Widget fields are read from
 * the widget-info file on each call instead of being cached, and signing off is handed to
 * Presenter.clearUserInfo.
 */
package com.calvotro.imuseum.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calvotro.imuseum.presenter.Presenter;

public class SharedPreferencesHelper {

    /**
     * File names passed to getSharedPreferences; each one names a separate preference file.
     */
    private static final String PREFERENCE_NAME_HONORED = "PREFERENCE_NAME_HONORED";
    private static final String PREFERENCE_NAME_LIST = "PREFERENCE_NAME_LIST";
    private static final String PREFERENCE_NAME_USER = "PREFERENCE_NAME_USER";
    private static final String PREFERENCE_NAME_WIDGET_INFO = "PREFERENCE_NAME_WIDGET_INFO";
    /**
     * Keys inside the default preference file, backing the cached static fields below.
     */
    private static final String PREFERENCE_FIRST_OPEN = "PREFERENCE_FIRST_OPEN";
    private static final String PREFERENCE_FIRST_SHARE = "PREFERENCE_FIRST_SHARE";
    private static final String PREFERENCE_LATITUDE = "PREFERENCE_LATITUDE";
    private static final String PREFERENCE_LONGITUDE = "PREFERENCE_LONGITUDE";
    private static final String PREFERENCE_CURRENT_CITY = "PREFERENCE_CURRENT_CITY";

    public static SharedPreferences getDefaultPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getHonoredPreference(Context context) {
        // MODE_PRIVATE limits the file to this app, and the application context is used for the
        // lookup whatever context the caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME_HONORED, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getListPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME_LIST, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUserPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME_USER, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getWidgetInfoPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME_WIDGET_INFO, Context.MODE_PRIVATE);
    }

    /**
     * Once true, getters stop reloading, so the cached fields reflect the file as it was at load
     * time plus changes made through this class's setters.
     */
    private static boolean initialized;

    private static boolean firstOpen;

    private static String latitude;

    private static boolean firstShare;

    private static String longitude;

    private static String currentCity;

    /**
     * Falls back to "shanghai" when no city was stored.
     */
    public static String getCurrentCity(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return currentCity;
    }

    public static String getLatitude(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return latitude;
    }

    public static String getLongitude(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return longitude;
    }

    /**
     * Sets initialized before reading, and every call reloads all five values from disk. When a
     * key is missing, both flags default to true, latitude and longitude to null, and the city to
     * "shanghai".
     */
    public static void initPreferences(Context context) {
        initialized = true;
        firstOpen = getDefaultPreference(context).getBoolean(PREFERENCE_FIRST_OPEN, true);
        firstShare = getDefaultPreference(context).getBoolean(PREFERENCE_FIRST_SHARE, true);
        latitude = getDefaultPreference(context).getString(PREFERENCE_LATITUDE,null);
        longitude = getDefaultPreference(context).getString(PREFERENCE_LONGITUDE,null);
        currentCity = getDefaultPreference(context).getString(PREFERENCE_CURRENT_CITY,"shanghai");
    }

    /**
     * Reports true at most once. The first call on a fresh install sees the default true, stores
     * false and clears the cache, so the next call, and later launches, get false.
     */
    public static boolean isFirstOpen(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        if (firstOpen) {
            getDefaultPreference(context).edit().putBoolean(PREFERENCE_FIRST_OPEN, false).apply();
            firstOpen = false;
            return true;
        }
        return false;
    }

    /**
     * Unlike isFirstOpen this only reads; the flag stays true until setFirstShare(context, false)
     * is called.
     */
    public static boolean isFirstShare(Context context) {
        if (!initialized) {
            initPreferences(context);
        }
        return firstShare;
    }

    /**
     * Does not set initialized, so a later getter reloads from the file. Apply has already updated
     * the file's in-memory copy by then, so the new city is kept.
     */
    public static void setCurrentCity(Context context, String currentCity) {
        SharedPreferencesHelper.currentCity = currentCity;
        getDefaultPreference(context).edit().putString(PREFERENCE_CURRENT_CITY,currentCity).apply();
    }

    public static void setFirstShare(Context context, boolean firstShare) {
        SharedPreferencesHelper.firstShare = firstShare;
        getDefaultPreference(context).edit().putBoolean(PREFERENCE_FIRST_SHARE,firstShare).apply();
    }

    /**
     * A null value removes the key, so the getter returns null again after a reload.
     */
    public static void setLatitude(Context context, String latitude) {
        SharedPreferencesHelper.latitude = latitude;
        getDefaultPreference(context).edit().putString(PREFERENCE_LATITUDE,latitude).apply();
    }

    public static void setLongitude(Context context, String longitude) {
        SharedPreferencesHelper.longitude = longitude;
        getDefaultPreference(context).edit().putString(PREFERENCE_LONGITUDE,longitude).apply();
    }

    /**
     * Keys inside the widget-info file, separate from the default-file keys above.
     */
    private static final String WIDGET_PIC_COVER = "WIDGET_PIC_COVER";
    private static final String WIDGET_PIC_HEADER = "WIDGET_PIC_HEADER";
    private static final String WIDGET_TEXT_TITLE = "WIDGET_TEXT_TITLE";
    private static final String WIDGET_TEXT_SUBTITLE = "WIDGET_TEXT_SUBTITLE";
    private static final String WIDGET_TEXT_COLOR = "WIDGET_TEXT_COLOR";
    private static final String WIDGET_ACTION = "WIDGET_ACTION";
    private static final String WIDGET_LAST_REQUEST_TIME = "WIDGET_LAST_REQUEST_TIME";

    public static String getWidgetPicCover(Context context) {
        return getWidgetInfoPreference(context).getString(WIDGET_PIC_COVER, null);
    }

    public static String getWidgetPicHeader(Context context) {
        return getWidgetInfoPreference(context).getString(WIDGET_PIC_HEADER, null);
    }

    public static String getWidgetTextTitle(Context context) {
        return getWidgetInfoPreference(context).getString(WIDGET_TEXT_TITLE, null);
    }

    public static String getWidgetTextSubTitle(Context context) {
        return getWidgetInfoPreference(context).getString(WIDGET_TEXT_SUBTITLE, null);
    }

    public static String getWidgetTextColor(Context context) {
        return getWidgetInfoPreference(context).getString(WIDGET_TEXT_COLOR, null);
    }

    public static String getWidgetAction(Context context) {
        return getWidgetInfoPreference(context).getString(WIDGET_ACTION, null);
    }

    public static long getWidgetLastRequestTime(Context context) {
        // 0 means no request time was ever stored.
        return getWidgetInfoPreference(context).getLong(WIDGET_LAST_REQUEST_TIME, 0L);
    }

    /**
     * Uses apply, so the write reaches disk asynchronously while reads right after it already see
     * the new time.
     */
    public static void setWidgetLastRequestTime(Context context, long time) {
        getWidgetInfoPreference(context).edit().putLong(WIDGET_LAST_REQUEST_TIME, time).apply();
    }

    /**
     * Stores one widget entry of the server's answer; a null field removes its key.
     */
    public static void setWidgetInfo(Context context, String picCover, String picHeader, String title,
                                     String subTitle, String textColor, String action) {
        // One editor and one apply, so the six values land in the file together.
        getWidgetInfoPreference(context).edit()
                .putString(WIDGET_PIC_COVER, picCover)
                .putString(WIDGET_PIC_HEADER, picHeader)
                .putString(WIDGET_TEXT_TITLE, title)
                .putString(WIDGET_TEXT_SUBTITLE, subTitle)
                .putString(WIDGET_TEXT_COLOR, textColor)
                .putString(WIDGET_ACTION, action)
                .apply();
    }

    /**
     * "Switch account": signs the current user off, so the sign-in page can take another one.
     */
    public static void setSignOff(Context context) {
        Presenter.clearUserInfo(context);
    }
}
