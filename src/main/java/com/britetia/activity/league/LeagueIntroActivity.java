/*
 * Builds a three-tab pager for one league, handing the same league id and admin flag from the
 * intent to each tab's fragment. The fragment list and the tab titles are matched by position, so
 * sponsors, council and members must stay in the same order in both lists.
 */
package com.britetia.activity.league;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.fragment.league.LeagueIntroCouncilFragment;
import com.britetia.fragment.league.LeagueIntroMemberFragment;
import com.britetia.fragment.league.LeagueIntroSponsorFragment;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The league's introduction ("orgId"): its sponsors, council and members, one tab each. An admin
 * ("isAdmin") can edit each list from its tab.
 */
public class LeagueIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_league_intro);
        String orgId = getIntent().getStringExtra("orgId");
        // Defaults to false when the extra is missing, so a caller that omits it opens the screen
        // as a non-admin.
        boolean isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        findViewById(R.id.ivLeagueIntroBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvLeagueIntroTitle)).setText("联盟介绍");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LeagueIntroSponsorFragment(orgId, isAdmin));
        fragments.add(new LeagueIntroCouncilFragment(orgId, isAdmin));
        fragments.add(new LeagueIntroMemberFragment(orgId, isAdmin));
        ViewPager viewPager = findViewById(R.id.vpLeagueIntro);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("发起单位", "理事会", "联盟成员")));
        // The limit equals the tab count, so once created all three fragments are kept alive while
        // the user swipes and do not rebuild their state.
        viewPager.setOffscreenPageLimit(fragments.size());
        ((TabLayout) findViewById(R.id.tlLeagueIntro)).setupWithViewPager(viewPager);
    }
}
