/*
 * Maps the app's screen views, events and widget events onto the shared clover_app analytics
 * logger.
 */
package com.calvotro.imuseum.ui.utils;

import com.calvotro.clover_app.analytics.CSAnalytivsHelperKt;

/**
 * The app's analytics calls, handed to the shared clover_app analytics.
 */
public class AnalyticsHelper {

    public static void sendScreen(String screenName) {
        // A screen view is logged with category "screen", action "view", and the screen name as
        // label.
        CSAnalytivsHelperKt.logAppEvent("screen", "view", screenName);
    }

    public static void sendEvent(String screen, String category, String action, String label) {
        // The screen travels as an extra parameter keyed "screen", in an immutable single-entry
        // map.
        CSAnalytivsHelperKt.logAppEvent(category, action, label, java.util.Collections.singletonMap("screen", screen));
    }

    public static void logWidgetEvent(String category, String eventName, String label) {
        CSAnalytivsHelperKt.logWidgetEvent(category, eventName, label);
    }
}
