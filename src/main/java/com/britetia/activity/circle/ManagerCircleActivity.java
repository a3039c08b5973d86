/*
 * Lets the user manage circles across two swipeable pages, each a ManagerCircleFragment built with
 * 1 or 2 and titled "created" and "joined". A SmartTabLayout is bound to the ViewPager, and the
 * selected tab's text is enlarged while the others shrink. fragments and titleList must keep the
 * same length and order: the adapter pairs them by index, and the resizing loop treats
 * fragments.size() as the tab count.
 */
package com.britetia.activity.circle;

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
import com.britetia.fragment.ManagerCircleFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 管理圈子
 */
public class ManagerCircleActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_manager_circle);
        ((TextView) findViewById(R.id.tvPageTitle)).setText("管理圈子");
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
        smartTabLayout = findViewById(R.id.smartTabLayout);
        viewPager = findViewById(R.id.viewPager);
        fragments.add(new ManagerCircleFragment(1));
        fragments.add(new ManagerCircleFragment(2));
        titleList.add("我创建的");
        titleList.add("我加入的");

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both pages alive, so swiping between them does not
        // rebuild either fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Must run before any getTabAt call, because the tab views are created from the pager's
        // adapter here.
        smartTabLayout.setViewPager(viewPager);
        // Only onPageSelected does work; it re-applies tab text sizes for the newly selected page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabXzTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so its sizes are
        // applied by hand.
        setTabXzTextSize(0);
    }

    /**
     * 选中的标签文字放大，其余标签文字缩小
     */
    private void setTabXzTextSize(int position) {
        // The selected tab gets 18sp and every other tab 15sp; the typeface is the same for both.
        // Selecting page 1 makes tab 1 18sp and tab 0 15sp.
        TextView mTv = (TextView) smartTabLayout.getTabAt(position);
        mTv.setTypeface(Typeface.DEFAULT);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < fragments.size(); i++) {
            if (position != i) {
                TextView mTv1 = (TextView) smartTabLayout.getTabAt(i);
                mTv1.setTypeface(Typeface.DEFAULT);
                mTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }
}
