/*
 * setData rebuilds the list from scratch on every call: it clears the old icons, removes the old
 * rows and adds one row per app. imageLoader must therefore be set before setData for icons to
 * load. Each row's tap opens the app's url with a channel query parameter. releaseImage relies on
 * the row layout built here, with the icon as the first child.
 */
package com.calvotro.clover_app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_app.helpers.CSAppImageLoader;
import com.calvotro.clover_app.models.HonoredModel;

/**
 * The list of the maker's other apps: one row per app (icon, name, description); a tap opens
 * the app's page, tagged with the channel.
 */
public class HonoredView extends LinearLayout {

    private final Activity activity;
    private final String channel;
    private CSAppImageLoader imageLoader;

    public HonoredView(Activity activity, String channel) {
        super(activity);
        this.activity = activity;
        this.channel = channel;
        setOrientation(VERTICAL);
    }

    public void setImageLoader(CSAppImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setData(HonoredModel model) {
        // Icons are cleared while the old rows still exist, since releaseImage walks the current
        // children.
        releaseImage();
        removeAllViews();
        // A null model or a null app list leaves the view empty.
        if (model == null || model.getApps() == null) {
            return;
        }
        // 12 dp in pixels, also the unit for the 48 dp icon: at density 2 that is 24 px of padding
        // and a 96 px icon.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final HonoredModel.HonoredApp app : model.getApps()) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(activity);
            row.addView(icon, new LayoutParams(padding * 4, padding * 4));
            // Without a loader or an icon URL, the row keeps an empty square of the same size.
            if (imageLoader != null && app.getIcon() != null) {
                imageLoader.displayImage(icon, app.getIcon());
            }
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            TextView name = new TextView(activity);
            name.setText(app.getName());
            name.setTextColor(Color.BLACK);
            texts.addView(name);
            TextView desc = new TextView(activity);
            desc.setText(app.getDesc());
            texts.addView(desc);
            row.addView(texts);
            row.setOnClickListener(v -> {
                if (app.getUrl() != null) {
                    // The channel is appended to whatever query the url already has.
                    Uri uri = Uri.parse(app.getUrl()).buildUpon().appendQueryParameter("channel", channel).build();
                    try {
                        // When no app handles the link, the tap does nothing.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception ignored) {
                    }
                }
            });
            addView(row);
        }
    }

    /** Lets go of the icons' bitmaps (the view is hidden or gone). */
    public void releaseImage() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout && ((LinearLayout) getChildAt(i)).getChildAt(0) instanceof ImageView) {
                ((ImageView) ((LinearLayout) getChildAt(i)).getChildAt(0)).setImageDrawable(null);
            }
        }
    }
}
