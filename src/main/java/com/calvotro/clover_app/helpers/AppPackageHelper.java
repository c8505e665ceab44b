package com.calvotro.clover_app.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.UUID;

public class AppPackageHelper {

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
}
