/*
 * Reads the build channel and the API base URL, and derives the versioned endpoint roots from a
 * base kept in default shared preferences under "BASE".
 */
package com.calvotro.imuseum.config;

import android.content.Context;

import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper;

public class CommonApi {

    public static String getChannel(Context context){
        String key = CommonFeild.getMetaData(context, "CHANNEL");
        if(key == null){
            key = "default";
        }
        return key;
    }

    public static String getBaseUrl(Context context){
        return SharedPreferencesHelper.getDefaultPreference(context).getString("BASE", "https://imuseum-api.example");
    }

    public static void resetBaseUrl(Context context) {
        // Putting null removes the key, so the next getBaseUrl returns the built-in default again.
        SharedPreferencesHelper.getDefaultPreference(context).edit().putString("BASE", null).apply();
    }

    public static void setBaseUrl(Context context,String base){
        SharedPreferencesHelper.getDefaultPreference(context).edit().putString("BASE", base).apply();
    }

    public static String getDefaultUrl(Context context){
        // The suffix is appended as-is, so a stored base that ends in "/" produces "//" before
        // api.
        return getBaseUrl(context)+"/api/v1/";
    }

    public static String getDefaultUrlV2(Context context){
        return getBaseUrl(context)+"/api/v2/";
    }

    public static String getFeedBackApi(Context context) {
        return NetController.getInstance(context).getFeedBackUrl("0.2.1");
    }
}
