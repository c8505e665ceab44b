/*
 * Extends the pull-to-refresh layout so that, once horizontal-move detection is on, each gesture
 * goes either to plain child dispatch or to pull-to-refresh dispatch.
 * disableWhenHorizontalMove(true) must come first: it turns the routing on and loads the paging
 * slop. dispatchTouchEvent then records the down point. On moves it locks the gesture to one
 * direction once an axis passes the slop, and the lock holds until up or cancel.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MPtrClassicFrameLayout extends PtrCustomFrameLayout {

    private float x, y;
    private boolean useChild;
    private boolean lockDirect;
    private boolean disableWhenHorizontalMove;
    private int pagingSlop;

    public MPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void disableWhenHorizontalMove(boolean disable) {
        super.disableWhenHorizontalMove(disable);
        disableWhenHorizontalMove = disable;
        if (disable) {
            // The slop is only read when enabling, and routing that uses it runs only while
            // enabled, so an unset value is never compared.
            pagingSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!disableWhenHorizontalMove) {
            return super.dispatchTouchEvent(e);
        } else {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    useChild = false;
                    x = e.getX();
                    y = e.getY();
                    lockDirect = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once a direction is locked, later moves keep that choice, so a drag that
                    // turns diagonal does not switch handlers mid-gesture.
                    if (lockDirect) {
                        break;
                    }
                    // Until a direction is locked, moves go to the child; when dx equals dy
                    // nothing is decided yet.
                    useChild = true;
                    float nx = e.getX();
                    float dx = Math.abs(nx - x);
                    float ny = e.getY();
                    float dy = Math.abs(ny - y);
                    if (dx != dy) {
                        // Taking a slop of 16: dx 30 and dy 5 lock to the child; dx 3 and dy 20
                        // lock to pull-to-refresh; dx 10 and dy 4 stay undecided.
                        if (dx > pagingSlop && dx > dy) {
                            lockDirect = true;
                            useChild = true;
                        } else if (dy > pagingSlop) {
                            lockDirect = true;
                            useChild = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    useChild = false;
                    lockDirect = false;
                    break;
            }
            // dispatchTouchEventSupper skips the pull-to-refresh handling. Down, up and cancel
            // always reach super.dispatchTouchEvent because they clear useChild.
            if (useChild) {
                return dispatchTouchEventSupper(e);
            } else {
                return super.dispatchTouchEvent(e);
            }
        }
    }
}
