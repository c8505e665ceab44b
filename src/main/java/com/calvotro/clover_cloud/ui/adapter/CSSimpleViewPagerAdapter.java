package com.calvotro.clover_cloud.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 *  Default pager adapter to show several views
 */
public class CSSimpleViewPagerAdapter extends PagerAdapter {
    List<View> viewList;

    public CSSimpleViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so each view in the list may back a single page.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    /**
     * Get list of view which will be contained
     *
     * @return list of view
     */
    public List<View> getViewList() {
        return viewList;
    }

    /**
     * Set list of view that will be contained. methods return object
     *
     * @param viewList list of view
     * @return CSSimpleViewPagerAdapter
     */
    public CSSimpleViewPagerAdapter setViewList(List<View> viewList) {
        // The list is replaced without notifyDataSetChanged. The caller must trigger the refresh.
        this.viewList = viewList;
        return this;
    }

}
