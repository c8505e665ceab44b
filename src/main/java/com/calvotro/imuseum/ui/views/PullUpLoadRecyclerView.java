/*
 * RecyclerView that asks a listener for more data when the user scrolls to the last item. Each
 * scroll is checked, startPullUpLoad shows a loading footer and sets a loading flag. The caller
 * must then call onPullUpLoadFinished, which clears the flag and either hides the footer or marks
 * the end so no further loads start. Views of type 32 are also kept out of the shared pool and
 * served by position from a SparseArray that callers fill.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class PullUpLoadRecyclerView extends BaseRecyclerView {

    private LoadMoreListFooter footer;
    private boolean loading;
    private boolean noMore;
    private SparseArray<View> cache;

    public interface OnPullUpLoadListener {
        void onPullUpLoading();
    }

    private OnPullUpLoadListener pullUpListener;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager manager = getLayoutManager();
            int visualItemCount = manager.getChildCount();
            int totalItemCount = manager.getItemCount();
            View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            // With 20 items and the last attached child at position 19 this gives 20, which equals
            // the total and triggers a load.
            int lastVisibleItem = recyclerView.getChildLayoutPosition(child) + 1;

            if (shouldLoadMore(lastVisibleItem, visualItemCount, totalItemCount)) {
                startPullUpLoad();
            }
        }
    };

    public PullUpLoadRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullUpLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullUpLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean shouldLoadMore(int lastItemPosition, int visualItemCount, int totalItemCount) {

        // An empty adapter never loads more.
        if (totalItemCount == 0) {
            return false;
        }


        boolean loadMore = lastItemPosition == totalItemCount;

        // loading blocks repeat triggers from later scroll events while a load runs; noMore blocks
        // them once the end has been reported.
        return !loading && loadMore && !noMore;
    }

    private void showFooter() {
        // The footer is created and attached once, on the first load; after that only its
        // visibility and state change.
        if (footer == null) {
            footer = new LoadMoreListFooter(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(layoutParams);
            addFooterView(footer);
        }
        footer.setVisibility(VISIBLE);
        footer.changeState(1);
    }

    private void hideFooter() {
        if (footer != null) {
            // INVISIBLE keeps the footer's space in the layout.
            footer.setVisibility(INVISIBLE);
        }
    }

    private void init() {
        loading = false;
        noMore = false;
        addOnScrollListener(scrollListener);

        // Keep views of type 32 out of the recycled pool and serve them from the cache instead
        setItemViewCacheSize(4);
        // With a pool size of 0, type-32 views are never taken from the recycled pool; they come
        // from the item-view cache, the extension below, or fresh creation.
        getRecycledViewPool().setMaxRecycledViews(32, 0);
        setViewCacheExtension(new ViewCacheExtension() {
            @Override

            public View getViewForPositionAndType(Recycler recycler, int position, int type) {
                View res = null;
                // Lookup is by adapter position; a missing entry or any other type returns null,
                // so RecyclerView creates the view as usual.
                if (type == 32 && cache != null) {
                    Log.d("ViewCacheExtension", "Cache get! " + type);
                    res = cache.get(position);
                }
                return res;
            }
        });
    }

    private void startPullUpLoad() {
        if (pullUpListener != null) {
            showFooter();
            // Set before the callback, so a listener that calls onPullUpLoadFinished synchronously
            // leaves loading false. Without a listener there is no footer and no flag.
            loading = true;
            pullUpListener.onPullUpLoading();
        }
    }

    /**
     * Must be called after each load. true leaves the footer visible in state 2 and stops loads
     * until called again with false; false hides the footer.
     */
    public void onPullUpLoadFinished(boolean noMore) {
        loading = false;
        this.noMore = noMore;
        if (noMore) {
            if (footer != null) {
                footer.changeState(2);
            }
        } else {
            hideFooter();
        }
    }

    public void setOnPullUpLoadListener(OnPullUpLoadListener l) {
        this.pullUpListener = l;
    }

    public OnPullUpLoadListener getOnPullUpLoadListener() {
        return pullUpListener;
    }


    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Replaces the position-to-view map used for type-32 views; returns this for chaining.
     */
    public PullUpLoadRecyclerView setCache(SparseArray<View> cache) {
        this.cache = cache;
        return this;
    }

    public SparseArray<View> getCache(){
        // Created lazily so callers can fill it through getCache without calling setCache first.
        if(cache==null){
            cache = new SparseArray<>();
        }
        return cache;
    }
}
