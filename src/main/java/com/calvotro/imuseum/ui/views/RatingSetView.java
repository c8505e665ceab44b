/*
 * Shows a row of five tappable stars that sets a rating from 1 to 5 and passes it to an optional
 * listener. Every constructor runs buildStars, which creates the stars and wires their clicks. A
 * click selects every star up to the tapped one, and tapping the star that matches the current
 * rating clears the rating. setRate reuses the same click logic instead of setting the selection
 * itself.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.R;

public class RatingSetView extends LinearLayout {

    int rate;
    OnRateListener rateListener;
    public interface OnRateListener{
        void OnRate(int rate);
    }

    public RatingSetView(Context context) {
        super(context);
        buildStars();

    }

    public RatingSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildStars();
    }

    public RatingSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildStars();
    }

    /**
     * Clears existing children first, so running it again replaces the row instead of adding to
     * it. All five stars share one 32dp square LayoutParams and 2dp padding.
     */
    void buildStars(){
        removeAllViews();
        final ImageView[] stars = new ImageView[5];
        LayoutParams lp = new LayoutParams(ViewHelper.dp2px(32),ViewHelper.dp2px(32));
        final int pad = ViewHelper.dp2px(2);
        for (int i=0;i<5;i++){
            stars[i] = new ImageView(getContext());
            stars[i].setPadding(pad,pad,pad,pad);
            stars[i].setImageResource(R.drawable.element_rating_rating_selector);
            // The tag stores the zero-based index, so the click handler can work out which star
            // was tapped.
            stars[i].setTag(i);
            stars[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    // Tapping the currently selected rating clears it
                    if(rate==(index+1)){
                        if(rateListener!=null) {
                            rateListener.OnRate(0);
                            rate = 0;
                        }
                        for (int i=0;i<stars.length;i++){
                            stars[i].setSelected(false);
                        }
                        return;
                    }
                    if(rateListener!=null) {
                        rateListener.OnRate(index+1);
                        rate = index+1;
                    }
                    // Selects stars 0 through index. For example, tapping the third star (index 2)
                    // reports 3 and selects three stars.
                    for (int i=0;i<stars.length;i++){
                        if(i<=index)
                            stars[i].setSelected(true);
                        else
                            stars[i].setSelected(false);
                    }
                }
            });
            addView(stars[i],lp);
        }

    }

    public OnRateListener getOnRateListener() {
        return rateListener;
    }

    public RatingSetView setOnRateListener(OnRateListener onRateListener) {
        this.rateListener = onRateListener;

        return this;
    }


    /**
     * Works by simulating a click on star r-1. So setRate(3) selects three stars, but calling it
     * again when the rating is already 3 goes through the clearing branch. Zero is ignored here,
     * not cleared.
     */
    public void setRate(int r){

        if(r==0)
            return;

        if(r<=5){
            // ViewGroup.getChildAt returns null for an out-of-range index, so a negative r falls
            // through without doing anything.
            View v = getChildAt(r-1);
            if(v!=null)
                v.callOnClick();
        }
    }

    
}
