/*
 * Footer for a list that loads more items: a grey progress spinner centred in a frame with a
 * minimum height. changeState switches between state 1, spinner shown, and state 2, spinner
 * hidden, while the footer itself stays visible in both. The state starts at 0.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.calvotro.clover_common.ViewHelper;

public class LoadMoreListFooter extends FrameLayout {

    ProgressBar progressBar;
    private int state;

    public LoadMoreListFooter(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        setMinimumHeight(ViewHelper.dp2px(48));
        // Starting at 0 lets the first changeState(1) or changeState(2) take effect.
        state = 0;

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        int progressBarDP = ViewHelper.dp2px(30);

        params = new LayoutParams(progressBarDP, progressBarDP);
        params.gravity = Gravity.CENTER;
        progressBar = new ProgressBar(getContext());
        // SRC_IN paints the spinner's drawable solid grey.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        addView(progressBar, params);
    }

    /**
     * A repeat of the current state does nothing, and any value other than 1 or 2, such as 0, is
     * stored without touching the views.
     */
    public void changeState(int state) {
        if (this.state != state) {
            if (state == 2) {
                progressBar.setVisibility(GONE);
                setVisibility(VISIBLE);
            } else if (state == 1) {
                progressBar.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            }
            this.state = state;
        }
    }

    public int getState() {
        return state;
    }
}
