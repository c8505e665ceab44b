/*
 * Static helpers for views and screens: converting dp to pixels, looking up the screen size and
 * status bar height, and wrapping a click listener so repeated taps are throttled. The class keeps
 * no shared state. The throttle's last-click time lives inside each wrapped listener.
 */
package com.calvotro.clover_common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public class ViewHelper {

    /**
     * Clicks on one view closer together than this are dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    public static int dp2px(float dp) {
        // It uses the system display metrics, so no context is needed, and the cast truncates. For
        // example, 1.5 dp at density 3.0 gives 4.5 and then 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height from the window's visible frame, else from the system dimension.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The frame's top is 0 before layout or when nothing covers the top, so only a positive
        // top is trusted.
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and the method then returns 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets a click listener that ignores a second click arriving within MIN_CLICK_INTERVAL, so a
     * double tap opens a page once.
     */
    public static void setOnClickListenerWithoutDuplicate(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Every call builds a new listener, so this time is kept per view, and a start of 0
            // lets the first click through.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // For example, clicks at 1000 and 1400 ms differ by 400, which is under 500, so
                // the second click is dropped and lastClickTime stays 1000. A click at 1600 then
                // passes.
                if (now - lastClickTime < MIN_CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
