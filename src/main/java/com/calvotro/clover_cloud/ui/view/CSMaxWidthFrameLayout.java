/*
 * Caps the width this frame is measured with at boundedWidth, keeping the parent's measure mode,
 * so on wide screens it measures no wider than the bound.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calvotro.clover_cloud.ui.CSCloudHelper;

public class CSMaxWidthFrameLayout extends FrameLayout {
    /**
     * Starts at the value CSCloudHelper.dp2px returns for 500f; neither constructor reads XML
     * attributes, so only setBoundedWidth changes it.
     */
    private int boundedWidth = CSCloudHelper.dp2px(500f);

    public CSMaxWidthFrameLayout(Context context) {
        super(context);
    }

    public CSMaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBoundedWidth() {
        return this.boundedWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A bound of zero or less, or an offered size at or below the bound, leaves the spec
        // unchanged; e.g. 1200 offered with a bound of 1000 becomes 1000 in the same mode.
        if (this.boundedWidth > 0 && this.boundedWidth < widthSize) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.boundedWidth, widthMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBoundedWidth(int maxWidth) {
        this.boundedWidth = maxWidth;
    }
}
