/*
 * tryToShow is the entry point. It takes the model's recommended app and skips it when it was
 * offered before or is already installed. Otherwise it records the app in shared preferences and
 * adds a full-size RecommendView to parent. The view is a clickable backdrop with a centered card:
 * OK dismisses it and opens the app's url with a channel parameter, while Cancel only dismisses.
 */
package com.calvotro.clover_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_app.helpers.CSAppImageLoader;
import com.calvotro.clover_app.models.HonoredModel;

/**
 * A card over the screen recommending one of the maker's other apps. Each app is recommended
 * once, and never when it is installed already.
 */
public class RecommendView extends FrameLayout {

    private static final String PREFERENCE_NAME = "CS_RECOMMEND";

    public static boolean tryToShow(Activity activity, HonoredModel model, ViewGroup parent, String channel) {
        // Missing input returns false with no preference written.
        if (activity == null || model == null || model.getRecommend() == null || parent == null) {
            return false;
        }
        HonoredModel.HonoredApp app = model.getRecommend();
        // The package name is the key when present, else the display name; with neither, the app
        // is never shown.
        String key = app.getPackage_name() != null ? app.getPackage_name() : app.getName();
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // isInstalled is false for a null package, so an app keyed only by name still shows once.
        if (key == null || preferences.getBoolean(key, false) || isInstalled(activity, app.getPackage_name())) {
            return false;
        }
        // Marked before the view is added, so once this returns true the app is not offered again,
        // whether or not the user taps anything.
        preferences.edit().putBoolean(key, true).apply();
        RecommendView view = new RecommendView(activity, app, channel);
        parent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return true;
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public RecommendView(final Activity activity, final HonoredModel.HonoredApp app, final String channel) {
        super(activity);
        setBackgroundColor(0x99000000);
        // Clickable so taps on the backdrop are consumed instead of reaching the views below; such
        // taps do not dismiss it.
        setClickable(true);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.WHITE);
        // 24 dp in pixels, reused for the 72 dp logo and for the card's side margins.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);

        ImageView logo = new ImageView(activity);
        int size = padding * 3;
        card.addView(logo, new LinearLayout.LayoutParams(size, size));
        if (app.getIcon() != null && CSAppImageLoader.getInstance() != null) {
            CSAppImageLoader.getInstance().displayImage(logo, app.getIcon());
        }
        TextView title = new TextView(activity);
        title.setText(app.getName());
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        card.addView(title);
        TextView subTitle = new TextView(activity);
        subTitle.setText(app.getDesc());
        card.addView(subTitle);

        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // Dismissed before the link opens, so the overlay is gone even if starting the
            // activity fails.
            dismiss();
            if (app.getUrl() != null) {
                Uri uri = Uri.parse(app.getUrl()).buildUpon().appendQueryParameter("channel", channel).build();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {
                }
            }
        });
        card.addView(confirm);
        Button close = new Button(activity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> dismiss());
        card.addView(close);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = padding;
        params.rightMargin = padding;
        addView(card, params);
    }

    public void dismiss() {
        // Does nothing when the view is not attached, so a second call has no effect.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
