/*
 * Shows the activity tab: a looping banner of recommended activities, a three-tab pager of child
 * list fragments, and a create button that leads through type dialogs to the matching add screen.
 * onViewCreated registers with EventBus, builds the views, then loads the banner. The banner shows
 * the locally cached reply first, then the network reply if it differs. atvList is shared by
 * reference with the loop adapter, which reads it directly, so every load refills that list and
 * then notifies the adapter. A REFRESH_ATV_TOP_LIST event reloads the banner, and onDestroyView
 * unregisters and resets the adapter and list so a new view starts fresh.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AddBirthdayPartyActivity;
import com.britetia.activity.AddCommonWishActivity;
import com.britetia.activity.AddHundredDayWishActivity;
import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.SearchAtvActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.loopViewPage.CYColorPointHintView;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.britetia.utils.widgets.ActivityNewTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 功能描述：活动fragment
 */

public class AtvFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Banner data, passed by reference to cyLoopPagerAdapter. parseData clears and refills it, and
     * onDestroyView empties it, so its size also tells loadNewAtvList whether anything is already
     * shown.
     */
    private List<AtvOrgListBean> atvList = new ArrayList<>();
    private CYRollPagerView<AtvOrgListBean> cyRollPagerView;
    /**
     * Stays null until the first non-empty parse and is set back to null in onDestroyView, so each
     * new view builds an adapter bound to its own cyRollPagerView.
     */
    private CYLoopPagerAdapter<AtvOrgListBean> cyLoopPagerAdapter;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private ImageView ivNoAtv, ivCreateAtv;
    private View view;

    @Override
    public void onClick(View v) {
        // Only the search icon and ivCreateAtv get this listener in initView, so these two cases
        // cover every click that can arrive.
        switch (v.getId()) {
            case R.id.ivCircleSearch:
                Intent atvSearchIntent = new Intent(getContext(), SearchAtvActivity.class);
                startActivity(atvSearchIntent);

                break;
            case R.id.ivCreateAtv:
                startAddWish();
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_atv, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscriber is sticky, so registering here also delivers a REFRESH_ATV_TOP_LIST
        // posted as sticky before the view existed. unregister in onDestroyView balances this
        // call.
        EventBus.getDefault().register(this);
        initView(view);
        loadNewAtvList();
    }

    private void initView(@NotNull View view) {
        cyRollPagerView = view.findViewById(R.id.vpAtv);
        smartTabLayout = view.findViewById(R.id.stl);
        viewPager = view.findViewById(R.id.vp_circle);
        ivNoAtv = view.findViewById(R.id.ivNoAtv);
        ivCreateAtv = view.findViewById(R.id.ivCreateAtv);
        ivCreateAtv.setOnClickListener(this);
        view.findViewById(R.id.ivCircleSearch).setOnClickListener(this);
        List<Fragment> pagerFragments = new ArrayList<>();
        pagerFragments.add(new AtvNewFragment());
        pagerFragments.add(new AtvHotFragment());
        pagerFragments.add(new AtvMineFragment());
        List<String> titles = new ArrayList<>();
        titles.add("最新");
        titles.add("最热");
        titles.add("我的");
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), pagerFragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count (3), so all three child fragments stay alive and keep
        // their loaded lists while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(pagerFragments.size());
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
        // ViewPager does not fire onPageSelected for the initial page, so the first tab is styled
        // by hand. The call must come after setViewPager, which creates the tab views.
        setTabXzTextSize(0);
    }

    /**
     * 加载新的活动列表
     */

    private void loadNewAtvList() {
        // Cached content is parsed only while atvList is empty, e.g. on first open or after
        // onDestroyView. On a refresh event with a banner already shown, the cache is looked up
        // but not redrawn.
        final LocalCacheBean localCacheBean = DbUtils.checkDataBean("", 15);
        if (localCacheBean != null && atvList.size() < 1) {
            parseData(localCacheBean.getContent());
        }
        final JSONObject obj = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRecommendActManage();
            http.paramsJson = obj;
            http.success((s) -> {
                // A reply identical to the cache needs no store or redraw. If the cache was parsed
                // above, the banner already shows this content.
                if (localCacheBean != null && StringUtil.equals(localCacheBean.getContent(), s)) {
                    return null;
                }
                // The existing cache row is updated in place. Otherwise a new row is saved under
                // the same type 15 that checkDataBean reads.
                if (localCacheBean != null) {
                    localCacheBean.setContent(s);
                    DbUtils.updateDataBean(localCacheBean);
                } else {
                    DbUtils.saveData("", s, 15);
                }
                parseData(s);
                return null;
            });
            // Failures change nothing, so the cached or previous banner stays visible.
            http.fail((s) -> null);
            return null;
        });
    }

    private void parseData(String s) {
        // Each parse replaces the banner contents rather than appending to them.
        if (atvList.size() > 0) {
            atvList.clear();
        }
        List<AtvOrgListBean> dataList = GsonTools.getInstance().parseJsonList(s, AtvOrgListBean.class, "data");
        atvList.addAll(dataList);
        // A non-empty list builds or notifies the adapter and hides ivNoAtv. An empty one shows
        // ivNoAtv instead.
        if (atvList.size() > 0) {
            showOrgListView();
            ivNoAtv.setVisibility(View.GONE);
        } else {
            // The adapter reads atvList directly, so it is told that the list emptied.
            if (cyLoopPagerAdapter != null) {
                cyLoopPagerAdapter.notifyDataSetChanged();
            }
            ivNoAtv.setVisibility(View.VISIBLE);
        }
    }

    private void showOrgListView() {
        // The adapter is created and attached once per view. Later loads only notify it, because it
        // reads atvList directly.
        if (cyLoopPagerAdapter == null) {
            // bindDataToView fills one banner page from an AtvOrgListBean. A click opens
            // AtvDetailActivity with the item's actId under "id".
            cyLoopPagerAdapter = new CYLoopPagerAdapter<AtvOrgListBean>(cyRollPagerView, atvList) {

                @Override
                public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int position, AtvOrgListBean item) {
                    ImageView ivArvFm = (ImageView) holder.getView(R.id.ivArvFm);
                    TextView tvAtvName = (TextView) holder.getView(R.id.tvAtvName);
                    TextView tvInitiator = (TextView) holder.getView(R.id.tvInitiator);
                    TextView tvOrganizer = (TextView) holder.getView(R.id.tvOrganizer);
                    TextView tvAtvTime = (TextView) holder.getView(R.id.tvAtvTime);
                    TextView tvAtvArs = (TextView) holder.getView(R.id.tvAtvArs);
                    GlobalKt.showImg(item.getActPoster(), ivArvFm);
                    tvAtvName.setText(item.getTopic());
                    tvInitiator.setText("发起:" + item.getRealName());
                    tvOrganizer.setText("主办:" + item.getOrgName());
                    tvAtvTime.setText(item.getStartTime());
                    tvAtvArs.setText(item.getAddress());

                }


                @Override
                public int getItemLayoutID(int position, AtvOrgListBean item) {
                    return R.layout.item_home_atv_viewpage;
                }

                @Override
                public void onItemClick(int position, AtvOrgListBean item) {
                    AtvFragment.this.startActivity(new Intent(AtvFragment.this.getContext(), AtvDetailActivity.class).putExtra("id", item.getActId()));
                }
            };

            cyRollPagerView.setAdapter(cyLoopPagerAdapter, 3000, new CYColorPointHintView(getContext(), 0xFF2168EB, 0xFFcccccc, 5, 5, 3));
        }
        // Runs after both first creation and later reloads, because the adapter reads atvList
        // directly.
        cyLoopPagerAdapter.notifyDataSetChanged();


    }

    /*设置选中项的大小*/
    private void setTabXzTextSize(int position) {
        // Each tab is cast to TextView, so a custom tab layout that is not a TextView would throw
        // here.
        TextView textView = (TextView) smartTabLayout.getTabAt(position);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The bound 3 matches the three pages added in initView and must change with them. The
        // selected tab gets 18sp in the default typeface, the others 15sp in monospace.
        for (int i = 0; i < 3; i++) {
            if (position != i) {
                TextView textView1 = (TextView) smartTabLayout.getTabAt(i);
                textView1.setTypeface(Typeface.MONOSPACE);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEvent(MessageEvent msg) {
        // Removing the sticky event stops it from being delivered again when a later view
        // registers.
        EventBus.getDefault().removeStickyEvent(msg);
        switch (msg.getWart()) {
            case MessageEvent.REFRESH_ATV_TOP_LIST:
                loadNewAtvList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Dropping the adapter makes showOrgListView build and attach a new one for the next view.
        // Clearing atvList lets that view reload from cache.
        cyLoopPagerAdapter = null;
        atvList.clear();

    }


    private void startAddWish() {
        // Logs an analytics event for each tap before any dialog opens.
        MobclickAgent.onEvent(getContext(), "app_act_create");
        new ActivityNewTypeDialog(getContext(), 1).show(actType -> {
            // actType "13" opens a second dialog whose result picks one of three wish screens,
            // with "14" and "15" checked and anything else falling to the last branch. Every other
            // actType goes to AtvAddActivity with that actType as an extra.
            if (actType.equals("13")) {
                new ActivityWishTypeDialog(getContext()).show(wishType -> {
                    if (wishType.equals("14")) {//出生祝福
                        startActivity(new Intent(getContext(), AddCommonWishActivity.class));
                        MobclickAgent.onEvent(getContext(), "app_act_birth");
                    } else if (wishType.equals("15")) {//百日祝福
                        startActivity(new Intent(getContext(), AddHundredDayWishActivity.class));
                        MobclickAgent.onEvent(getContext(), "app_act_hundred_days");
                    } else {//生日会祝福
                        startActivity(new Intent(getContext(), AddBirthdayPartyActivity.class));
                        MobclickAgent.onEvent(getContext(), "app_act_birthday_banquet");
                    }
                });

            } else {
                Intent intent = new Intent(getContext(), AtvAddActivity.class);
                intent.putExtra("actType", actType);
                // The user extras are added only when user info is present, so AtvAddActivity may
                // receive actType alone.
                if (GlobalKt.getUserInfoBean() != null) {
                    intent.putExtra("userName", GlobalKt.getUserInfoBean().getRealName());
                    intent.putExtra("avatarUrl", GlobalKt.getUserInfoBean().getAvatarUrl());
                    intent.putExtra("userauth", 1);
                }
                startActivity(intent);
            }
        });
    }

}
