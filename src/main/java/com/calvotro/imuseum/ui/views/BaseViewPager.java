/*
 * Guards both touch entry points of ViewPager, so an IllegalArgumentException thrown inside the
 * pager's own handling ends that one event.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that survives the pointer-index errors zoomable children (PhotoView) cause when a
 * multi-touch gesture ends inside the pager: the event is dropped instead of crashing.
 */
public class BaseViewPager extends ViewPager {
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the children, as if the pager had not wanted it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports this one event as not handled.
            return false;
        }
    }
}
