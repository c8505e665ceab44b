/*
 * Pull-to-refresh layout that installs its own PtrCustomDefaultHeader in each constructor and
 * forwards last-update-time settings to it.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrCustomFrameLayout extends PtrFrameLayout {

    public PtrCustomFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrCustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * The header is both the visible header view and a registered UI handler, so it receives pull
     * and refresh state changes. The stored reference lets the setters below reach it.
     */
    private void initHeader() {
        PtrCustomDefaultHeader header = null;
        header = new PtrCustomDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        this.header = header;
    }

    private PtrCustomDefaultHeader header;

    public PtrCustomDefaultHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }
}
