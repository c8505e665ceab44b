/*
 * Builds ACTION_SEND intents for text alone, or for text plus one PNG image, and hands each one to
 * startChooser, which wraps it in a chooser and starts it. The image path first writes the bitmap
 * to a fixed cache file. If that write fails, it falls back to sharing the text alone.
 */
package com.calvotro.clover_common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares through the system chooser.
 */
public class CSShareHelper {

    public static void shareText(Context context, String subject, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, title);
    }

    /**
     * The bitmap is written as PNG to the cache folder and shared through the FileProvider of
     * the given authority, with the text beside it.
     */
    public static void shareTextImage(Context context, String subject, String text, String title, Bitmap bitmap, String authority) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        // The file name is fixed, so each image share overwrites the previous image.
        File file = new File(dir, "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write still shares the subject and text through shareText.
            shareText(context, subject, text, title);
            return;
        }
        // authority must match a FileProvider declared by the app whose paths cover the cache
        // "share" folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // A context that is not an Activity has no task to start into, so NEW_TASK is required;
        // without it startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
