/*
 * Builds the home screen: a rounded banner, a grid of up to two services, paged birthday users,
 * tool shortcuts and a three-tab ViewPager of child feeds. On view creation it loads the service
 * list (cache first, then network) and a combined payload of government info, banners and birthday
 * users; the unread message count loads on resume and when the fragment becomes visible.
 * Pull-to-refresh reruns all three loads and refreshes the selected child tab. An AppBarLayout
 * offset listener tracks when the header has scrolled away and shows a back-to-top button.
 * EventBus registration starts in initView and ends in onDestroyView.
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
import com.britetia.activity.atv.AtvTabActivity;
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

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    private Banner banner;
    private View view;
    private ImageView ivCreate;
    private SmartRefreshLayout smartRefresh;
    private RelativeLayout rlMessage;
    private BradgeView bvHomeMsg;

    private ImageView ivBackTop;
    private LinearLayout headerLayout;

    private SmartTabLayout smartTabLayout;

    private ViewPager viewPager;

    private TextView tvBirOrgName;
    private TextView tvBirthdayMore;

    private LinearLayout llBirthdayViewPage;
    /**
     * Pages of birthday users grouped by MyListUtil. The loop adapter is built on this same list
     * instance, so initViewPage clears and refills it in place and then notifies the adapter.
     */
    private List<VPFatherBean<BirthdayBean>> mBirthdaylist = new ArrayList<>();
    /**
     * Flat birthday users from the latest payload. Its first entry supplies the org name label and
     * the arguments for the "more" button.
     */
    private List<BirthdayBean> mBirUserList = new ArrayList<>();
    private CYRollPagerView<VPFatherBean<BirthdayBean>> vpBirthDayView;
    private CYLoopPagerAdapter<VPFatherBean<BirthdayBean>> cyPagerAdapter;

    private LinearLayout llTools1;
    private LinearLayout llTools2;
    private LinearLayout llTools3;
    private LinearLayout llTools4;
    private LinearLayout llTools5;
    private LinearLayout llTools6;

    /**
     * Null until the first successful payload parse. It is read only by the llTools1 branch, and
     * only when mIsGov is 1.
     */
    private GovernmentInfoBean mNumBean;
    /**
     * Order matches the banner images, so a banner page index passed to OnBannerClick indexes
     * straight into this list.
     */
    private List<HomeBannerBean> mBannerList = new ArrayList<>();
    /**
     * Starts at 0, so the data-screen shortcut shows a toast until a payload sets it to 1.
     */
    private int mIsGov = 0;
    private LinearLayout llServiceMore;
    private GridView mGvService;
    
    private CommonAdapter mServiceAdapter;


    /**
     * Reassigned every time a birthday page is bound; getloopUserList fills whichever grid was
     * assigned last.
     */
    private GridView mGvTab;
    private CommonAdapter mTabAdapter;
    private LinearLayout llBirInfo;

    private LinearLayout llMerchantFull;
    private LinearLayout llLeagueFull;
    private LinearLayout llOpportunityFull;
    private LinearLayout llSettlementOrg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in the view field because initAppBarLayout and onClick read views and
        // context from it, not from a parameter.
        view = inflater.inflate(R.layout.fragment_home_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because both loads later write into views it looks up. Both
        // loads are asynchronous.
        initView(view);
        loadMyServiceList();
        loadNumAndBirthday();
    }

    private void initView(View view) {
        // Paired with unregister in onDestroyView. Registering here also delivers any pending
        // sticky event to receiveEvent straight away.
        EventBus.getDefault().register(this);
        ivCreate = view.findViewById(R.id.ivCreate);
        ivCreate.setOnClickListener(HomePageFragment.this);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        rlMessage = view.findViewById(R.id.rlMessage);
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
        llMerchantFull = view.findViewById(R.id.llMerchantFull);
        llLeagueFull = view.findViewById(R.id.llLeagueFull);
        llOpportunityFull = view.findViewById(R.id.llOpportunityFull);
        llSettlementOrg = view.findViewById(R.id.llSettlementOrg);

        // initViewPager needs smartTabLayout and viewPager, which are found above.
        // initAppBarLayout reads from the view field that onCreateView set.
        initRefresh();
        initViewPager();
        initAppBarLayout();
        view.findViewById(R.id.ivTopSearch).setOnClickListener(this);
        initBanner(view);

        llServiceMore.setOnClickListener(this);

        llServiceMore.setOnClickListener(this);
        llMerchantFull.setOnClickListener(this);
        llLeagueFull.setOnClickListener(this);
        llOpportunityFull.setOnClickListener(this);
        llSettlementOrg.setOnClickListener(this);

        //消息通知
        rlMessage.setOnClickListener(this);

        llTools1.setOnClickListener(this);
        llTools2.setOnClickListener(this);
        llTools3.setOnClickListener(this);
        llTools4.setOnClickListener(this);
        llTools5.setOnClickListener(this);
        llTools6.setOnClickListener(this);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        // Every refresh reloads the services, the payload and the message badge, and then asks the
        // selected child tab to reload.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            loadMyServiceList();
            loadNumAndBirthday();
            loadMsgData();
            onFragmentRefresh();
            // Called right after the requests are started, not when they finish, so the refresh
            // indicator closes before the data arrives.
            smartRefresh.finishRefresh();
        });
    }

    /**
     * Dispatches on the type of the selected child. HomeGzFragment is called directly; the other
     * two get EventBus message codes. mSelectPosition must be a valid index into fragments (0 to
     * 2).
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

    /**
     * Besides the banner, this also looks up the birthday header views and wires the birthday
     * "more" button.
     */
    private void initBanner(View view) {
        //Banner图
        banner = view.findViewById(R.id.bannerHome);
        //圆角设置
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A 16 px corner radius. Without setClipToOutline below, the outline would only
                // shape the shadow and would not clip the images.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
            }
        });
        banner.setClipToOutline(true);
        //今日生日人员
        tvBirOrgName = view.findViewById(R.id.tvBirOrgName);
        tvBirthdayMore = view.findViewById(R.id.tvBirthdayMore);

        tvBirthdayMore.setOnClickListener(v -> {
            // Before the first load, or when the payload has no birthday users, the click does
            // nothing. Otherwise the first user's org, name and admin flag open the management
            // screen.
            if (mBirUserList.isEmpty()) return;
            BirthdayBean birthdayBean = mBirUserList.get(0);
            BirthdayManageActivity.startActivity(getContext(), birthdayBean.getOrgId(), birthdayBean.getOrgName(), birthdayBean.getIsAdmin());
        });

        vpBirthDayView = view.findViewById(R.id.vpBirthday);
        llBirthdayViewPage = view.findViewById(R.id.ll_birthday_viewPage);
    }

    /**
     * Index of the selected tab. The page-change listener keeps it current, and refresh and
     * back-to-top both read it.
     */
    int mSelectPosition = 0;

    private void initViewPager() {
        // Clearing first means a second call rebuilds three tabs instead of six. titleList and
        // fragments are kept in parallel order.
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
        // A limit equal to the page count keeps all three children alive, so refresh and
        // back-to-top can reach any of them.
        viewPager.setOffscreenPageLimit(fragments.size());
        smartTabLayout.setViewPager(viewPager);
        // Must run after setViewPager, because smartTabLayout only creates the tab views there.
        setTabXzTextSize(mSelectPosition);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mSelectPosition = i;
                setTabXzTextSize(mSelectPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The listener is installed before this call, so the switch to the middle tab also moves
        // mSelectPosition to 1.
        viewPager.setCurrentItem(1);
    }

    /**
     * Cache-then-network. Cached content is rendered at once, then the request runs. The cache is
     * written and the grid rebuilt only when the response differs from the cached text: with no
     * cache entry a new one is saved, and a changed response updates the existing entry. Failures
     * are ignored and leave the cached view in place.
     */
    private void loadMyServiceList() {
        LocalCacheBean localCacheBean = DbUtils.checkDataBean("", 29);
        if (localCacheBean != null) parseData2(localCacheBean.getContent());
        JSONObject json = new JSONObject();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMyServiceList();
            it.paramsJson = json;
            it.success(s -> {
                // Reads as: proceed when there is no cache entry, or when its content differs from
                // s. An identical response changes nothing.
                if (!((localCacheBean != null) && StringUtil.equals(localCacheBean.getContent(), s))) {
                    if (localCacheBean != null) {
                        localCacheBean.setContent(s);
                        DbUtils.updateDataBean(localCacheBean);
                    } else DbUtils.saveData("", s, 29);
                    parseData2(s);
                }
                return null;
            });
            it.fail(s -> null);
            return null;
        });
    }

    private void parseData2(String json) {
        // Parses the array under the "data" key into service beans.
        List<MyServiceListBean> list = GsonTools.getInstance().parseJsonList(json, MyServiceListBean.class, "data");
        getHomeServiceList(list);
    }

    private void getHomeServiceList(List<MyServiceListBean> list) {
        // Keeps only the first two services. For example, five parsed services show items 0 and 1.
        if (list.size() > 2) list = list.subList(0, 2);
        // A new adapter is built on every call, so each load replaces the grid contents entirely.
        mServiceAdapter = new CommonAdapter<MyServiceListBean>(getContext(),
                R.layout.item_home_service_list, list) {
            @Override
            protected void convert(ViewHolder holder, final MyServiceListBean myServiceListBean, int position) {
                TextView tvServiceName = holder.getView(R.id.tvServiceName);
                ImageView ivServiceUrl = holder.getView(R.id.ivServiceUrl);
                tvServiceName.setText(myServiceListBean.getServiceName());
                GlobalKt.showImgReduce(myServiceListBean.getServiceIcon(), ivServiceUrl);
                // Tapping the icon, not the whole cell, opens the service through ActivityUtil.
                ivServiceUrl.setOnClickListener(view -> ActivityUtil.toOpenService(HomePageFragment.this.getContext(), myServiceListBean));
            }
        };
        mGvService.setAdapter(mServiceAdapter);
        mServiceAdapter.notifyDataSetChanged();
    }

    private List<String> titleList = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter adapter;
    private AppBarLayout mAppBarLayout;
    /**
     * Set on the app bar while the header is hidden and cleared to null whenever it shows again.
     */
    private static final String APPBAR_LAYOUT_TAG = "fuli_page_hide_tag";
    /**
     * Gate for the back-to-top button. Its clicks only act while this is true.
     */
    boolean isHideHeaderLayout = false;

    @Override
    public void onClick(View v) {
        // One handler serves every view registered with this; the branch is chosen by view id.
        switch (v.getId()) {
            case R.id.ivTopSearch:      //搜索
                // Uses the context of the root view field for the analytics event.
                MobclickAgent.onEvent(view.getContext(),"app_home_search");
                startActivity(new Intent(getContext(), SearchGlobalActivity.class).putExtra("type", 0));
                break;
            case R.id.rlMessage:        //消息通知
                ActivityUtil.toMessageActivity(getContext());
                break;
            case R.id.ivCreate:     //创建
                EventBus.getDefault().post(new MessageEvent(MessageEvent.HOME_CREATE));
                break;
            case R.id.llServiceMore:    //更多服务
                startActivity(new Intent(getContext(),GovServiceActivity.class));
                break;
            case R.id.llMerchantFull:
                // llMerchantFull and llLeagueFull open the same helper and differ only in the
                // integer argument, 2 versus 1.
                ActivityUtil.toMerchantFullActivity(getContext(),2);
                break;
            case R.id.llLeagueFull:
                ActivityUtil.toMerchantFullActivity(getContext(),1);
                break;
            case R.id.llOpportunityFull:  //商机
                startActivity(new Intent(getContext(),OpportunityFullActivity.class));
                break;
            case R.id.llSettlementOrg:  //商户入驻
                ActivityUtil.toSettlementOrgSelectTypeActivity(getContext());
                break;
            case R.id.llTools1:      //数据
                // Only a payload with isGov equal to 1 enables the data screen. The URL is the
                // host, a slash and dataScreenUrl, followed by orgId, userId, digitalCommerce and
                // type query parameters, all taken from mNumBean in the same payload.
                if(mIsGov == 1){
                    StringBuilder builder = new StringBuilder(Url.INSTANCE.getHost()+"/");
                    builder.append(mNumBean.getDataScreenUrl());
                    builder.append("?orgId=" + mNumBean.getOrgId());
                    builder.append("&userId=" +mNumBean.getUserId());
                    builder.append("&digitalCommerce=" +mNumBean.getDigitalCommerce());
                    builder.append("&type=" +mNumBean.getOrgType());
                    ActivityUtil.toH5WebActivity(getContext(),builder.toString());
                }else {
                    GlobalKt.showToast("企业版数据大屏接入中");
                }
                break;
            case R.id.llTools2:      //组织
                startActivity(new Intent(getContext(), MyOrgActivity.class));
                break;
            case R.id.llTools3:      //成员
                startActivity(new Intent(getContext(), SelectUserActivity.class));
                break;
            case R.id.llTools4:      //好友
                ActivityUtil.toUserAddressListActivity(getContext());
                break;
            case R.id.llTools5:      //群聊
                ActivityUtil.toConversationListActivity(getContext());
                break;
            case R.id.llTools6:
                startActivity(new Intent(getContext(), AtvTabActivity.class));
                break;
        }
    }


    private void initAppBarLayout() {
        headerLayout = view.findViewById(R.id.ll_header_layout);
        ivBackTop = view.findViewById(R.id.ivBackTop);
        // When the header is hidden, this first moves the selected child to its start (a direct
        // scrollToFirst, or a refresh event for the other two tabs). showHead then expands the app
        // bar again.
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHideHeaderLayout) {   //判断标题栏是否被隐藏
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
        // default appearing duration. The animator gets its target from LayoutTransition, which is
        // why null is passed.
        LayoutTransition mTransition = new LayoutTransition();
        mTransition.setAnimator(LayoutTransition.APPEARING,
                ObjectAnimator.ofFloat(null, "translationY", 0, 1)
                        .setDuration(mTransition.getDuration(LayoutTransition.APPEARING))
        );
        mAppBarLayout = view.findViewById(R.id.app_bar);
        mAppBarLayout.setLayoutTransition(mTransition);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                System.out.println("");
                // The header counts as hidden once the collapse distance reaches its bottom edge.
                // For example, with a bottom of 600 px, an offset of -600 hides it and -599 keeps
                // it shown.
                if (Math.abs(verticalOffset) >= headerLayout.getBottom()) { //偏移量达到头部布局底部时
                    hideHead();
                } else {
                    // Repeats showHead's state reset but does not call scrollToTop, so ordinary
                    // scrolling never snaps the bar open.
                    ivBackTop.setVisibility(View.GONE);
                    isHideHeaderLayout = false;
                    mAppBarLayout.setTag(null);
                }
            }
        });
    }

    /**
     * Shows the back-to-top button and marks the app bar as hidden. It is called on every offset
     * change past the threshold.
     */
    private void hideHead() {
        ivBackTop.setVisibility(View.VISIBLE);
        isHideHeaderLayout = true;
        mAppBarLayout.setTag(APPBAR_LAYOUT_TAG);
    }

    /**
     * Resets the hidden state and then forces the app bar back to the header's position.
     */
    final void showHead() {
        ivBackTop.setVisibility(View.GONE);
        isHideHeaderLayout = false;
        mAppBarLayout.setTag(null);
        scrollToTop();
    }

    private void scrollToTop() {
        // Works only when the app bar sits in a CoordinatorLayout, because of the cast. Any other
        // behavior type leaves the offset unchanged.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -headerLayout.getY());
        }
    }

    /**
     * Sticky delivery means an event posted before registration still arrives when initView
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void  receiveEvent(MessageEvent messageEvent){
        // Removing the sticky event first stops it from being redelivered on a later registration.
        // Only REFRESH_HOME_TOP_LIST triggers any work.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        if (messageEvent.getWart()==MessageEvent.REFRESH_HOME_TOP_LIST) {
            loadMyServiceList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the badge whenever the host marks this fragment visible, in addition to
        // onResume.
        if (isVisibleToUser) {
            loadMsgData();
        }
    }

    /**
     * The badge shows the sum of the check, system and social-message counts. For example, 2 + 0 +
     * 3 shows 5, and a sum of 0 hides it. A failed request leaves the badge as it was.
     */
    private void loadMsgData() {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getHomeMessage();
            it.setParamsMap(new HashMap<>());
            it.success(s -> {
                HomeTopMsgBean topBean = GsonTools.changeGsonToBean(s, "data", HomeTopMsgBean.class);
                int msgA = topBean.getCheck();
                int msgB = topBean.getSystem();
                int msgC = topBean.getSocialMessageNumber();
                int msgCount = msgA + msgB + msgC;
                if (msgCount > 0) {
                    bvHomeMsg.setVisibility(View.VISIBLE);
                    bvHomeMsg.setCountText(msgCount);
                } else {
                    bvHomeMsg.setVisibility(View.GONE);
                }
                return null;
            });
            it.fail(s -> null);
            return null;
        });
    }

    private void setTabXzTextSize(int index) {
        // Assumes every SmartTabLayout tab view is a TextView, one per entry in titleList.
        TextView textView = (TextView) smartTabLayout.getTabAt(index);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        // Applies 18sp to every tab index other than the one already set above.
        for (int i = 0; i < titleList.size(); i++) {
            if (index != i) {
                textView = (TextView) smartTabLayout.getTabAt(i);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
            }
        }
    }


    private void loadNumAndBirthday() {
        JSONObject json = new JSONObject();
        // Sends a platform field with the request body.
        try { json.put("platform", 2); } catch (JSONException e) { e.printStackTrace(); }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getScreenOrBirthday();
            it.paramsJson = json;
            it.success(s -> {
                parseData3(s);
                return null;
            });
            it.fail(s -> {
                // Unlike the other loads, a failure here is shown to the user as a toast with the
                // failure text.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void parseData3(String json) {
        // Clearing before refilling means a refresh replaces the banners and birthday users
        // instead of appending to them.
        if(mBannerList.size() > 0){
            mBannerList.clear();
        }
        if(mBirUserList.size() > 0) mBirUserList.clear();

        // governmentInfo, banners and birthday users are all read under "data". mNumBean and mIsGov
        // feed the llTools1 handler.
        mNumBean = GsonTools.getInstance().changeGsonToBean(json, GovernmentInfoBean.class,new String[]{"data","governmentInfo"});
        // This local list named banner hides the Banner field only within this method. getBanner
        // below still uses the field.
        List<HomeBannerBean> banner = GsonTools.getInstance().parseJsonList(json, HomeBannerBean.class, "banners", new String[]{"data"});
        mBirUserList.addAll(GsonTools.parseJsonList(json, BirthdayBean.class, "userBirthday", new String[]{"data"}));
        mIsGov = GsonTools.getInstance().getGsonInt(json, "isGov");
        mBannerList.addAll(banner);
        // The birthday pages are rebuilt first, then the banner is restarted with the new images.
        initViewPage();
        getBanner(mBannerList);
    }

    /**
     * Maps each bean to its image URL in the same order, so banner positions line up with
     * mBannerList.
     */
    private void getBanner(List<HomeBannerBean> list) {
        List<String> bannerList = new ArrayList<>();
        for (HomeBannerBean mHomeBannerBean : list) {
            bannerList.add(mHomeBannerBean.getImgUrl());
        }

        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerList);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Pages advance every 3000 ms. The banner is reconfigured and restarted on every payload
        // load.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this::OnBannerClick);
        banner.start();

    }

    public void OnBannerClick(int position) {
        HomeBannerBean bean = mBannerList.get(position);
        // An event type of "2" opens a detail screen chosen by type: "0", "5", "11" and "13" go to
        // specific screens, and any other type goes to NoticeDetailActivity with the type and id.
        // Type "3" opens the in-app H5 page, "4" opens toWebPage, and any other event type does
        // nothing.
        if (bean.getEventType().equals("2")) {
            if (bean.getType().equals("0")) {
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", bean.getRelationId()));
            } else if (bean.getType().equals("5")) {
                ActivityUtil.toDetail(getContext(), bean.getRelationId(), bean.getOrgType(), bean.getH5URL());
            } else if (bean.getType().equals("11")) {
                ActivityUtil.toBusinessDetailActivity(getContext(), bean.getRelationId());
            } else if (bean.getType().equals("13")) {
                ActivityUtil.toPostDetailActivity(getContext(), bean.getRelationId(),false);
            } else {
                startActivity(new Intent(getContext(), NoticeDetailActivity.class).putExtra("type", bean.getType()).putExtra("id", bean.getRelationId()));
            }
        } else if (bean.getEventType().equals("3")) {
            ActivityUtil.toH5WebActivity(getContext(), bean.getH5URL());
        } else if (bean.getEventType().equals("4")) {
            ActivityUtil.toWebPage(getContext(), bean.getH5URL());
        }
    }

    private void initViewPage() {
        // Clears the existing pages. The org label is updated only when there are users, so an
        // empty payload leaves the previous name showing.
        if (mBirthdaylist.size() > 0) mBirthdaylist.clear();
        if (mBirUserList.size() > 0) tvBirOrgName.setText(mBirUserList.get(0).getOrgName());

        // Groups the users into pages with a group size of 3.
        mBirthdaylist.addAll(MyListUtil.getVPFatherList(mBirUserList, 3));

        // The adapter is created only once, on the first load. Later loads only refill
        // mBirthdaylist and notify the adapter.
        if (cyPagerAdapter == null) {
            cyPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<BirthdayBean>>(vpBirthDayView, mBirthdaylist) {
                @Override
                public void bindDataToView(CYLoopPagerAdapter.ViewHolder viewHolder, int realPosition, VPFatherBean<BirthdayBean> data) {
                    // The grid must be assigned before getloopUserList runs, because that method
                    // writes to mGvTab.
                    mGvTab = viewHolder.getView(R.id.gvUserView);
                    getloopUserList(data.getList());
                }

                @Override
                public int getItemLayoutID(int realPosition, VPFatherBean<BirthdayBean> data) {
                    return R.layout.item_org_birthday_viewpage;
                }

                @Override
                public void onItemClick(int realPosition, VPFatherBean<BirthdayBean> data) {

                }
            };
            // 多于一页时才自动轮播
            int loopTime = 0;
            // Decided only when the adapter is created. A later load that changes the page count
            // keeps the first interval.
            if (mBirthdaylist.size() > 1) loopTime = 3000;
            vpBirthDayView.setAdapter(cyPagerAdapter, loopTime, null);
        }
        cyPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new adapter for one page's users and attaches it to the grid that was just bound.
     */
    private void getloopUserList(List<BirthdayBean> list) {
        mTabAdapter = new CommonAdapter<BirthdayBean>(getContext(),
                R.layout.item_org_user_birhday, list) {
            @Override
            protected void convert(ViewHolder holder, final BirthdayBean item, int position) {
                RelativeLayout rlGvUser = holder.getView(R.id.rlGvUser);
                LinearLayout llUserBirthDay = holder.getView(R.id.llUserBirthDay);
                ImageView ivBirthdayKing = holder.getView(R.id.iv_birthday_king);
                TextView tvLoopUserName = holder.getView(R.id.tv_loop_user_name);
                tvLoopUserName.setText(item.getUserName());

                ImageView ivLoopUserHeader = holder.getView(R.id.iv_loop_user_header);
                GlobalKt.showImg(item.getFriendUrl(), ivLoopUserHeader);

                // A user with isBirthday equal to 1 gets the orange oval background and
                // iv_birthday_king. Any other value gets a white background with that icon hidden.
                if (item.getIsBirthday() == 1) {
                    llUserBirthDay.setBackgroundResource(R.drawable.ic_bg_orange_oval);
                    ivBirthdayKing.setVisibility(View.VISIBLE);
                } else {
                    ivBirthdayKing.setVisibility(View.GONE);
                    llUserBirthDay.setBackgroundColor(HomePageFragment.this.getResources().getColor(R.color.white));
                }

                // A new listener per cell captures that cell's bean, so a click opens the wish
                // screen for that user.
                rlGvUser.setOnClickListener(new BirthdayWishClickListener(item));
            }
        };

        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }

    private class BirthdayWishClickListener implements View.OnClickListener {
        private final BirthdayBean item;

        BirthdayWishClickListener(BirthdayBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Passes the captured user's birthdayId and the value 1 to the wish screen.
            ActivityUtil.toWishActivity(getContext(), item.getBirthdayId(), 1);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the message badge every time the fragment resumes.
        loadMsgData();
    }


    @Override
    public void onDestroyView() {
        // Releases the banner before the view goes away. onDestroy calls releaseBanner again while
        // the field is still non-null.
        if (banner != null)
            banner.releaseBanner();
        super.onDestroyView();
        // Unregisters from EventBus, pairing with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (banner != null)
            banner.releaseBanner();
        super.onDestroy();
    }

}
