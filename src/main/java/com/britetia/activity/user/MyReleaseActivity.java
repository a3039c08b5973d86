/*
 * Shows three MyReleaseFragment pages, built with arguments 1, 2 and 3 and titled 文章, 通知 and 微帖,
 * in a ViewPager under a SmartTabLayout. onCreate styles the status bar and wires the header, then
 * builds matching fragment and title lists for FragmentAdapter and links the tabs to the pager. A
 * page-change listener calls setTabXzTextSize so the selected tab is drawn larger. The first
 * setTabXzTextSize(0) call is needed because ViewPager does not report the initial page through
 * onPageSelected.
 */
package com.britetia.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.fragment.user.MyReleaseFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyReleaseActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_release);
        ((TextView)findViewById(R.id.c_head_layout_center_tv)).setText("我的发布");
        findViewById(R.id.c_head_layout_back_iv).setOnClickListener(v -> finish());
        smartTabLayout = (SmartTabLayout)findViewById(R.id.stl);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyReleaseFragment(1));
        fragmentList.add(new MyReleaseFragment(2));
        fragmentList.add(new MyReleaseFragment(3));
        List<String> titleList = new ArrayList<>();
        titleList.add("文章");
        titleList.add("通知");
        titleList.add("微帖");
        // Fragments and titles are paired by index, so both lists must keep the same length and
        // order.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(fragmentAdapter);
        //预加载
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // The pager is linked after setAdapter so the tab layout builds one tab per adapter page.
        // The offscreen limit set above equals the page count, so all three fragments are kept
        // alive and loaded up front.
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setTabXzTextSize(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setTabXzTextSize(0);
    }
    /**
     * Restyles every tab: the tab at index xz gets the default typeface at 16sp and each other tab
     * gets monospace at 15sp. The loop bound 3 matches the three pages added in onCreate. Each tab
     * view is cast to TextView, so the tabs must be TextViews.
     */
    private void setTabXzTextSize(int xz){
        TextView tv = (TextView)smartTabLayout.getTabAt(xz);
        tv.setTypeface(Typeface.DEFAULT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        for(int i=0;i<3;i++){
            if(xz!=i){
                TextView tv1 = (TextView)smartTabLayout.getTabAt(i);
                tv1.setTypeface(Typeface.MONOSPACE);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
        }
    }
}
