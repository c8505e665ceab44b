/*
 * Stops the pager from paging when a drag begins on an AMap map view, so the map can pan sideways.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapContainerViewPager extends BaseViewPager {
    public MapContainerViewPager(Context context) {
        super(context);
    }

    public MapContainerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Compares the exact runtime class name, so subclasses do not match; true makes the pager
        // leave the drag to the child.
        if (v.getClass().getName().equals("com.amap.api.maps.MapView")) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
