/*
 * Builds the message screen as a three-page pager: the first page is the im.ui fragment, and the
 * other two are the main MsgListFragment with the audit and the system type constants. The titles
 * line up with the fragments by position. The start page is chosen from the intent after the pager
 * has been wired to the tabs.
 */
package com.britetia.activity.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.im.ui.MsgListFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The messages in three tabs: chats, review messages and system messages. "index" picks the tab
 * it opens on; without one, or with one out of range, it opens on the chats.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_message);
        findViewById(R.id.ivMessageBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvMessageTitle)).setText("消息");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgListFragment());
        // Two different classes named MsgListFragment are used, so this one is written with its
        // full package name to avoid clashing with the import.
        fragments.add(new com.britetia.fragment.main.MsgListFragment(com.britetia.fragment.main.MsgListFragment.STATIC_MSG_TYPE_AUDIT));
        fragments.add(new com.britetia.fragment.main.MsgListFragment(com.britetia.fragment.main.MsgListFragment.STATIC_MSG_TYPE_SYSTEM));
        ViewPager viewPager = findViewById(R.id.vpMessage);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("聊天", "审核消息", "系统消息")));
        viewPager.setOffscreenPageLimit(fragments.size());
        ((TabLayout) findViewById(R.id.tlMessage)).setupWithViewPager(viewPager);

        int index = getIntent().getIntExtra("index", 0);
        // Example: index 2 opens the system tab, while -1 or 5 fall back to 0; false switches
        // pages without the scroll animation.
        viewPager.setCurrentItem(index >= 0 && index < fragments.size() ? index : 0, false);
    }
}
