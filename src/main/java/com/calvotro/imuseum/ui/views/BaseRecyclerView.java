/*
 * Extends RecyclerView with lists of header and footer views. setAdapter wraps each non-null
 * adapter in a RecyclerWrapAdapter built from those lists, and that wrapper is what the view
 * displays. Headers and footers added before setAdapter are in the lists the wrapper is built
 * from.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BaseRecyclerView extends RecyclerView {
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    public BaseRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends to the footer list that the next setAdapter call passes to its wrapper.
     */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrappedAdapter != null && !(wrappedAdapter instanceof RecyclerWrapAdapter)) {
            wrappedAdapter = new RecyclerWrapAdapter(headerViews, footerViews, wrappedAdapter);
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrappedAdapter != null && !(wrappedAdapter instanceof RecyclerWrapAdapter)) {
            wrappedAdapter = new RecyclerWrapAdapter(headerViews, footerViews, wrappedAdapter);
        }
    }

    private RecyclerView.Adapter wrappedAdapter;

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter detaches without wrapping and leaves wrappedAdapter pointing at the last
        // wrapper.
        if (adapter == null) {
            super.setAdapter(null);
        } else {
            // The caller's adapter is not attached directly, so getAdapter on this view returns
            // the wrapper.
            super.setAdapter(wrappedAdapter = new RecyclerWrapAdapter(headerViews, footerViews, adapter));
        }
    }

    /**
     * Only empties the list; no notify call is made to the attached adapter.
     */
    public void clearFooterView() {
        footerViews.clear();
    }

    public void clearHeaderView() {
        headerViews.clear();
    }
}
