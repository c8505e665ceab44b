/*
 * Passes every touch through to its children while steering nested scrolling. During a gesture it
 * asks the list's parents not to intercept and disables the pull-to-refresh layout. On ACTION_UP
 * it lets parents intercept again and re-enables refresh. The list must be set with setListView
 * before the first touch, because onInterceptTouchEvent calls it unconditionally.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ConsumerMapContainer extends FrameLayout {

    private PullUpLoadRecyclerView listView;
    private PtrCustomFrameLayout ptrCustomFrameLayout;

    public ConsumerMapContainer(Context context) {
        super(context);
    }

    public ConsumerMapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumerMapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PullUpLoadRecyclerView getListView() {
        return listView;
    }

    public PtrCustomFrameLayout getPtrCustomFrameLayout() {
        return ptrCustomFrameLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any action other than UP, including DOWN and MOVE, takes the blocking branch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            listView.requestDisallowInterceptTouchEvent(false);
            if (ptrCustomFrameLayout != null) ptrCustomFrameLayout.setEnabled(true);
        } else {
            listView.requestDisallowInterceptTouchEvent(true);
            if (ptrCustomFrameLayout != null) ptrCustomFrameLayout.setEnabled(false);
        }
        // Always false, so this container never takes events from its children.
        return false;
    }

    /**
     * Setters return this so both can be chained in one expression.
     */
    public ConsumerMapContainer setListView(PullUpLoadRecyclerView listView) {
        this.listView = listView;
        return this;
    }

    public ConsumerMapContainer setPtrCustomFrameLayout(PtrCustomFrameLayout ptrCustomFrameLayout) {
        this.ptrCustomFrameLayout = ptrCustomFrameLayout;
        return this;
    }
}
