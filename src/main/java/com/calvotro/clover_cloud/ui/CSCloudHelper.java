/*
 * Gathers static helpers with no shared state of their own. It offers two regex checks that treat
 * null as invalid, a density-based dp conversion, and a status bar lookup. A click listener
 * wrapper keeps its own last-click time for each view it wraps. File helpers place PNG images in
 * the app cache, and saveBitmap can write to a file named by getCacheFileByName.
 */
package com.calvotro.clover_cloud.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * Small UI helpers of the cloud screens: input checks, dp conversion, click debouncing and the
 * avatar image files.
 */
public class CSCloudHelper {

    /**
     * Letters, digits and "_", not starting with a digit.
     */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z_][A-Za-z0-9_]*$");

    /**
     * Milliseconds, compared against SystemClock.elapsedRealtime().
     */
    private static final long DEFAULT_CLICK_INTERVAL = 500;

    /**
     * Null fails before the matcher runs, since Pattern.matcher would throw on null.
     */
    public static boolean checkEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * matches() tests the whole string, so "a b" fails on its space, "_x1" passes, and "1x" fails
     * on its leading digit.
     */
    public static boolean checkUserName(String name) {
        return name != null && USER_NAME.matcher(name).matches();
    }

    /**
     * Uses the system density; the fraction is dropped.
     */
    public static int dp2px(float dp) {
        // Reads the system resources rather than a context's. For example, 10 dp at density 2.75
        // gives 27.5, which is cast down to 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /**
     * 0 when the platform names no status bar height.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the framework's own dimen by name in the "android" package.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setOnClickListenerWithoutDuplicate(View view, View.OnClickListener listener) {
        setOnClickListenerWithoutDuplicate(view, listener, DEFAULT_CLICK_INTERVAL);
    }

    /**
     * A click within intervalMillis of the last one that went through is dropped.
     */
    public static void setOnClickListenerWithoutDuplicate(View view, final View.OnClickListener listener, final long intervalMillis) {
        // A null view gets no listener, and the call does nothing.
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at -intervalMillis lets the first click through: at now 0 the difference
            // equals intervalMillis, which is not less than it.
            private long lastClick = -intervalMillis;

            @Override
            public void onClick(View v) {
                long now = android.os.SystemClock.elapsedRealtime();
                // Example with 500: a click at 1000 after one at 700 gives 300, which is less than
                // 500, so it is dropped; a click at 1300 gives 600 and goes through. Dropped
                // clicks do not move lastClick, so the window always counts from the last click
                // that passed.
                if (now - lastClick < intervalMillis) {
                    return;
                }
                // lastClick is updated even when listener is null, so the wrapper still debounces
                // with no listener.
                lastClick = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * A ".png" file of that name in the cache directory.
     */
    public static File getCacheFileByName(String name, Context context) {
        File dir = context.getCacheDir();
        dir.mkdirs();
        // The same name always yields the same file, so a later save overwrites an earlier one.
        return new File(dir.getPath(), name + ".png");
    }

    /**
     * Writes the bitmap as PNG, replacing the file; an empty or recycled bitmap writes nothing.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        // An early return here never opens the file, so an existing file keeps its old content.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
        } catch (IOException e) {
            // A failed open or write is only logged; the caller gets no signal, and a partly
            // written file may remain.
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Asks the system crop activity for a square crop of inUri, written to outUri; the result
     * comes back to the activity with requestCode.
     */
    public static void startCrop(Activity activity, Uri inUri, Uri outUri, int requestCode) {
        // If no activity on the device handles this action, startActivityForResult throws
        // ActivityNotFoundException, which is not caught here.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(inUri, "image/*");
        // The flags let the crop activity read inUri and write outUri when they are content URIs.
        cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // return-data false asks for the image in outUri rather than in the result intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // The format is passed by its enum name, "JPEG".
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(cropIntent, requestCode);
    }
}
