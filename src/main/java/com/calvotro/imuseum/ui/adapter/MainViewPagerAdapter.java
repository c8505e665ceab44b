/*
 * Pager adapter over a caller-supplied list of BaseFragment tabs, where a pager position is the
 * list index.
 */
package com.calvotro.imuseum.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvotro.imuseum.ui.fragment.BaseFragment;

import java.util.List;

/**
 * The home screen's tabs. It keeps the legacy user-visible-hint behaviour, which is what makes
 * BaseFragment load a tab's data when the tab is shown.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is held as given, not copied. Later changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    private final List<BaseFragment> fragments;

    public MainViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // This mode makes the adapter call setUserVisibleHint when the current page changes,
        // rather than capping the lifecycle state of pages that are off screen.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
