/*
 * Serves a list of fragments to a ViewPager, one page per fragment: getCount reports the list's
 * size and getItem returns the fragment at that index.
 */
package com.britetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in the list's order.
 */
public class ContentPageAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference and not copied, so later changes the caller makes to this list show
     * through getItem and getCount.
     */
    private final List<Fragment> fragments;

    public ContentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
