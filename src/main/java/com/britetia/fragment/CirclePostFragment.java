/*
 * Hosts four CircleHomeOtherFragment pages for one orgId in a view pager, with four text tabs
 * above it that switch pages. A tab tap moves the pager and restyles the tabs so the chosen one is
 * bold in black_111 and the rest are normal in black_666. It then refreshes the page it moved to.
 * The page-change listener keeps mIndex on the selected page, and refreshData and
 * refreshDataShowTab use it to pick the page to reload. orgId survives recreation through the
 * saved-state bundle. The pages list is only filled once the view is created, so the public
 * refresh methods need the view to exist first.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.ContentPageAdapter;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.NoScrollViewPagerV2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CirclePostFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The four tab labels: tvTjLm drives page 0, tvTjSxh page 1, tvTjQy page 2 and tvTjQz page 3,
     * as wired in onClick.
     */
    private TextView tvTjSxh;
    private TextView tvTjQy;
    private TextView tvTjQz;
    private TextView tvTjLm;

    private NoScrollViewPagerV2 viewPager;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0, which matches the page
     * initViewPage opens on.
     */
    private int mIndex;
    /**
     * Pages in pager order, filled by initViewPage with type arguments -1, 0, 2 and 4; the tab and
     * refresh methods index into it directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private View view;
    private String orgId;

    /**
     * The no-argument constructor leaves orgId null until onCreate restores it from saved state;
     * the value is passed to every page built in initViewPage.
     */
    public CirclePostFragment() {}

    /**
     * This constructor takes an argument, but when the system recreates the fragment it uses the
     * no-argument one, so onSaveInstanceState and onCreate carry orgId across that recreation.
     */
    @SuppressLint("ValidFragment")
    public CirclePostFragment(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Bundle key shared by onSaveInstanceState and onCreate.
     */
    private static final String KEY_ORG_ID = "orgId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance has a bundle; on first creation orgId keeps the constructor
        // value.
        if (savedInstanceState != null) {
            orgId = savedInstanceState.getString(KEY_ORG_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ORG_ID, orgId);
    }

    /**
     * Reloads the currently selected page. Each branch makes the same call, so any mIndex from 0
     * to 3 whose page is a CircleHomeOtherFragment is refreshed. Calling it before initViewPage
     * has filled fragments throws, because the list is still empty.
     */
    public void refreshData() {
        Fragment fragment = fragments.get(mIndex);
        if (mIndex == 0 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (mIndex == 1 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (mIndex == 2 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (mIndex == 3 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        }
    }

    /**
     * Selects the page whose construction type matches the given string, then refreshes the
     * selected page. For example, "2" moves to index 2, built with type 2, and bolds tvTjQy
     * through setTabShow(3). "-1" goes to page 0 and "4" to page 3; any other string, including
     * "0", leaves the current page in place and only refreshes it.
     */
    public void refreshDataShowTab(String type) {
        if (StringUtil.equals(type, "-1")) {
            viewPager.setCurrentItem(0);
            setTabShow(1);
        } else if (StringUtil.equals(type, "2")) {
            viewPager.setCurrentItem(2);
            setTabShow(3);
        } else if (StringUtil.equals(type, "4")) {
            viewPager.setCurrentItem(3);
            setTabShow(4);
        }
        // mIndex comes from the page-change listener rather than from the branch above, so an
        // unmatched type refreshes whichever page was showing.
        Fragment fragment = fragments.get(mIndex);
        if (mIndex == 0 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (mIndex == 1 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (mIndex == 2 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (mIndex == 3 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initViewPage looks up the pager through it rather than through
        // the view passed to onViewCreated.
        view = inflater.inflate(R.layout.fragment_circle_post_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        tvTjSxh = (TextView) view.findViewById(R.id.tvTjSxh);
        tvTjQy = (TextView) view.findViewById(R.id.tvTjQy);
        tvTjQz = (TextView) view.findViewById(R.id.tvTjQz);
        tvTjLm = (TextView) view.findViewById(R.id.tvTjLm);
        initViewPage();
        tvTjSxh.setOnClickListener(this);
        tvTjQy.setOnClickListener(this);
        tvTjQz.setOnClickListener(this);
        tvTjLm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tab moves the pager, styles the tabs with setTabShow(page + 1) and refreshes that
        // page by index; tvTjLm, last in the switch, maps to page 0.
        switch (v.getId()) {
            case R.id.tvTjSxh:
                viewPager.setCurrentItem(1);
                setTabShow(2);
                showTabRefresh(1);
                break;
            case R.id.tvTjQy:
                viewPager.setCurrentItem(2);
                setTabShow(3);
                showTabRefresh(2);
                break;
            case R.id.tvTjQz:
                viewPager.setCurrentItem(3);
                setTabShow(4);
                showTabRefresh(3);
                break;
            case R.id.tvTjLm:
                viewPager.setCurrentItem(0);
                setTabShow(1);
                showTabRefresh(0);
                break;
            default:
                break;
        }
    }

    /**
     * pos is one more than the page index: 1 bolds tvTjLm (page 0), 2 tvTjSxh, 3 tvTjQy and 4
     * tvTjQz. Every case sets all four labels, so the previous selection needs no separate reset;
     * any other pos changes nothing.
     */
    private void setTabShow(int pos) {
        switch (pos) {
            case 1:
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjLm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjSxh.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjQy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjQz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjSxh.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjQy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjQz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjLm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 3:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjSxh.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjQz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjLm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 4:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjSxh.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjQy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvTjLm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    /**
     * Refreshes the page at the given index rather than at mIndex, so the result does not depend
     * on when the listener updates mIndex; each branch makes the same call.
     */
    private void showTabRefresh(int pager) {
        Fragment fragment = fragments.get(pager);
        if (pager == 0 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (pager == 1 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (pager == 2 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        } else if (pager == 3 && fragment instanceof CircleHomeOtherFragment) {
            ((CircleHomeOtherFragment) fragment).refreshData();
        }
    }

    /**
     * 初始化viewpage
     */
    private void initViewPage() {
        viewPager = (NoScrollViewPagerV2) view.findViewById(R.id.vp_home_mine);
        // Page order fixes the tab mapping: index 0 has type -1, 1 has type 0, 2 has type 2 and 3
        // has type 4; refreshDataShowTab relies on these types.
        fragments.add(new CircleHomeOtherFragment(orgId, -1));
        fragments.add(new CircleHomeOtherFragment(orgId, 0));
        fragments.add(new CircleHomeOtherFragment(orgId, 2));
        fragments.add(new CircleHomeOtherFragment(orgId, 4));

        viewPager.setAdapter(new ContentPageAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps all four pages created while another is shown, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScrollble(false);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The only place mIndex is written.
                mIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
