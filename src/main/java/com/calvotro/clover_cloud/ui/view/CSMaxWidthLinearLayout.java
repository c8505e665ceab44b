/*
 * Limits a LinearLayout's measured width to a bound read from the BoundedView max_custom_width
 * attribute, replacing only the size in the width spec and keeping its mode.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.ui.CSCloudHelper;

public class CSMaxWidthLinearLayout extends LinearLayout {
   private int boundedWidth;

   public CSMaxWidthLinearLayout(Context context) {
      super(context);
   }

   public CSMaxWidthLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
      // Falls back to CSCloudHelper.dp2px(500f) when the attribute is absent; the one-argument
      // constructor leaves the bound at 0, which turns the limit off.
      this.boundedWidth = typedArray.getDimensionPixelSize(R.styleable.BoundedView_max_custom_width, CSCloudHelper.dp2px(500f));
      typedArray.recycle();
   }

   public int getBoundedWidth() {
      return this.boundedWidth;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      // E.g. an EXACTLY spec of 1440 with a bound of 1000 is measured as EXACTLY 1000, while an
      // UNSPECIFIED spec of size 0 is never capped.
      if (this.boundedWidth > 0 && this.boundedWidth < widthSize) {
         int widthMode = MeasureSpec.getMode(widthMeasureSpec);
         widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.boundedWidth, widthMode);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   /**
    * The new bound applies the next time the view is measured.
    */
   public void setBoundedWidth(int maxWidth) {
      this.boundedWidth = maxWidth;
   }
}
