/*
 * The caller supplies all user-visible text. localUpdate is the up-to-date toast, infoUpdate and
 * updateNew prefix the dialog's message and title, and updateUpdate labels the update button. A
 * forced update yields a dialog that cannot be cancelled.
 */
package com.calvotro.clover_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;

/**
 * Shows the answer of an update check: a dialog offering a newer version (its notes, and a button
 * to the store page), or, for a check the user asked for, that the app is up to date.
 */
public class UpdateCheckController {

    public static void dealWithUpdateInfoMessage(final Activity activity, final CSMessageUpdateInfo message,
                                                 final String packageName, String localUpdate, String infoUpdate,
                                                 String updateUpdate, String updateNew) {
        // A finishing activity can no longer show a dialog, so nothing is shown.
        if (activity == null || message == null || activity.isFinishing()) {
            return;
        }
        // An automatic check that finds nothing newer stays silent.
        if (!message.isNewer()) {
            if (message.isManual()) {
                Toast.makeText(activity, localUpdate, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Example: the title is updateNew, a space and the version name; a null version name
        // leaves updateNew alone.
        String title = updateNew + (message.getVersion_name() != null ? " " + message.getVersion_name() : "");
        String content = infoUpdate + (message.getContent() != null ? "\n" + message.getContent() : "");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(!message.isForce())
                .setPositiveButton(updateUpdate, (dialog, which) -> {
                    // The message's own url wins; otherwise the store page for packageName is
                    // used.
                    Uri uri = message.getUrl() != null ? Uri.parse(message.getUrl()) : Uri.parse("market://details?id=" + packageName);
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception ignored) {
                    }
                });
        if (!message.isForce()) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
