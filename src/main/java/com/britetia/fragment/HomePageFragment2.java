/*
 * Builds a home screen with search, a tool row, a service grid, a rounded banner and a birthday
 * carousel, all above a three-tab ViewPager of child fragments inside a collapsing AppBarLayout.
 * onViewCreated finds the views and then starts two loads. The service list is drawn first from a
 * local cache and redrawn only when the server's answer differs from it. The banner/birthday
 * request fills mBannerList, mBirUserList, mNumBean and mIsGov, which banner clicks and the
 * statistics tool read later. Pull-to-refresh reruns every load and tells the selected tab to
 * refresh; scrolling past the header shows a back-to-top button that scrolls the tab and
 * re-expands the header.
 */
package com.britetia.fragment;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.BirthdayManageActivity;
import com.britetia.activity.MyOrgActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.OpportunityFullActivity;
import com.britetia.activity.SearchGlobalActivity;
import com.britetia.activity.govservice.GovServiceActivity;
import com.britetia.activity.user.SelectUserActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.BirthdayBean;
import com.britetia.bean.GovernmentInfoBean;
import com.britetia.bean.HomeBannerBean;
import com.britetia.bean.HomeTopMsgBean;
import com.britetia.bean.MyServiceListBean;
import com.britetia.bean.VPFatherBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GlideImageLoader;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyListUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.britetia.utils.widgets.BradgeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick switch handles every view given `this` in initView;
 * the back-to-top button, birthday link and grid cells use their own listeners instead.
 */
public class HomePageFragment2 extends BaseFragment implements View.OnClickListener {
    private BradgeView bvHomeMsg;
    private LinearLayout llTools1, llTools2, llTools3, llTools4, llTools5, llTools6, llServiceMore,
            llMerchantFull, llLeagueFull, llOpportunityFull, llSettlementOrg;
    private RelativeLayout rlMessage;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * fragments and titleList are filled in step in initViewPager, so index i of each describes
     * tab i, and mSelectPosition indexes both.
     */
    List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private FragmentAdapter adapter;
    /**
     * Starts at 0, but initViewPager ends with setCurrentItem(1), which fires onPageSelected and
     * moves this to 1 before the user sees the tabs.
     */
    int mSelectPosition = 0;
    private View view;
    private SmartRefreshLayout smartRefresh;
    private Banner banner;
    private GovernmentInfoBean mNumBean;
    private ImageView ivCreate;
    private GridView mGvService;
    private List<BirthdayBean> mBirUserList = new ArrayList<>();
    private List<HomeBannerBean> mBannerList = new ArrayList<>();
    /**
     * Set from "isGov" in parseData3; only the value 1 lets the statistics tool open its web page,
     * and it stays 0 until that response arrives.
     */
    private int mIsGov = 0;
    private TextView tvBirOrgName, tvBirthdayMore;
    private LinearLayout llBirInfo, llBirthdayViewPage;
    private CYRollPagerView<VPFatherBean<BirthdayBean>> vpBirthDayView;
    private LinearLayout headerLayout;
    private AppBarLayout mAppBarLayout;
    private ImageView ivBackTop;
    /**
     * Tag put on the app bar while the header is scrolled out of view and reset to null when it is
     * back, so the bar's tag mirrors isHideHeaderLayout.
     */
    private static final String APPBAR_LAYOUT_TAG = "fuli_page_hide_tag";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in the field view because initAppBarLayout and the search click read
        // this field rather than a parameter, so it must be set before initView runs.
        view = inflater.inflate(R.layout.fragment_home_page2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found first because the success callbacks of both loads write into mGvService,
        // banner and vpBirthDayView.
        initView(view);         //基本控件
        loadMyServiceList();    //获取服务列表
        loadNumAndBirthday();   //获取banner、切换图、政府版人数
    }

