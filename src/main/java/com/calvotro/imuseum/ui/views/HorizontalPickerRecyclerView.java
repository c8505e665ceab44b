/*
 * Horizontal picker that settles with one item aligned to the left edge. dispatchTouchEvent feeds
 * a VelocityTracker. On release, a slow swipe snaps at once, while a fast one (over 2000 px/s) is
 * left to fling and is snapped by the scroll listener once scrolling turns idle after a drag.
 * snapToNearest picks between the first two children, scrolls there, records currentPosition and
 * notifies the listener. scrollToItem aligns a visible target with scrollBy; for a target past the
 * screen it starts a smooth scroll and lets onScrolled finish the alignment through pendingScroll.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalPickerRecyclerView extends BaseRecyclerView {
    public HorizontalPickerRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public HorizontalPickerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalPickerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Later code casts getLayoutManager() to LinearLayoutManager, so a different layout manager
     * would break those casts.
     */
    private void init() {
        addOnScrollListener(scrollListener);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private boolean velocityEnabled = true;
    private VelocityTracker velocityTracker = null;
    private float downX = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // DOWN returns before addMovement, so the tracker's samples start with the first later
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (velocityEnabled && velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            downX = ev.getX();
            return super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (velocityTracker != null) {
                if (Math.abs(ev.getX() - downX) >= 0) {
                    // A unit of 1000 gives pixels per second. Example: if the finger moved right
                    // with xV 1500, the list snaps now; with xV 2500 nothing happens here and the
                    // idle callback snaps after the fling.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xV = velocityTracker.getXVelocity();
                    if (ev.getX() > downX) {
                        if (xV > 2000) {

                        } else {
                            snapToNearest();
                        }
                    } else {
                        if (xV < -2000) {

                        } else {
                            snapToNearest();
                        }

                    }
                }
                // Recycled and then nulled so the next gesture obtains a fresh tracker.
                velocityTracker.recycle();
            }
            velocityTracker = null;

            if (!velocityEnabled) return super.dispatchTouchEvent(ev);
            if (Math.abs(ev.getX() - downX) > 0) return super.dispatchTouchEvent(ev);
        }
        // Any event not returned above is recorded, and a tracker obtained here also resets downX
        // to this event's x.
        if (velocityEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
                downX = ev.getX();
            }
            velocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set when the target lay beyond the last visible item; the next onScrolled clears it and
     * aligns the target.
     */
    private boolean pendingScroll = false;

    /**
     * Example: if the first two children sit at x -120 and 200, the first visible item is nearer
     * and is chosen; at -250 and 80 the next item is chosen. With fewer than two children nothing
     * moves and the listener is not called.
     */
    private void snapToNearest() {
        //往左逼近
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();

        if (getChildCount() < 2) return;
        if (Math.abs(getChildAt(0).getX()) < Math.abs(getChildAt(1).getX())) {
            scrollToTarget(linearLayoutManager.findFirstVisibleItemPosition());
            currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
        } else {
            scrollToTarget(linearLayoutManager.findFirstVisibleItemPosition() + 1);
            currentPosition = linearLayoutManager.findFirstVisibleItemPosition() + 1;
        }
        if (onCurrentPosChangeListener != null) {
            onCurrentPosChangeListener.onChange(currentPosition);
        }
    }

    private int targetPosition = 0;

    private void scrollToTarget(int position) {
        // Negative positions, such as the -1 returned when nothing is visible, are ignored.
        if (position < 0) return;
        targetPosition = position;
        // Stops any running fling before the new scroll so the two do not fight.
        stopScroll();
        scrollToItem(position);
    }

    int currentPosition;

    /**
     * Example: with first visible 3 and last visible 6, target 5 moves child index 2 left by its
     * left offset with scrollBy. Target 9 starts a smooth scroll and sets pendingScroll, and
     * target 3 or less only smooth-scrolls.
     */
    private void scrollToItem(final int position) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) getLayoutManager());
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItem) {
            smoothScrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            int top = getChildAt(position - firstVisibleItem).getLeft();
            scrollBy(top, 0);
        } else {
            smoothScrollToPosition(position);
            pendingScroll = true;
        }
    }

    /**
     * Cleared when a drag starts; the first IDLE after the drag snaps and sets it again, so the
     * idle state that ends the snap's own scroll does not snap a second time.
     */
    boolean isIdle;
    OnCurrentPosChangeListener onCurrentPosChangeListener;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == SCROLL_STATE_DRAGGING) {
                isIdle = false;
            }
            if (newState == SCROLL_STATE_IDLE) {
                if (!isIdle) {
                    snapToNearest();
                }
                isIdle = true;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            layoutManager.getChildCount();
            layoutManager.getItemCount();


            if (pendingScroll) {
                pendingScroll = false;
                // Recomputed from the new first visible item because the list has moved since
                // scrollToItem.
                int relativePosition = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (relativePosition >= 0 && relativePosition < getChildCount()) {
                    int top = getChildAt(relativePosition).getLeft();
                    scrollBy(top, 0);
                }
            }
        }
    };

    public HorizontalPickerRecyclerView setOnCurrentPosChangeListener(OnCurrentPosChangeListener onCurrentPosChangeListener) {
        this.onCurrentPosChangeListener = onCurrentPosChangeListener;
        return this;
    }

    public OnCurrentPosChangeListener getOnCurrentPosChangeListener() {
        return onCurrentPosChangeListener;
    }

    public interface OnCurrentPosChangeListener {
        void onChange(int pos);
    }

    /**
     * The scroll is posted so it runs after pending layout, but currentPosition and the listener
     * are updated now, before any movement.
     */
    public void setPosition(int position) {
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTarget(position);
            }
        });
        currentPosition = position;
        if (onCurrentPosChangeListener != null)
            onCurrentPosChangeListener.onChange(position);
    }
}
