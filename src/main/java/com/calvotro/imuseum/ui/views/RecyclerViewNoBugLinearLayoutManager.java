/*
 * Wraps LinearLayoutManager's child layout so that an IndexOutOfBoundsException ends that pass
 * with only a printed stack trace.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that skips a layout pass instead of crashing when the adapter's data
 * changed under it ("Inconsistency detected"), which happens when a page is refreshed while the
 * list is still laying out.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {
    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Nothing is rethrown, so the children stay as they were until the next layout pass.
            e.printStackTrace();
        }
    }
}
