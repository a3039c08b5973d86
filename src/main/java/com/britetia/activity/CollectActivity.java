/*
 * Hosts the favourites screen as seven swipeable tabs. Each tab is a fragment whose arguments
 * carry a "type" string that selects which kind of saved item it shows. The first five tabs use
 * NewCollectFragment and the last two use CollectChanceFragment. The tab count is stored after the
 * adapter is built so that the page-change listener can enlarge the selected tab's text and shrink
 * all the others.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.britetia.R;
import com.britetia.fragment.CollectChanceFragment;
import com.britetia.fragment.NewCollectFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

public class CollectActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private int mCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_collect);
        initView();
    }

    private void initView() {
        TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("收藏");
        findViewById(R.id.im_back).setOnClickListener(view -> finish());
        smartTabLayout = (SmartTabLayout) findViewById(R.id.smartTabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_collect);
        //这里将-1定义为全部
        Bundle bundleAll = new Bundle();
        bundleAll.putString("type", "-1");

        // Each bundle is paired with one tab below, in the same order, so a tab title and its type
        // value must be kept matched. The values are stored as strings in the arguments.
        Bundle bundleBusinessCard = new Bundle();
        bundleBusinessCard.putString("type", "9");

        Bundle bundleActivity = new Bundle();
        bundleActivity.putString("type", "0");

        Bundle bundleNotice = new Bundle();
        bundleNotice.putString("type", "3");

        Bundle bundleArticle = new Bundle();
        bundleArticle.putString("type", "1");

        Bundle bundlePolicy = new Bundle();
        bundlePolicy.putString("type", "10");

        Bundle bundleOpportunity = new Bundle();
        bundleOpportunity.putString("type", "11");

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
	    FragmentPagerItems.with(this)
                .add("全部", NewCollectFragment.class,bundleAll)
                .add("名片",NewCollectFragment.class,bundleBusinessCard)
                .add("活动", NewCollectFragment.class,bundleActivity)
                .add("通知", NewCollectFragment.class,bundleNotice)
                .add("文章", NewCollectFragment.class,bundleArticle)
                .add("政策", CollectChanceFragment.class,bundlePolicy)
                .add("商机", CollectChanceFragment.class,bundleOpportunity)
                .create());
        // The count is read once here; setTabXzTextsize loops up to it, so it relies on the tab
        // list not changing afterwards.
        mCount = adapter.getCount();
        viewPager.setAdapter(adapter);
        // The tab layout is bound after the pager has its adapter, so it can create one tab per
        // page.
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is not called at start, so before the first page change every tab keeps the
                // text size set by the layout.
                setTabXzTextsize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTabXzTextsize(int position) {
        // Each tab view must be a TextView for the casts to succeed. The selected tab goes to 18sp
        // and every other tab to 15sp; with position 2 of seven tabs, tabs 0, 1 and 3–6 become
        // 15sp.
        TextView tab = (TextView) smartTabLayout.getTabAt(position);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        for (int i = 0; i < mCount; i++) {
            if (position != i) {
                TextView textView = (TextView) smartTabLayout.getTabAt(i);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
        }
    }

}
