/*
 * Gives the app its own pull-to-refresh header type, which behaves exactly as the library's
 * classic header.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * The pull-to-refresh header of the app's lists: arrow, state text and the time of the last
 * refresh, as the library's classic header draws them.
 */
public class PtrCustomDefaultHeader extends PtrClassicDefaultHeader {
    public PtrCustomDefaultHeader(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the header is inflated from XML, and it passes the
     * attributes on.
     */
    public PtrCustomDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
