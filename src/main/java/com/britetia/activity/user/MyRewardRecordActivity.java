/*
 * Shows two MyRewardRecordFragment pages, built with arguments 1 and 2 and titled 赞赏 and 被赞赏, in a
 * ViewPager under a SmartTabLayout. The title list is a field so that setTabXzTextSize loops over
 * exactly as many tabs as were created. That method runs once for page 0 after the tabs exist, and
 * again from onPageSelected on each page change.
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
import com.britetia.fragment.user.MyRewardRecordFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyRewardRecordActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * setTabXzTextSize uses the size of this list as the tab count. Its entries must line up by
     * index with the fragments passed to FragmentAdapter.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_reward_record);
        ((TextView)findViewById(R.id.c_head_layout_center_tv)).setText("赞赏记录");
        findViewById(R.id.c_head_layout_back_iv).setOnClickListener(v-> finish());
        smartTabLayout = (SmartTabLayout)findViewById(R.id.smartTabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyRewardRecordFragment(1));
        fragmentList.add(new MyRewardRecordFragment(2));
        titleList.add("赞赏");
        titleList.add("被赞赏");
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(fragmentAdapter);
        //预加载
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // Linking after setAdapter lets the tab layout create one tab per page. The offscreen
        // limit of 2 keeps both pages alive.
        smartTabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabXzTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setTabXzTextSize(0);
    }
    /**
     * For example, with xz = 1 the 被赞赏 tab gets the default typeface at 16sp and the 赞赏 tab gets
     * monospace at 15sp.
     */
    private void setTabXzTextSize(int xz){
        TextView tv = (TextView)smartTabLayout.getTabAt(xz);
        tv.setTypeface(Typeface.DEFAULT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        for(int i=0;i<titleList.size();i++){
            if(xz!=i){
                TextView tv1 = (TextView)smartTabLayout.getTabAt(i);
                tv1.setTypeface(Typeface.MONOSPACE);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
        }
    }
}