    private void initView(View view) {
        // Paired with unregister in onDestroyView; because receiveEvent is sticky, a
        // REFRESH_HOME_TOP_LIST posted before this point is delivered as soon as registration
        // happens.
        EventBus.getDefault().register(this);
        ivCreate = view.findViewById(R.id.ivCreate);
        ivCreate.setOnClickListener(this);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        rlMessage = view.findViewById(R.id.rlMessage);      //消息
        bvHomeMsg = view.findViewById(R.id.bradge_home_msg);
        smartTabLayout = view.findViewById(R.id.stl_home);
        viewPager = view.findViewById(R.id.vp_home);
        mGvService = view.findViewById(R.id.gvServiceView);

        llTools1 = view.findViewById(R.id.llTools1);
        llTools2 = view.findViewById(R.id.llTools2);
        llTools3 = view.findViewById(R.id.llTools3);
        llTools4 = view.findViewById(R.id.llTools4);
        llTools5 = view.findViewById(R.id.llTools5);
        llTools6 = view.findViewById(R.id.llTools6);
        llServiceMore = view.findViewById(R.id.llServiceMore);

        llMerchantFull = view.findViewById(R.id.llMerchantFull);        //市商首发
        llLeagueFull = view.findViewById(R.id.llLeagueFull);            //盟主首发
        llOpportunityFull = view.findViewById(R.id.llOpportunityFull);  //机会首发
        llSettlementOrg = view.findViewById(R.id.llSettlementOrg);      //入驻机构

        // initBanner must run before any parseData3 call, since that callback writes into the
        // banner and birthday views it looks up.
        initRefresh();      //刷新设置
        initViewPager();    //初始化底部切换栏
        initAppBarLayout(); //悬浮顶部
        initBanner(view);   //banner相关

        view.findViewById(R.id.ll_search).setOnClickListener(this);     //搜索(全局)
        llServiceMore.setOnClickListener(this);                         //服务更多
        llServiceMore.setOnClickListener(this);                         //服务更多
        llMerchantFull.setOnClickListener(this);                        //市商首发
        llLeagueFull.setOnClickListener(this);                          //盟主首发
        llOpportunityFull.setOnClickListener(this);                     //机会首发
        llSettlementOrg.setOnClickListener(this);                       //入驻机构
        rlMessage.setOnClickListener(this);
        llTools1.setOnClickListener(this);
        llTools2.setOnClickListener(this);
        llTools3.setOnClickListener(this);
        llTools4.setOnClickListener(this);
        llTools5.setOnClickListener(this);
    }

