/*
 * Disables swiping between pages, so the pages change only when code selects them.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home pager: pages change only through the tab bar, never by swiping.
 */
public class StuckViewPager extends BaseViewPager {
    public StuckViewPager(Context context) {
        super(context);
    }

    public StuckViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the page's own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming nothing means no drag ever moves the pager. Because super is not called,
        // BaseViewPager's guard is bypassed.
        return false;
    }
}
