/*
 * Builds the home screen. A local "home_page" broadcast scrolls the page to the top. Once the view
 * exists, four independent HTTP requests fill the common-service grid (shown from a local cache
 * first), the banner and government info, the horizontal "my organizations" list, and a paged
 * mixed feed of organizations, notices and users. The refresh and load-more handlers share
 * pageNumber with loadOrgUserPage. parseData3 sets mIsGov, mNumBean and mBannerList, which later
 * clicks read. EventBus registers in initView and unregisters in onDestroyView, while the
 * broadcast receiver registers in onCreateView and unregisters in onDestroy.
 */
package com.britetia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.MyOrgActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.SearchGlobalActivity;
import com.britetia.activity.atv.AtvTabActivity;
import com.britetia.activity.govservice.GovServiceActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.org.HomeMyOrgAdapter;
import com.britetia.adapter.org.HomeNoticeAdapter;
import com.britetia.bean.GovernmentInfoBean;
import com.britetia.bean.HomeBannerBean;
import com.britetia.bean.HomeOrgListBean;
import com.britetia.bean.HomeOrgNoticeListBean;
import com.britetia.bean.MyOrgListBean;
import com.britetia.bean.MyOrgUserListBean;
import com.britetia.bean.MyServiceListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GlideImageLoader;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view from onCreateView, kept so onClick can pass its context to MobclickAgent.
     */
    private View view;

    private GridView mGvService;
    private CommonAdapter mServiceAdapter;
    private RecyclerView rvMyOrg;
    private HomeMyOrgAdapter mOrgAdapter;
    private Banner banner;

    private SmartRefreshLayout smartRefresh;

    private LinearLayout llTools1;
    private LinearLayout llTools2;
    private LinearLayout llOrgMore;
    private LinearLayout llServiceMore;

    private ImageView ivCreate;

    /**
     * Backs mOrgAdapter and is cleared and refilled in place by loadMyOrg, so the adapter and the
     * item-click lookup by position always see the current list.
     */
    private List<MyOrgListBean> mJoinList = new ArrayList<>();

    private RecyclerView rvNotice;
    /**
     * Backs mNoticeRemAdapter; each feed page appends a block of entries, and the list is only
     * cleared when a page-1 response arrives.
     */
    private List<HomeOrgListBean> mNoticeRemList = new ArrayList<>();
    private HomeNoticeAdapter mNoticeRemAdapter;

    /**
     * Kept in the same order as the banner's image list, so a banner click position indexes
     * straight into it.
     */
    private List<HomeBannerBean> mBannerList = new ArrayList<>();
    /**
     * Null until the first banner/government response is parsed; onClick reads it only when mIsGov
     * is 1.
     */
    private GovernmentInfoBean mNumBean;

    /**
     * Starts at 1, is reset to 1 by pull-to-refresh, is raised by load-more and is lowered again
     * when a load-more request fails.
     */
    private int pageNumber = 1;//通知公告页码
    /**
     * Set from the "isGov" field of the banner/government response; when it is 1, the first tool
     * entry opens the data-screen page.
     */
    private int mIsGov = 0;

    private ScrollView scroll;

    /**
     * Any local broadcast with action "home_page" returns the scroll view to its top.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scroll.scrollTo(0, 0);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_new_page, container, false);
        // This registration is undone in onDestroy, not in onDestroyView.
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(receiver, new IntentFilter("home_page"));
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // initView must run first because initRecyclerView and every load method use the views it
        // finds; the four loads then run concurrently, and their results may arrive in any order.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        loadMyServiceList();
        loadNumAndBirthday();
        loadMyOrg();
        loadOrgUserPage();
    }

    private void initView(View view) {
        // A sticky subscriber, so a MessageEvent posted as sticky before this point is delivered
        // as soon as this registration happens.
        EventBus.getDefault().register(this);
        ivCreate = view.findViewById(R.id.ivCreate);
        ivCreate.setOnClickListener(this);
        view.findViewById(R.id.ivTopSearch).setOnClickListener(this);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        mGvService = view.findViewById(R.id.gvServiceView);
        rvMyOrg = view.findViewById(R.id.rvMyOrg);
        llTools1 = view.findViewById(R.id.llTools1);
        llTools2 = view.findViewById(R.id.llTools2);
        llServiceMore = view.findViewById(R.id.llServiceMore);
        llServiceMore.setOnClickListener(this);
        llTools1.setOnClickListener(this);
        llTools2.setOnClickListener(this);
        llOrgMore = view.findViewById(R.id.llOrgMore);
        llOrgMore.setOnClickListener(this);
        rvNotice = view.findViewById(R.id.rvNotice);
        scroll = view.findViewById(R.id.scroll_layout);
        // smartRefresh must already be assigned here, since initRefresh uses it straight away.
        initRefresh();
        initBanner(view);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Resets the page to 1 before calling loadOrgUserPage so that its success handler clears
        // the old feed. The spinner is stopped at once rather than waiting for the four reloads.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.finishRefresh();
            smartRefresh.resetNoMoreData();
            loadMyOrg();
            loadMyServiceList();
            loadNumAndBirthday();
            loadOrgUserPage();
        });
        // The page is raised before the request so loadOrgUserPage sends and captures the next
        // page number.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadOrgUserPage();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager organLayoutManager = new LinearLayoutManager(this.getActivity());
        // The joined organizations scroll sideways, while the notice feed below uses the default
        // vertical layout.
        organLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMyOrg.setLayoutManager(organLayoutManager);
        mOrgAdapter = new HomeMyOrgAdapter(getContext(), mJoinList, R.layout.item_home_join_org_list);
        mOrgAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Position indexes mJoinList, which is the same list the adapter displays.
                ActivityUtil.toOrgDetail(getContext(), mJoinList.get(position).getId());
            }
        });
        rvMyOrg.setAdapter(mOrgAdapter);

        LinearLayoutManager organLayoutManager2 = new LinearLayoutManager(this.getActivity());
        rvNotice.setLayoutManager(organLayoutManager2);
        mNoticeRemAdapter = new HomeNoticeAdapter(getContext(), mNoticeRemList, R.layout.item_org_notice_list);
        rvNotice.setAdapter(mNoticeRemAdapter);
    }

    /**
     * 分页获取首页机构、公告和用户列表
     */
    private void loadOrgUserPage() {
        // Captures the page this request asks for, so the callbacks can tell a page-1 result from
        // an appended one even if pageNumber changes meanwhile.
        final int page = pageNumber;
        JSONObject json = new JSONObject();
        try {
            // The body carries only the page, for example {"pageNumber":2}.
            json.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getOrgWomUserPage();
            it.paramsJson = json;
            it.success(result -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Only a first-page response replaces the feed; later pages are appended after
                // what is already shown.
                if (page == 1) {
                    mNoticeRemList.clear();
                }
                int totalPage = GsonTools.getGsonInt(result, "totalPage");
                List<MyOrgListBean> orgList = GsonTools.getInstance().parseJsonList(result, MyOrgListBean.class, "orgList", "data");
                List<HomeOrgNoticeListBean> topWom = GsonTools.getInstance().parseJsonList(result, HomeOrgNoticeListBean.class, "womList0", "data");
                List<MyOrgUserListBean> mOrgUserList = GsonTools.getInstance().parseJsonList(result, MyOrgUserListBean.class, "userList", "data");
                List<HomeOrgNoticeListBean> bottomWom = GsonTools.getInstance().parseJsonList(result, HomeOrgNoticeListBean.class, "womList1", "data");
                // Each page becomes one block: a dataType 1 entry holding orgList, one dataType 0
                // entry per womList0 notice, a dataType 2 entry holding userList, then one
                // dataType 0 entry per womList1 notice. For example, 2 top and 3 bottom notices
                // give 1+2+1+3 = 7 entries.
                List<HomeOrgListBean> mAllList = new ArrayList<>();
                HomeOrgListBean bean1 = new HomeOrgListBean();
                bean1.setOrgList(orgList);
                bean1.setDataType(1);
                mAllList.add(bean1);
                for (int i = 0; i < topWom.size(); i++) {
                    HomeOrgListBean bean = new HomeOrgListBean();
                    bean.setNoticeBean(topWom.get(i));
                    bean.setDataType(0);
                    mAllList.add(bean);
                }
                HomeOrgListBean bean2 = new HomeOrgListBean();
                bean2.setUserList(mOrgUserList);
                bean2.setDataType(2);
                mAllList.add(bean2);
                for (int i = 0; i < bottomWom.size(); i++) {
                    HomeOrgListBean bean = new HomeOrgListBean();
                    bean.setNoticeBean(bottomWom.get(i));
                    bean.setDataType(0);
                    mAllList.add(bean);
                }
                if (mAllList.size() > 0) {
                    mNoticeRemList.addAll(mAllList);
                    mNoticeRemAdapter.notifyDataSetChanged();
                } else {
                    smartRefresh.setEnableLoadmore(false);
                }
                // Uses the current pageNumber rather than the captured page. With totalPage 3,
                // reaching page 3 shows the no-more-data footer, while page 2 clears that state so
                // load-more stays available.
                if (pageNumber >= totalPage) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    smartRefresh.resetNoMoreData();
                }
                return null;
            });
            // Failure stops both indicators and lowers a load-more's page again. The feed keeps
            // what it already shows.
            it.fail(result ->{
                // Going back a page only happens when this was a load-more and no later refresh or
                // load-more has moved the counter. For example, if page 2 fails, the counter
                // returns to 1, so the next load-more asks for page 2 again.
                if (page > 1 && pageNumber == page) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                return null;
            });
            return null;
        });
    }

    /**
     * 获取我的机构
     */
    private void loadMyOrg() {
        // The request is sent with an empty JSON body.
        JSONObject json = new JSONObject();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMyCOC();
            it.paramsJson = json;
            it.success(result -> {
                // Clear and addAll on the same list instance, because the adapter and the click
                // listener both hold this list.
                mJoinList.clear();
                List<MyOrgListBean> list = GsonTools.getInstance().parseJsonList(result, MyOrgListBean.class, "data");
                mJoinList.addAll(list);
                mOrgAdapter.notifyDataSetChanged();
                return null;
            });
            it.fail(result ->{
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCreate:
                // Only posts HOME_CREATE on the event bus; whichever subscriber handles that event
                // decides what happens next.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.HOME_CREATE));
                break;
            case R.id.ivTopSearch:
                MobclickAgent.onEvent(view.getContext(), "app_home_search");
                startActivity(new Intent(getContext(), SearchGlobalActivity.class).putExtra("type", 0));
                break;
            case R.id.llTools1:
                if(mIsGov == 1){
                    // Builds the data-screen address from the host, a "/" and the bean's
                    // dataScreenUrl, then adds the orgId, userId, digitalCommerce and type query
                    // parameters from the same bean.
                    String url = Url.INSTANCE.getHost() + "/" + mNumBean.getDataScreenUrl() + "?orgId=" + mNumBean.getOrgId() +
                            "&userId=" + mNumBean.getUserId() + "&digitalCommerce=" + mNumBean.getDigitalCommerce() +
                            "&type=" + mNumBean.getOrgType();
                    ActivityUtil.toH5WebActivity(HomePageNewFragment.this.getContext(), url);
                } else {
                    // Users whose isGov value is not 1 only see a toast.
                    GlobalKt.showToast("企业版数据大屏接入中");
                }
                break;
            case R.id.llTools2:
                startActivity(new Intent(getContext(), AtvTabActivity.class));
                break;
            case R.id.llOrgMore:
                startActivity(new Intent(getContext(), MyOrgActivity.class));
                break;
            case R.id.llServiceMore:
                startActivity(new Intent(getContext(), GovServiceActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, and sticky, so an event posted before registration still
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEvent(MessageEvent event) {
        // Removing the sticky copy stops the same event from being delivered again on the next
        // registration. Only REFRESH_HOME_TOP_LIST reloads the service grid; other event kinds are
        // ignored here.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getWart() == MessageEvent.REFRESH_HOME_TOP_LIST) {
            loadMyServiceList();
        }
    }

    // 轮播图
    private void initBanner(View view) {
        banner = view.findViewById(R.id.bannerHome);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 16为圆角的半径
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
            }
        });
        // Without clipping, the rounded outline would only affect the shadow and the images would
        // keep square corners.
        banner.setClipToOutline(true);
    }

    /**
     * 获取常用服务
     */
    private void loadMyServiceList() {
        // The cached copy is rendered first so the grid is filled before the network answers.
        LocalCacheBean bean = DbUtils.checkDataBean("", 29);

        if(bean != null){
            parseData2(bean.getContent());
        }

        JSONObject jsonObj = new JSONObject();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMyServiceList();
            it.paramsJson = jsonObj;
            it.success(result -> {
                // The grid is rewritten and rebuilt only when nothing was cached or the response
                // text differs from the cache. An identical response leaves both the cache and the
                // grid unchanged.
                if(bean == null || !StringUtil.equals(bean.getContent(), result)){
                    if(bean != null){
                        // The existing cache row is updated in place; when there is no row,
                        // saveData creates one.
                        bean.setContent(result);
                        DbUtils.updateDataBean(bean);
                    } else {
                        DbUtils.saveData("", result, 29);
                    }
                    parseData2(result);
                }
                return null;
            });
            it.fail(result -> {
                return null;
            });
            return null;
        });
    }

    private void parseData2(String result) {
        // Reads the service array under "data" and passes it on for display.
        List<MyServiceListBean> myServiceList = GsonTools.getInstance().parseJsonList(result, MyServiceListBean.class, "data");
        getHomeServiceList(myServiceList);
    }

    private void getHomeServiceList(List<MyServiceListBean> myServiceList) {
        List<MyServiceListBean> mTempList;
        // The home grid shows at most the first two services. For example, 5 parsed services show
        // items 0 and 1, and 2 or fewer are shown as they are.
        if (myServiceList.size() > 2) {
            mTempList = myServiceList.subList(0, 2);
        } else {
            mTempList = myServiceList;
        }
        // A new adapter is built on every call and replaces the grid's previous one, so the cached
        // render and the network render do not share an adapter.
        mServiceAdapter = new CommonAdapter<MyServiceListBean>(getContext(), R.layout.item_home_service_list, mTempList) {
            @Override
            protected void convert(ViewHolder holder, MyServiceListBean object, int pos) {
                TextView tv = holder.getView(R.id.tvServiceName);
                ImageView iv = holder.getView(R.id.ivServiceUrl);
                tv.setText(object.getServiceName());
                GlobalKt.showImgReduce(object.getServiceIcon(), iv);
                // Only the icon is clickable; it opens the bound service through ActivityUtil.
                iv.setOnClickListener(v -> ActivityUtil.toOpenService(HomePageNewFragment.this.getContext(), object));
            }
        };
        // 设置适配器
        mGvService.setAdapter(mServiceAdapter);
        mServiceAdapter.notifyDataSetChanged();
    }

    /**
     * 获取政企用户的政企信息和banner和生日
     */
    private void loadNumAndBirthday() {
        JSONObject json = new JSONObject();
        try {
            // The body sends platform 2, for example {"platform":2}.
            json.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getScreenOrBirthday();
            it.paramsJson = json;
            it.success(result -> {
                parseData3(result);
                return null;
            });
            it.fail(result -> {
                // On failure, the text passed to the failure callback is shown as a toast, and the
                // banner and government state keep their previous values.
                GlobalKt.showToast(result);
                return null;
            });
            return null;
        });
    }

    private void parseData3(String result) {
        // Clearing before refilling stops repeated loads, such as pull-to-refresh, from doubling
        // the banner list.
        if (mBannerList.size() > 0) {
            mBannerList.clear();
        }

        // mIsGov and mNumBean are replaced on every successful response, so the next tool click
        // uses the latest values.
        mNumBean = GsonTools.getInstance().changeGsonToBean(result, GovernmentInfoBean.class, "data", "governmentInfo");
        List<HomeBannerBean> bannerList = GsonTools.parseJsonList(result, HomeBannerBean.class, "banners", "data");
        mIsGov = GsonTools.getInstance().getGsonInt(result, "isGov");
        mBannerList.addAll(bannerList);
        getBanner(mBannerList);
    }

    private void getBanner(List<HomeBannerBean> mResultList) {
        // Image URLs are collected in the same order as the beans, which keeps click positions
        // aligned with mBannerList.
        List list = new ArrayList<>();
        for (HomeBannerBean item : mResultList) {
            list.add(item.getImgUrl());
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(list);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置轮播时间
        banner.setDelayTime(3000);
        // Clicks are routed to OnBannerClick with the clicked position.
        banner.setOnBannerListener(this::OnBannerClick);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Dispatches on eventType. "2" opens an in-app detail chosen by type, "3" opens the H5 web
     * activity and "4" opens a web page; any other eventType does nothing.
     */
    public void OnBannerClick(int position) {
        HomeBannerBean bean = mBannerList.get(position);
        // Under eventType "2", types "0", "5", "11" and "13" each have their own screen. Every
        // other type opens NoticeDetailActivity with the type and relationId as extras.
        if (bean.getEventType().equals("2")) {
            if (bean.getType().equals("0")) {
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", bean.getRelationId()));
            } else if (bean.getType().equals("5")) {
                ActivityUtil.toDetail(getContext(), bean.getRelationId(), bean.getOrgType(), bean.getH5URL());
            } else if (bean.getType().equals("11")) {
                ActivityUtil.toBusinessDetailActivity(getContext(),bean.getRelationId());
            } else if (bean.getType().equals("13")){
                ActivityUtil.toPostDetailActivity(getContext(), bean.getRelationId(), false);
            } else {
                startActivity(new Intent(getContext(), NoticeDetailActivity.class).putExtra("type", bean.getType()).putExtra("id", bean.getRelationId()));
            }
        } else if (bean.getEventType().equals("3")) {
            ActivityUtil.toH5WebActivity(getContext(), bean.getH5URL());
        } else if (bean.getEventType().equals("4")){
            ActivityUtil.toWebPage(getContext(), bean.getH5URL());
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The banner is released here and again in onDestroy; the null check covers the case where
        // initBanner never ran.
        if(banner != null){
            banner.releaseBanner();
        }
        super.onDestroyView();
        // Pairs with the registration in initView, so every new view creation registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        if(banner != null){
            banner.releaseBanner();
        }
        // Pairs with the registration in onCreateView; the receiver stays active between
        // onDestroyView and this point.
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
