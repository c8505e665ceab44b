/*
 * Stacks a full-size ImageView under a centred indeterminate ProgressBar that uses the
 * bg_get_mibao_anim drawable. setupViews rebuilds the children each time it runs: it removes them,
 * creates the image view only if none was supplied and the progress bar only once, then adds both
 * again. That lets setImageView swap the image while keeping the same progress bar.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.R;

public class ImageLoadingView extends FrameLayout {
    ImageView imageView;
    ProgressBar progressBar;

    public ImageLoadingView(Context context) {
        super(context);
        setupViews();
    }

    public ImageLoadingView(Context context, ImageView imageView) {
        super(context);
        this.imageView = imageView;
        setupViews();
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ImageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        // Clears old children first so a second call, from setImageView, does not add views twice.
        removeAllViews();
        if (imageView == null) {
            imageView = new ImageView(getContext());
        }
        // Also applied to supplied image views, overriding their scale type.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            int dimension = ViewHelper.dp2px(32);
            int dimension1 = ViewHelper.dp2px(23);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimension, dimension1);
            params.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(params);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_get_mibao_anim);
            progressBar.setIndeterminateDrawable(drawable);
        }

        // The image view's own layout params are replaced so it fills the frame.
        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // Added before the progress bar so the bar is drawn on top of the image.
        addView(imageView);
        addView(progressBar);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * The old image view is dropped by setupViews. The new one must not already have a parent, or
     * addView throws IllegalStateException.
     */
    public ImageLoadingView setImageView(ImageView imageView) {
        this.imageView = imageView;
        setupViews();
        return this;
    }
}
