/*
 * Hosts two CircleHomeOtherFragment pages for the same orgId, built with the values 1 and 3, in a
 * ViewPager with swiping turned off, so the two text tabs are the only way to switch. A tab click
 * moves the pager, restyles both tabs through setTabShow and asks the selected page to
 * refreshData. The page listener records the current position in mIndex. refreshData and
 * refreshDataShowTab read it when called from outside, so they refresh whichever page is showing.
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

public class CircleBussFragment extends BaseFragment implements View.OnClickListener{

    private TextView tvBuss;
    private TextView tvGoods;
    /**
     * Passed to both child pages; only the one-argument constructor sets it, and the empty
     * constructor leaves it null.
     */
    private String orgId;
    private NoScrollViewPagerV2 viewPager;
    private View view;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Position of the visible page, kept current by onPageSelected; starts at 0 to match
     * setCurrentItem(0).
     */
    private int mIndex;

    public CircleBussFragment() {
    }
    /**
     * The lint suppression covers passing orgId through a constructor instead of through fragment
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public CircleBussFragment(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_buss_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tvBuss = view.findViewById(R.id.tvBuss);
        tvGoods = view.findViewById(R.id.tvGoods);
        initViewPage();
        tvBuss.setOnClickListener(this);
        tvGoods.setOnClickListener(this);
    }

    private void initViewPage() {
        viewPager = view.findViewById(R.id.vp_home_mine);
        // Index 0 pairs with tvBuss and index 1 with tvGoods; onClick, refreshDataShowTab and
        // setTabShow all assume this order.
        fragments.add(new CircleHomeOtherFragment(orgId, 1));
        fragments.add(new CircleHomeOtherFragment(orgId, 3));

        // The child fragment manager owns the pages, and an offscreen limit of 2 keeps both alive,
        // so switching tabs does not rebuild them.
        viewPager.setAdapter(new ContentPageAdapter(getChildFragmentManager(),fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScrollble(false);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                mIndex=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBuss://商家
                viewPager.setCurrentItem(0);
                setTabShow(1);
                showTabRefresh(0);
                break;
            case R.id.tvGoods://商品
                viewPager.setCurrentItem(1);
                setTabShow(2);
                showTabRefresh(1);
                break;
        }
    }
    /**
     * 更新tab的显示
     */
    private void setTabShow(int index) {
        switch (index) {
            case 1:
                tvBuss.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvBuss.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvGoods.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvGoods.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                tvBuss.setTextColor(getContext().getResources().getColor(R.color.black_666));
                tvBuss.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvGoods.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvGoods.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }
    /**
     * Refreshes only the page recorded in mIndex. Both branches make the same call, and the
     * instanceof check guards the cast.
     */
    public  void refreshData(){
        Fragment fragment = fragments.get(mIndex);
        if((mIndex==0)&&(fragment instanceof CircleHomeOtherFragment)){
            ((CircleHomeOtherFragment) fragment).refreshData();

        }else if((mIndex==1)&&(fragment instanceof CircleHomeOtherFragment )){
            ((CircleHomeOtherFragment) fragment).refreshData();
        }
    }

    /**
     * Works like refreshData but takes the page index directly from onClick instead of reading
     * mIndex.
     */
    private void showTabRefresh(int index) {
        Fragment fragment = fragments.get(index);
        if((index==0)&&(fragment instanceof CircleHomeOtherFragment)){
            ((CircleHomeOtherFragment) fragment).refreshData();

        }else if((index==1)&&(fragment instanceof CircleHomeOtherFragment )){
            ((CircleHomeOtherFragment) fragment).refreshData();
        }

    }
    public  void refreshDataShowTab(String  isService){
        // The value "1" selects the first page; any other value selects the second.
        if(StringUtil.equals(isService,"1")){//商家
            viewPager.setCurrentItem(0);
            setTabShow(1);
        }else {
            viewPager.setCurrentItem(1);
            setTabShow(2);
        }
        // setCurrentItem reports a changed page to onPageSelected, so by this point mIndex already
        // names the page just selected.
        Fragment fragment = fragments.get(mIndex);
        if((mIndex==0)&&(fragment instanceof CircleHomeOtherFragment)){
            ((CircleHomeOtherFragment) fragment).refreshData();

        }else if((mIndex==1)&&(fragment instanceof CircleHomeOtherFragment )){
            ((CircleHomeOtherFragment) fragment).refreshData();
        }
    }

    /**
     * Both teardown overrides only defer to BaseFragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