    private void initRefresh() {
        // Only pull-down refresh is enabled; there is no load-more at the bottom.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        // Each pull reloads the service grid, the banner/birthday data, the message badge and the
        // currently selected tab.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            loadMyServiceList();
            loadNumAndBirthday();
            loadMsgData();
            onFragmentRefresh();
            // finishRefresh is called in the same pass that starts the loads, not from their
            // success callbacks.
            smartRefresh.finishRefresh();
        });
    }

    /**
     * The first tab is refreshed by a direct call; the other two are reached by posting an event
     * whose code names their list. fragments is filled in initViewPager before the refresh
     * listener can fire, so get(mSelectPosition) has an element.
     */
    private void onFragmentRefresh() {
        if (fragments.get(mSelectPosition) instanceof HomeGzFragment) {
            ((HomeGzFragment) fragments.get(mSelectPosition)).onRefresh();
        } else if (fragments.get(mSelectPosition) instanceof HomeFindFragment) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_HOMEFIND_LIST));
        } else if (fragments.get(mSelectPosition) instanceof HomeMineFragment) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_HOMEMINE_LIST));
        }
    }

    private void initBanner(View view) {
        banner = view.findViewById(R.id.bannerHome);
        // The outline is recomputed from the banner's current width and height with a 16-pixel
        // corner radius, and setClipToOutline makes the images follow the rounded shape.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
            }
        });
        banner.setClipToOutline(true);
        tvBirOrgName = view.findViewById(R.id.tvBirOrgName);
        tvBirthdayMore = view.findViewById(R.id.tvBirthdayMore);
        // Opens birthday management for the organisation of the first birthday entry; with no
        // entries, before loading or when nobody is listed, the tap does nothing.
        tvBirthdayMore.setOnClickListener(v -> {
            if (mBirUserList.isEmpty()) {
                return;
            }
            BirthdayBean birthbean = mBirUserList.get(0);
            BirthdayManageActivity.startActivity(getContext(), birthbean.getOrgId(), birthbean.getOrgName(), birthbean.getIsAdmin());
        });
        vpBirthDayView = view.findViewById(R.id.vpBirthday);
        llBirthdayViewPage = view.findViewById(R.id.ll_birthday_viewPage);
    }

    private void initViewPager() {
        // Clearing both lists first keeps them the same length and avoids duplicate tabs if this
        // runs again.
        titleList.clear();
        fragments.clear();
        titleList.add("关注");
        fragments.add(new HomeGzFragment());
        titleList.add("推荐");
        fragments.add(new HomeFindFragment());
        titleList.add("我的");
        fragments.add(new HomeMineFragment());
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3), so every page stays attached once created and
        // switching tabs does not destroy the others.
        viewPager.setOffscreenPageLimit(fragments.size());
        smartTabLayout.setViewPager(viewPager);
        // Styles the tabs for the starting position before the page listener is set; after that
        // onPageSelected restyles on each change.
        setTabXzTextSize(mSelectPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mSelectPosition = position;
                setTabXzTextSize(mSelectPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the second tab; this fires onPageSelected, which sets mSelectPosition to 1 and
        // restyles the tabs.
        viewPager.setCurrentItem(1);
    }

    /**
     * 获取我的服务
     */
    private void loadMyServiceList() {
        // Reads the cache entry stored under ("", 29) and draws it at once, so the grid shows
        // before the network answers.
        LocalCacheBean bean = DbUtils.checkDataBean("", 29);
        if (bean != null) {
            parseData2(bean.getContent());
        }
        JSONObject object = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyServiceList();
            http.paramsJson = object;
            http.success(content -> {
                // An answer identical to the cache skips both the database write and the re-parse,
                // leaving the grid built from cache; otherwise the existing row is updated or a
                // new one saved, then the grid is rebuilt.
                if (bean != null && StringUtil.equals(bean.getContent(), content)) {
                    return null;
                } else {
                    if (bean != null) {
                        bean.setContent(content);
                        DbUtils.updateDataBean(bean);
                    } else {
                        DbUtils.saveData("", content, 29);
                    }
                    parseData2(content);
                }
                return null;
            });
            // Failures are ignored, so whatever grid came from the cache stays on screen.
            http.fail(content -> null);
            return null;
        });
    }

    private void parseData2(String content) {
        // Parses the array found under the "data" key into service beans.
        List<MyServiceListBean> list = GsonTools.getInstance().parseJsonList(content, MyServiceListBean.class, "data");
        //解析数据
        getHomeServiceList(list);
    }

    /**
     * 首页 gridView 适配器
     */
    private CommonAdapter mServiceAdapter;

    /**
     * 服务列表(最多显示5个)
     */
    private void getHomeServiceList(List<MyServiceListBean> list) {
        List<MyServiceListBean> mServiceTitleList = list;
        // subList returns a view over the first five elements, not a copy; for example 8 services
        // give 5 cells and 3 services give 3.
        if (list.size() > 5) {
            mServiceTitleList = list.subList(0, 5);
        }
        // A new adapter is built on every call and replaces the old one; tapping a cell's icon
        // opens that service through ActivityUtil.toOpenService.
        mServiceAdapter = new CommonAdapter<MyServiceListBean>(getContext(), R.layout.item_home_service_list, mServiceTitleList) {
            @Override
            protected void convert(ViewHolder holder, MyServiceListBean item, int pos) {
                TextView tvName = holder.getView(R.id.tvServiceName);
                ImageView ivServiceUrl = holder.getView(R.id.ivServiceUrl);
                tvName.setText(item.getServiceName());
                GlobalKt.showImgReduce(item.getServiceIcon(), ivServiceUrl);
                ivServiceUrl.setOnClickListener(v -> {
                    ActivityUtil.toOpenService(HomePageFragment2.this.getContext(), item);
                });
            }
        };
        mGvService.setAdapter(mServiceAdapter);
        mServiceAdapter.notifyDataSetChanged();
    }

    /**
     * 控件点击事件(快速重复点击由 FastClickBlockAspect 拦截)
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the view id; any id without a case falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.rlMessage:            //消息
                ActivityUtil.toMessageActivity(getContext());
                break;
            case R.id.llTools1:             //统计
                // mIsGov and mNumBean are both set in parseData3, so before that response mIsGov
                // is 0 and the toast branch runs. The URL is host + "/" + dataScreenUrl, followed
                // by orgId, userId, digitalCommerce and type query parameters taken from mNumBean.
                if (mIsGov == 1) {
                    String url = Url.INSTANCE.getHost() + "/" + mNumBean.getDataScreenUrl() + "?orgId="
                            + mNumBean.getOrgId() + "&userId=" + mNumBean.getUserId()
                            + "&digitalCommerce=" + mNumBean.getDigitalCommerce() + "&type=" + mNumBean.getOrgType();
                    ActivityUtil.toH5WebActivity(getContext(), url);
                } else {
                    GlobalKt.showToast("企业版数据大屏接入中");
                }
                break;
            case R.id.llTools2:             //数据
                startActivity(new Intent(getContext(), MyOrgActivity.class));
                break;
            case R.id.llTools3:             //外客
                startActivity(new Intent(getContext(), SelectUserActivity.class));
                break;
            case R.id.llTools4:             //通讯录
                ActivityUtil.toUserAddressListActivity(getContext());
                break;
            case R.id.llTools5:             //消息
                ActivityUtil.toConversationListActivity(getContext());
                break;
            case R.id.ivCreate:             //创建
                // Opening the create screen is not done here; the HOME_CREATE event goes to
                // whichever subscriber handles it.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.HOME_CREATE));
                break;
            case R.id.ll_search:            //搜索
                // The parameter named view shadows the field, so this.view is used to reach the
                // root's context for the "app_home_search" analytics event.
                MobclickAgent.onEvent(this.view.getContext(), "app_home_search");
                startActivity(new Intent(getContext(), SearchGlobalActivity.class).putExtra("type", 0));
                break;
            case R.id.llServiceMore:        //服务更多
                startActivity(new Intent(getContext(), GovServiceActivity.class));
                break;
            case R.id.llMerchantFull:       //市商首发
                // The same screen is opened with 2 for the merchant entry and 1 for the league
                // entry below.
                ActivityUtil.toMerchantFullActivity(getContext(), 2);
                break;
            case R.id.llLeagueFull:         //盟主首发
                ActivityUtil.toMerchantFullActivity(getContext(), 1);
                break;
            case R.id.llOpportunityFull:    //机会首发
                startActivity(new Intent(getContext(), OpportunityFullActivity.class));
                break;
            case R.id.llSettlementOrg:      //入驻机构
                ActivityUtil.toSettlementOrgSelectTypeActivity(getContext());
                break;
            default:
                break;
        }

    }

    /**
     * The badge shows the sum of check, system and social message counts; for example 2 + 0 + 3
     * shows 5, and a sum of 0 hides the badge with GONE.
     */
    private void loadMsgData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHomeMessage();
            http.setParamsMap(new HashMap<>());
            http.success(content -> {
                HomeTopMsgBean bean = GsonTools.changeGsonToBean(content, "data",
                        HomeTopMsgBean.class);
                int msgCount = bean.getCheck() + bean.getSystem() + bean.getSocialMessageNumber();
                if (msgCount > 0) {
                    bvHomeMsg.setVisibility(View.VISIBLE);
                    bvHomeMsg.setCountText(msgCount);
                } else {
                    bvHomeMsg.setVisibility(View.GONE);
                }
                return null;
            });
            // On failure the badge keeps whatever it showed before.
            http.fail(content -> null);
            return null;
        });
    }


    /****************************************************以下控件滑动隐藏********************************************************************/

    /**
     * 初始化
     */
    private void initAppBarLayout() {
        // Uses the field view set in onCreateView, since this method takes no parameter.
        headerLayout = view.findViewById(R.id.ll_header_layout);

        ivBackTop = view.findViewById(R.id.ivBackTop);
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the header is hidden; the flag is set by hideHead and cleared by
                // showHead and the offset listener.
                if (isHideHeaderLayout) {
                    // The first tab scrolls its own list to the top; the other two receive the
                    // same list events used by refresh, and then showHead re-expands the header.
                    if (fragments.get(mSelectPosition) instanceof HomeGzFragment) {
                        ((HomeGzFragment) fragments.get(mSelectPosition)).scrollToFirst();
                    } else if (fragments.get(mSelectPosition) instanceof HomeFindFragment) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_HOMEFIND_LIST));
                    } else if (fragments.get(mSelectPosition) instanceof HomeMineFragment) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_HOMEMINE_LIST));
                    }
                    showHead();
                }
            }
        });

        // Children appearing in the app bar animate translationY from 0 to 1 over the transition's
        // default appearing duration.
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationY", 0, 1).setDuration(transition.getDuration(LayoutTransition.APPEARING)));
        mAppBarLayout = view.findViewById(R.id.app_bar);
        mAppBarLayout.setLayoutTransition(transition);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                System.out.println("");
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With the header bottom at 600 px, an offset of -650 hides the header
                // and an offset of -200 shows it. The else branch clears the same state as
                // showHead but does not move the bar, since the header is already in view.
                if (Math.abs(verticalOffset) >= headerLayout.getBottom()) {
                    hideHead();
                } else {
                    ivBackTop.setVisibility(View.GONE);
                    isHideHeaderLayout = false;
                    mAppBarLayout.setTag(null);
                }
            }
        });
    }


    /**
     * Written by hideHead, showHead and the offset listener; read only by the back-to-top click.
     */
    boolean isHideHeaderLayout = false;

    /**
     * Runs on every offset callback while the bar is past the header, so its writes are repeated
     * and must stay idempotent.
     */
    private void hideHead() {
        ivBackTop.setVisibility(View.VISIBLE);
        isHideHeaderLayout = true;
        mAppBarLayout.setTag(APPBAR_LAYOUT_TAG);
    }

    /**
     * fragment传递值 获取值
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEvent(MessageEvent event) {
        // Removing the sticky event right away means it is handled once and not delivered again on
        // a later registration.
        EventBus.getDefault().removeStickyEvent(event);
        // Only REFRESH_HOME_TOP_LIST is handled, by reloading the service grid; other event codes
        // are ignored here.
        switch (event.getWart()) {
            case MessageEvent.REFRESH_HOME_TOP_LIST://服务列表
                loadMyServiceList();
                break;
        }
    }

    /**
     * Resets the hidden-header state and then moves the bar back so the header is in view.
     */
    void showHead() {
        ivBackTop.setVisibility(View.GONE);
        isHideHeaderLayout = false;
        mAppBarLayout.setTag(null);
        scrollToTop();
    }

    private void scrollToTop() {
        // The cast requires the app bar to be a direct child of a CoordinatorLayout; the offset is
        // applied only when its behavior is an AppBarLayout.Behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -headerLayout.getY());
        }
    }

    //可见时刷新消息数
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When this fragment becomes visible inside a pager, the badge is reloaded; onResume does
        // the same on resume.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadMsgData();
        }
    }

    /**
     * The cast needs tab views that are TextViews, as SmartTabLayout's default tab views are. The
     * tab at pos is styled first, then each other tab in titleList order.
     */
    private void setTabXzTextSize(int pos) {
        TextView tabAt = (TextView) smartTabLayout.getTabAt(pos);
        tabAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < titleList.size(); i++) {
            if (pos == i) continue;
            TextView tabAt1 = (TextView) smartTabLayout.getTabAt(i);
            tabAt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }

    }


    /**
     * The request body is {"platform": 2}; a JSONException from put is only printed, and the
     * request is still sent.
     */
    private void loadNumAndBirthday() {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getScreenOrBirthday();
            http.paramsJson = object;
            http.success(content -> {
                parseData3(content);
                return null;
            });
            // On failure the returned content is shown to the user as a toast.
            http.fail(content -> {
                GlobalKt.showToast(content);
                return null;
            });
            return null;
        });
    }


    /**
     * Both lists are cleared first so a refresh replaces their items rather than appending.
     * governmentInfo, banners and userBirthday are read from inside "data", and isGov through
     * getGsonInt; then the birthday carousel and the banner are rebuilt.
     */
    private void parseData3(String content) {
        if (mBannerList.size() > 0) mBannerList.clear();
        if (mBirUserList.size() > 0) mBirUserList.clear();
        mNumBean = GsonTools.getInstance().changeGsonToBean(content, GovernmentInfoBean.class,
                "data", "governmentInfo");
        List<HomeBannerBean> bannerList = GsonTools.getInstance().parseJsonList(content, HomeBannerBean.class, "banners",
                "data");
        mBirUserList.addAll(GsonTools.parseJsonList(content, BirthdayBean.class, "userBirthday", "data"));
        mIsGov = GsonTools.getInstance().getGsonInt(content, "isGov");
        mBannerList.addAll(bannerList);
        initViewPage();
        getBanner(mBannerList);
    }


    /**
     * Image URLs are collected in list order, so banner position i matches mBannerList index i,
     * which OnBannerClick relies on. The banner auto-scrolls every 3000 ms with a circle
     * indicator.
     */
    private void getBanner(List<HomeBannerBean> bannerList) {
        List<String> banners = new ArrayList<>();
        for (HomeBannerBean banner : bannerList) {
            banners.add(banner.getImgUrl());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(banners);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this::OnBannerClick);
        banner.start();
    }

    /**
     * Dispatches on eventType, then on type. "2" opens an in-app page chosen by type ("0", "5",
     * "11", "13"), and any other type goes to the notice detail with its type and id. "3" opens an
     * in-app H5 page, "4" opens an external web page, and any other eventType does nothing.
     */
    public void OnBannerClick(int position) {
        HomeBannerBean bannerBean = mBannerList.get(position);
        //点击跳转
        if (bannerBean.getEventType().equals("2")) {
            if (bannerBean.getType().equals("0")) {//协会首页活动
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", bannerBean.getRelationId()));
            } else if (bannerBean.getType().equals("5")) {//协会&&联盟&&俱乐部
                ActivityUtil.toDetail(getContext(), bannerBean.getRelationId(), bannerBean.getOrgType(), bannerBean.getH5URL());
            } else if (bannerBean.getType().equals("11")) {//商家活动详情
                ActivityUtil.toBusinessDetailActivity(getContext(), bannerBean.getRelationId());
            } else if (bannerBean.getType().equals("13")) {//机会
                ActivityUtil.toPostDetailActivity(getContext(), bannerBean.getRelationId(), false);
            } else {
                startActivity(new Intent(getContext(), NoticeDetailActivity.class)
                        .putExtra("type", bannerBean.getType())
                        .putExtra("id", bannerBean.getRelationId()));
            }
        } else if (bannerBean.getEventType().equals("3")) {//H5页面
            ActivityUtil.toH5WebActivity(getContext(), bannerBean.getH5URL());
        } else if (bannerBean.getEventType().equals("4")) {//外链
            ActivityUtil.toWebPage(getContext(), bannerBean.getH5URL());
        }
    }

    private CYLoopPagerAdapter<VPFatherBean<BirthdayBean>> cyPagerAdapter;
    private List<VPFatherBean<BirthdayBean>> mBirthdaylist = new ArrayList<>();

    /**
     * Birthday users are split into VPFatherBean pages by MyListUtil.getVPFatherList with a size
     * of 3. The adapter is created only once and holds mBirthdaylist itself, so later calls refill
     * that same list and just notify.
     */
    private void initViewPage() {
        if (mBirthdaylist.size() > 0) mBirthdaylist.clear();
        // The organisation label comes from the first birthday entry; with no entries it keeps its
        // previous text.
        if (mBirUserList.size() > 0) tvBirOrgName.setText(mBirUserList.get(0).getOrgName());
        mBirthdaylist.addAll(MyListUtil.getVPFatherList(mBirUserList, 3));
        if (cyPagerAdapter == null) {
            cyPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<BirthdayBean>>(vpBirthDayView, mBirthdaylist) {
                @Override
                public void onItemClick(int position, VPFatherBean<BirthdayBean> bean) {

                }

                @Override
                public int getItemLayoutID(int position, VPFatherBean<BirthdayBean> bean) {
                    return R.layout.item_org_birthday_viewpage;
                }

                @Override
                public void bindDataToView(CYLoopPagerAdapter.ViewHolder viewHolder, int position, VPFatherBean<BirthdayBean> bean) {
                    // Each page being bound stores its grid in mGvTab and fills it at once, so the
                    // field ends up pointing at the most recently bound page.
                    mGvTab = viewHolder.getView(R.id.gvUserView);
                    getloopUserList(bean.getList());
                }
            };
            // The delay is fixed when the adapter is created: more than one page rolls every 3000
            // ms, a single page gets 0. Later refreshes keep the first choice.
            int delay = mBirthdaylist.size() > 1 ? 3000 : 0;
            vpBirthDayView.setAdapter(cyPagerAdapter, delay, null);
        }
        cyPagerAdapter.notifyDataSetChanged();
    }

    private GridView mGvTab;
    private CommonAdapter mTabAdapter;

    /**
     * Builds the grid for one carousel page. Each cell shows a user's name and avatar, and a tap
     * opens the wish screen with that user's birthdayId and 1.
     */
    private void getloopUserList(List<BirthdayBean> list) {
        mTabAdapter = new CommonAdapter<BirthdayBean>(getContext(), R.layout.item_org_user_birhday, list) {
            @Override
            protected void convert(ViewHolder holder, BirthdayBean item, int pos) {
                RelativeLayout rlGvUser = holder.getView(R.id.rlGvUser);
                LinearLayout llUserBirthDay = holder.getView(R.id.llUserBirthDay);
                ImageView ivKing = holder.getView(R.id.iv_birthday_king);
                TextView tv_loop_user_name = holder.getView(R.id.tv_loop_user_name);
                tv_loop_user_name.setText(item.getUserName());
                ImageView iv_loop_user_header = holder.getView(R.id.iv_loop_user_header);
                GlobalKt.showImg(item.getFriendUrl(), iv_loop_user_header);
                // Both branches set the background and the crown icon, so a reused cell never
                // keeps the previous user's birthday styling.
                if (item.getIsBirthday() == 1) {  //是生日设置背景为橙色
                    llUserBirthDay.setBackgroundResource(R.drawable.ic_bg_orange_oval);
                    ivKing.setVisibility(View.VISIBLE);
                } else {
                    ivKing.setVisibility(View.GONE);
                    llUserBirthDay.setBackgroundColor(HomePageFragment2.this.getResources().getColor(R.color.white));

                }
                rlGvUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toWishActivity(HomePageFragment2.this.getContext(), item.getBirthdayId(), 1);
                    }

                });
            }
        };
        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the badge every time the fragment resumes, for example after returning from the
        // message screen.
        loadMsgData();
    }

    @Override
    public void onDestroyView() {
        // The banner is released before the view is torn down; onDestroy releases it again if the
        // field is still set.
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroyView();
        // initView registers each time a view is created, so unregistering per view keeps at most
        // one registration for this fragment.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroy();
    }
}
