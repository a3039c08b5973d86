/*
 * Feeds a ViewPager from a fixed list of fragments, with titles read from a parallel list at the
 * same index, and can remove all those fragments at once. clear needs the container the pager
 * used, since the tags it looks up include that container's id.
 */
package com.britetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private List<Fragment> list;
    private List<String> stringList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> list, List<String> stringList) {
        super(fm);
        this.mFragmentManager = fm;
        this.list = list;
        this.stringList = stringList;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stringList.get(position);
    }

    public void clear(ViewGroup container) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        for (int i = 0; i < list.size(); i++) {
            // Rebuilds the tag FragmentPagerAdapter gives each page, e.g. container id 7 and item
            // id 2 give "android:switcher:7:2"; pages never created have no fragment and are
            // skipped.
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }
        // Runs the removals at once, even after state is saved, and drops the transaction so the
        // next clear starts a fresh one.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
