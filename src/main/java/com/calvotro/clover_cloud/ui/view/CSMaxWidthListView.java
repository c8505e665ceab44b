/*
 * Keeps a ListView at full width but, when it is wider than its bound, pads both sides equally so
 * the rows fill a centered band boundedWidth pixels wide. The bound comes from the BoundedView
 * max_custom_width attribute, and the XML side paddings are saved once as bases that onMeasure
 * adds to.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.ui.CSCloudHelper;

public class CSMaxWidthListView extends ListView {

    private int boundedWidth;
    private int paddingLeftBase;
    private int paddingRightBase;

    public CSMaxWidthListView(Context context) {
        super(context);
    }

    public CSMaxWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
        this.boundedWidth = typedArray.getDimensionPixelSize(R.styleable.BoundedView_max_custom_width, CSCloudHelper.dp2px(500.0F));
        typedArray.recycle();

        // Saved after super has applied the XML padding; onMeasure always starts from these bases,
        // so repeated measures do not pile up padding.
        paddingLeftBase = getPaddingLeft();
        paddingRightBase = getPaddingRight();
    }

    public int getBoundedWidth() {
        return this.boundedWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (this.boundedWidth > 0 && this.boundedWidth < widthSize) {
            // E.g. a width of 1201 with a bound of 1000 gives 201 / 2 = 100 extra on each side,
            // leaving a band 1001 pixels wide.
            int deltaPadding = (widthSize - this.boundedWidth) / 2;
            setPadding(paddingLeftBase + deltaPadding, getPaddingTop(), paddingRightBase + deltaPadding, getPaddingBottom());
        } else {
            // Restores the bases, which also replaces any side padding set on the view after it
            // was built.
            setPadding(paddingLeftBase, getPaddingTop(), paddingRightBase, getPaddingBottom());
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBoundedWidth(int maxWidth) {
        this.boundedWidth = maxWidth;
    }
}
