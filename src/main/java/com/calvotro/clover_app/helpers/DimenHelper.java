/*
 * Java pixel helpers: dp conversion truncated like the dp properties, the resources' display size,
 * and the real full display size.
 */
package com.calvotro.clover_app.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

public class DimenHelper {

    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Widens to float and uses the overload above, so both give the same result.
     */
    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /**
     * May leave out the system bars, unlike getRealScreenSize.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The whole display in pixels, system bars included.
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            // Without a WindowManager it falls back to the resources' size, which may be smaller.
            size.set(getScreenWidth(context), getScreenHeight(context));
        }
        return size;
    }
}
