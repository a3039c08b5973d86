/*
 * Shows the shield list as two swipeable tabs. Both tabs use BlockOrgAndUserFragment, each given a
 * different "type" argument. The pager adapter holds the fragments, and SmartTabLayout is bound to
 * the pager to draw the tab strip.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.britetia.R;
import com.britetia.fragment.BlockOrgAndUserFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

/**
 * 屏蔽列表
 */
public class BlockListOrgAndUserActivity extends BaseActivity {

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_block_org_and_user);
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_header);
        tvTitle.setText("屏蔽列表");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        smartTabLayout = findViewById(R.id.smartTabLayout);
        viewPager = findViewById(R.id.vp_collect);
        // The tabs differ only in this string argument: "1" for the personal list and "2" for the
        // organization list, matching the user and organization type codes 1 and 2 that
        // BlockActivity sends.
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        FragmentPagerItemAdapter mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                //个人列表
                .add("个人列表", BlockOrgAndUserFragment.class, bundle1)
                //组织列表
                .add("组织列表", BlockOrgAndUserFragment.class, bundle2)
                .create());
        viewPager.setAdapter(mAdapter);
        // Bound only after the adapter is set, because the tab layout builds its tabs from the
        // pager's adapter.
        smartTabLayout.setViewPager(viewPager);
    }
}
