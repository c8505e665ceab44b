/*
 * Static helpers make random ids, check whether an app handles a URL scheme, and open a market
 * link. getRecommendApp uses the honored list's own url when the cached JSON holds the package,
 * and the store link otherwise. When no list is cached, it also asks the controller to fetch one.
 */
package com.calvotro.clover_app.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.net.CSBaseNetController;
import com.google.gson.Gson;

import java.util.UUID;

public class AppPackageHelper {

    /**
     * A fresh random UUID string on every call.
     */
    public static String generateRandomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Whether an installed app handles the scheme ("weixin" or "weixin://...").
     */
    public static boolean isAppInstalled(Context context, String scheme) {
        String url = scheme.contains(":") ? scheme : scheme + "://";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the app of a market link: the link of the maker's app with that package id from the
     * honored list, else the store's page for the id. Without a cached honored list the
     * controller is asked for it, for the next time. onOpened or onFailed runs after.
     */
    public static void getRecommendApp(Context context, CSBaseNetController controller, String id, Runnable onOpened, Runnable onFailed) {
        String url = "market://details?id=" + id;
        String json = CSAppSharedPreferencesHelper.getHonoredJson(context);
        // With no cached list yet, the fetch is only started, and this call goes on with the store
        // link.
        if (json == null) {
            if (controller != null) {
                controller.requestHonoredInfos();
            }
        } else {
            HonoredModel model = null;
            // Malformed JSON leaves model null, so the store link is used.
            try {
                model = new Gson().fromJson(json, HonoredModel.class);
            } catch (Exception ignored) {
            }
            if (model != null && model.getApps() != null) {
                for (HonoredModel.HonoredApp app : model.getApps()) {
                    // The first app with this package and a non-null url wins.
                    if (id.equals(app.getPackage_name()) && app.getUrl() != null) {
                        url = app.getUrl();
                        break;
                    }
                }
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an activity start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (onOpened != null) {
                onOpened.run();
            }
        } catch (Exception e) {
            if (onFailed != null) {
                onFailed.run();
            }
        }
    }
}
