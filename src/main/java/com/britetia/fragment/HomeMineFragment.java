/*
 * Shows a row of five text tabs above a pager of five HomeMineChildFragment pages, and switches
 * both when a tab is tapped. onCreateView inflates the layout and stores it in the view field.
 * onViewCreated then looks up the tabs, builds the pager from that stored view, and only
 * afterwards registers this fragment as each tab's click listener. onClick moves the pager to a
 * page and calls setTabShow with that page index plus one, which recolors all five tabs. The
 * fragments list is a field, so it lives as long as the fragment and is rebuilt each time the view
 * is created.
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

public class HomeMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by initViewPage; onViewCreated receives this same view and
     * passes it to initView.
     */
    private View view;
    private TextView tvTjSxh, tvTjQy, tvTjQz, tvTjHd, tvTjLm;
    private NoScrollViewPagerV2 viewPager;
    /**
     * Pages in pager order: index 0 holds HomeMineChildFragment(1), up to index 4 holding
     * HomeMineChildFragment(5).
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_mine_page, container, false);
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
        tvTjHd = (TextView) view.findViewById(R.id.tvTjHd);
        tvTjLm = (TextView) view.findViewById(R.id.tvTjLm);
        // The pager is built before the listeners are attached, so onClick never runs while
        // viewPager is still null.
        initViewPage();
        tvTjSxh.setOnClickListener(this);
        tvTjQy.setOnClickListener(this);
        tvTjQz.setOnClickListener(this);
        tvTjHd.setOnClickListener(this);
        tvTjLm.setOnClickListener(this);
    }

    private void initViewPage(){
        viewPager = (NoScrollViewPagerV2) view.findViewById(R.id.vp_home_mine);
        // Cleared first because the list outlives the view. If the view is destroyed and recreated
        // while this fragment lives, onViewCreated runs again, and without the clear the pager
        // would get ten pages instead of five.
        fragments.clear();
        fragments.add(new HomeMineChildFragment(1));
        fragments.add(new HomeMineChildFragment(2));
        fragments.add(new HomeMineChildFragment(3));
        fragments.add(new HomeMineChildFragment(4));
        fragments.add(new HomeMineChildFragment(5));
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new ContentPageAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count (5) keeps every page alive off screen, so switching tabs
        // does not recreate their views.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScrollble(false);//禁止下滑
        // Only the page is set here; the tab colors stay as the layout defines them until the
        // first tap calls setTabShow.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to a page index and a showType one greater: tvTjLm to page 0 and type 1,
        // tvTjSxh to 1 and 2, tvTjQy to 2 and 3, tvTjQz to 3 and 4, tvTjHd to 4 and 5. Any other
        // id does nothing.
        switch (v.getId()){
            case R.id.tvTjSxh:
                viewPager.setCurrentItem(1);
                setTabShow(2);
                break;
            case R.id.tvTjQy:
                viewPager.setCurrentItem(2);
                setTabShow(3);
                break;
            case R.id.tvTjQz:
                viewPager.setCurrentItem(3);
                setTabShow(4);
                break;
            case R.id.tvTjHd:
                viewPager.setCurrentItem(4);
                setTabShow(5);
                break;
            case R.id.tvTjLm:
                viewPager.setCurrentItem(0);
                setTabShow(1);
                break;
        }
    }

    // Highlights the selected tab and resets the others
    private void setTabShow(int showType){
        // showType runs from 1 to 5 and must match the page chosen in onClick. Each case gives one
        // tab the blue color and blue background, and gives the other four black text and the
        // plain background. A value outside 1 to 5 changes nothing, because there is no default.
        // getContext() is used directly, so this must only be called while the fragment is
        // attached, as it is from a click.
        switch (showType){
            case 1:
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);

                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
            case 2:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);

                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
            case 3:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);

                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
            case 4:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);

                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);
                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
            case 5:
                tvTjSxh.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjSxh.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjQy.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQy.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                tvTjQz.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjQz.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);

                tvTjHd.setTextColor(getContext().getResources().getColor(R.color.blue_0f6ede));
                tvTjHd.setBackgroundResource(R.drawable.bg_home_fx_top_tab_blue2);
                tvTjLm.setTextColor(getContext().getResources().getColor(R.color.black_111));
                tvTjLm.setBackgroundResource(R.drawable.bg_home_fx_top_tab2);
                break;
        }

    }

    /**
     * Both destroy overrides only call super, so the tab, pager and fragments fields keep their
     * references until initView and initViewPage replace them on the next view creation.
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
