/*
 * Hosts three organization tabs in a ViewPager driven by a SmartTabLayout, opens on the middle
 * tab, and styles the status bar when its view is inflated. A sticky EventBus subscription lets
 * other screens choose the tab, even when they post before this fragment is showing.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.britetia.R;
import com.britetia.activity.SearchColumnActivity;
import com.britetia.event.MessageEvent;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgFragment extends BaseFragment {

    private View view;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_org_page, container, false);
        // These status bar calls run on every view inflation, so returning to this screen applies
        // the styling again.
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(),true);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(),true);
        StatusBarUtil.setStatusBarColor(getActivity(),getResources().getColor(R.color.text_homne_blue));
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search icon opens the search screen.
        view.findViewById(R.id.iv_org_fragment_home_search).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SearchColumnActivity.class));
        });
        EventBus.getDefault().register(this);
        smartTabLayout = (SmartTabLayout) view.findViewById(R.id.stl_org);
        viewPager = (ViewPager) view.findViewById(R.id.vp_org);
        // With three pages, a limit of 3 keeps every tab's fragment alive, so switching tabs
        // neither recreates them nor reloads their data.
        viewPager.setOffscreenPageLimit(3);
        FragmentPagerItems pages = FragmentPagerItems.with(getContext())
                .add("创建组织", CreateOrgFragment.class)
                .add("我的组织", MyOrgFragment.class)
                .add("推荐组织", RecommendOrgFragment.class)
                .create();
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // Index 1 is the middle tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Removed before the switch, so every sticky event, handled or not, is delivered once and
        // is not replayed on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        // ORG_TO_CREATE selects tab 0 and ORG_TO_MYPRG selects tab 1; other kinds change nothing.
        switch (event.getWart()) {
            case MessageEvent.ORG_TO_CREATE:
                viewPager.setCurrentItem(0);
                break;
            case MessageEvent.ORG_TO_MYPRG:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
