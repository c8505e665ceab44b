/*
 * Feeds a ViewPager from a fragment list that the caller supplies and the adapter stores by
 * reference. getItem indexes that list directly, getCount reports its current size, and
 * getFragmentList returns the same list.
 */
package com.calvotro.clover_cloud.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CSDefaultViewPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public CSDefaultViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public List<Fragment> getFragmentList() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position throws from the list.
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
