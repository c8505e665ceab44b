/*
 * Shows a read-only row of five star icons, with the first rate icons drawn as filled. setRate
 * rebuilds every child each time it is called. Only the one-argument constructor sets the
 * orientation explicitly.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.R;

public class RatingStarView extends LinearLayout {
    public RatingStarView(Context context) {
        super(context);

        initOrientation();
    }

    private void initOrientation(){
        setOrientation(LinearLayout.HORIZONTAL);
    }

    int rate;

    public int getRate() {
        return rate;
    }

    public RatingStarView setRate(int rt) {
        // Values outside 0..5 become 0. For example, 7 draws five empty stars.
        this.rate = rt<0||rt>5 ? 0 : rt;
        removeAllViews();
        ViewHelper.dp2px(12);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i=0;i<5;i++){
            ImageView iv = new ImageView(getContext());
            int pad = ViewHelper.dp2px(2);
            iv.setPadding(pad,0,pad,0);
            // With rate 3, indices 0 to 2 get the filled icon and indices 3 and 4 get the empty
            // one.
            if (i <rate){
                iv.setImageResource(R.drawable.icon_collect);
            }
            else{
                iv.setImageResource(R.drawable.icon_uncollect);
            }
            addView(iv,lp);

        }
        return this;
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
