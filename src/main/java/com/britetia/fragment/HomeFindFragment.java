/*
 * Shows four text tabs above a pager that holds four child fragments, built with arguments 1 to 4.
 * Tapping a tab moves the pager to its page and recolours the tabs so only that tab is
 * highlighted. onViewCreated calls initView, which builds the pager before it attaches the tab
 * listeners, so onClick always finds viewPager set. Pager indexes run 0 to 3 while setTabShow
 * takes 1 to 4, so each tab's position is its page index plus one.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.ContentPageAdapter;
import com.britetia.utils.widgets.NoScrollViewPagerV2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HomeFindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by initViewPage, which uses this field rather than the
     * parameter given to initView, so onCreateView must have run first.
     */
    private View view;

    private NoScrollViewPagerV2 viewPager;
    private TextView tvFxZr;
    private TextView tvFxCj;
    private TextView tvFxZfyw;
    private TextView tvFxSj;

    /**
     * Pages are kept in the order they are added, so after the first setup page index i holds the
     * child built with argument i + 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_find_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        this.tvFxZr = view.findViewById(R.id.tvFxZr);
        this.tvFxCj = view.findViewById(R.id.tvFxCj);
        this.tvFxZfyw = view.findViewById(R.id.tvFxZfyw);
        this.tvFxSj = view.findViewById(R.id.tvFxSj);
        initViewPage();
        tvFxZr.setOnClickListener(this);
        tvFxCj.setOnClickListener(this);
        tvFxZfyw.setOnClickListener(this);
        tvFxSj.setOnClickListener(this);
    }

    private void initViewPage() {
        // The child arguments 1 to 4 match the order of the tabs tvFxZr, tvFxCj, tvFxZfyw and
        // tvFxSj in onClick.
        this.viewPager = view.findViewById(R.id.vp_home_find);
        HomeFindChildFragment rz = new HomeFindChildFragment(1);
        HomeFindChildFragment cj = new HomeFindChildFragment(2);
        HomeFindChildFragment zf = new HomeFindChildFragment(3);
        HomeFindChildFragment sj = new HomeFindChildFragment(4);
        fragments.add(rz);
        fragments.add(cj);
        fragments.add(zf);
        fragments.add(sj);
        // getChildFragmentManager makes the pages children of this fragment, so their lifecycle
        // follows this fragment's own.
        viewPager.setAdapter(new ContentPageAdapter(getChildFragmentManager(), fragments));
        // The limit equals the page count (4), so every page is kept alive and switching tabs does
        // not rebuild a child.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScrollble(false);
        // Only the page is selected here; setTabShow is not called, so the first tab's highlight
        // on entry comes from the layout.
        viewPager.setCurrentItem(0);
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect, which is woven around this method
    @Override
    public void onClick(View v) {
        // Each case moves the pager first, then recolours; a view id not listed here does nothing.
        switch (v.getId()) {
            case R.id.tvFxZr: {
                viewPager.setCurrentItem(0);
                setTabShow(1);
                break;
            }
            case R.id.tvFxCj: {
                viewPager.setCurrentItem(1);
                setTabShow(2);
                break;
            }
            case R.id.tvFxZfyw: {
                viewPager.setCurrentItem(2);
                setTabShow(3);
                break;
            }
            case R.id.tvFxSj: {
                viewPager.setCurrentItem(3);
                setTabShow(4);
                break;
            }
        }
    }

    /**
     * Every case sets all four tabs, blue text and blue background on the chosen one and black
     * text and plain background on the other three, so no earlier highlight is left behind. For
     * example tapping tvFxCj gives setCurrentItem(1) and then case 2, where only tvFxCj turns
     * blue. Values outside 1 to 4 change nothing.
     */
    private void setTabShow(int position) {
        switch (position) {
            case 1: {
                // getContext() is read on each call and is null once the fragment is detached, so
                // this must run while attached, as it does from a click on the visible view.
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
            }
            case 2: {
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
            }
            case 3: {
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
            }
            case 4: {
                tvFxZr.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxZr.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxCj.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxCj.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxZfyw.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvFxZfyw.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvFxSj.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvFxSj.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);
                break;
            }
        }
    }

    /**
     * Both lifecycle overrides only pass the call on to the superclass.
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
