/*
 * Home-page fragment that shows, in one pull-to-refresh screen, the user's circles and activities,
 * a pager of joined organizations, and either a government data-screen card, a birthday pager or
 * an image banner. Each section follows the same flow: a load method first renders a locally
 * cached response if its list is still empty, then calls the server, and on a changed response
 * updates the cache and calls its parse method. Each parse method clears and refills its backing
 * lists and redraws the views. getNumPic then uses those shared lists and mNumBean to choose which
 * of card, birthday block or banner is visible.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.BirthdayManageActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.OrgAddActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.AtvOrgAdapter;
import com.britetia.adapter.news.CircleOrgAdapter;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.bean.BirthdayBean;
import com.britetia.bean.CircleListBean;
import com.britetia.bean.GovernmentInfoBean;
import com.britetia.bean.HomeBannerBean;
import com.britetia.bean.HomeHotBean;
import com.britetia.bean.NewOrgListBean;
import com.britetia.bean.VPFatherBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GlideImageLoader;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyListUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.loopViewPage.CYColorPointHintView;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_New_HomeAttentionFragment extends BaseFragment{

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvCircleList;
    private EmptyRecyclerView rvAtvList;// 活动
    private TextView tvCircleMore;
    private TextView tvAtvMore;
    private TextView tvBirthdayMore;
    private TextView tvBirOrgName;
    private Banner banner;

    /**
     * Page index sent by loadReOrg together with a page size of 10; the refresh listener resets it
     * to 1, and loadHotBanner reads the local cache only while it is 1.
     */
    private int pageNumber = 1;

    private CircleOrgAdapter mCircleAdapter;
    private AtvOrgAdapter mAtvAdapter;
    /**
     * Government info from the latest parse of the birthday/number response (or of the hot-banner
     * response). The data-screen card click reads it to build its URL.
     */
    GovernmentInfoBean mNumBean;
    private List<CircleListBean> mCircleList = new ArrayList<>();
    private List<AtvOrgListBean> mAtvList = new ArrayList<>();
    private List<HomeBannerBean> mBannerList = new ArrayList<>();
    private List<HomeHotBean> mHotList = new ArrayList<>();

    /**
     * Pages for the joined-organization pager: each entry carries a sub-list of mJoinList that
     * becomes one page's grid.
     */
    private List<VPFatherBean<NewOrgListBean>> mFJoinOrgList = new ArrayList<>();
    private List<NewOrgListBean> mJoinList = new ArrayList<>();
    private CYRollPagerView<VPFatherBean<NewOrgListBean>> cyRollPagerView;
    private CYLoopPagerAdapter<VPFatherBean<NewOrgListBean>> cyLoopPagerAdapter;
    /**
     * Replaced with a new adapter each time a pager page is bound, so it always refers to the most
     * recently bound page.
     */
    private CommonAdapter mOrgAdapter;// 参与的组织
    /**
     * Set in bindDataToView just before getJoinList runs; getJoinList attaches its adapter to
     * whatever grid this holds at that moment.
     */
    private GridView mGvOrg;

    private CardView cvZfNumPic;
    private ImageView ivZfNumPic;

    private CYRollPagerView<VPFatherBean<BirthdayBean>> vpBirthDayView; //用于viewpage控件
    private LinearLayout llBanner;
    private LinearLayout llBirInfo; //生日

    private List<BirthdayBean> mBirUserList = new ArrayList<>();
    /**
     * Same list object handed to cyPagerAdapter, so refilling it in place and notifying the
     * adapter is enough to show new birthday pages.
     */
    private List<VPFatherBean<BirthdayBean>> mBirthdaylist = new ArrayList<>(); // 生日用于viewpagers数据
    private CYLoopPagerAdapter<VPFatherBean<BirthdayBean>> cyPagerAdapter;
    private CommonAdapter mTabAdapter;
    private GridView mGvTab;
    private LinearLayout llBirthdayViewPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_attention_page, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up first, because initRefresh and the load callbacks use
        // smartRefresh and the other fields.
        initView(view);
        initRefresh();
        // Adapters are created here before any load, because a cached response is parsed
        // synchronously inside the load methods and parseData notifies mCircleAdapter and
        // mAtvAdapter directly.
        initRecyclerView();
        loadCircleAndAtc();
        loadNumAndBirthday();
        loadReOrg();//参与的组织
    }

    private void initView(View view){
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvCircleList = view.findViewById(R.id.rvCircleList);
        rvAtvList = view.findViewById(R.id.rvAtvList);
        tvCircleMore = view.findViewById(R.id.tvCircleMore);
        // Does not navigate itself: it posts an event so that whatever listens on EventBus can
        // switch to the circle section.
        tvCircleMore.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SELECT_HOME_CIRCLE));
            }
        });
        tvAtvMore = view.findViewById(R.id.tvAtvMore);
        tvAtvMore.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SELECT_HOME_ATV));
            }
        });
        tvBirOrgName = view.findViewById(R.id.tvBirOrgName);
        tvBirthdayMore = view.findViewById(R.id.tvBirthdayMore);
        // Opens birthday management for the organization of the first loaded birthday entry,
        // passing its org id, name and admin flag.
        tvBirthdayMore.setOnClickListener(v -> {
            BirthdayBean birthdayBean = mBirUserList.get(0);
            BirthdayManageActivity.startActivity(getContext(), birthdayBean.getOrgId(), birthdayBean.getOrgName(), birthdayBean.getIsAdmin());
        });
        cyRollPagerView = view.findViewById(R.id.vpOrgList);
        vpBirthDayView = view.findViewById(R.id.vpBirthday);
        llBirthdayViewPage = view.findViewById(R.id.ll_birthday_viewPage);
        llBanner = view.findViewById(R.id.llBanner);
        llBirInfo = view.findViewById(R.id.llBirInfo);
        banner = view.findViewById(R.id.bannerHome);
        // Clips the banner to a rounded rectangle with a 20 px corner radius; the outline only
        // affects drawing because setClipToOutline is enabled below.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20f);
            }
        });
        banner.setClipToOutline(true);//裁剪
        cvZfNumPic = view.findViewById(R.id.cvZfNumPic);
        ivZfNumPic = view.findViewById(R.id.ivZfNumPic);
        view.findViewById(R.id.tv_add_org).setOnClickListener(v -> startActivity(new Intent(getContext(), OrgAddActivity.class)));
        cvZfNumPic.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Builds the data-screen page address from the host, the path from mNumBean and
                // four query parameters (org id, user id, digital-commerce flag and org type),
                // then opens it in the in-app web page.
                String mShareUrl = Url.INSTANCE.getHost() + "/" + mNumBean.getDataScreenUrl() + "?orgId=" + mNumBean.getOrgId() + "&userId=" + mNumBean.getUserId() + "&digitalCommerce=" + mNumBean.getDigitalCommerce() + "&type=" + mNumBean.getOrgType();
                ActivityUtil.toH5WebActivity(getContext(), mShareUrl);
            }
        });
    }

    private void initRefresh(){
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        // A pull reloads circles/activities and numbers/birthdays and asks the top list to refresh
        // through an event; each request's success or failure callback ends the refresh animation.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            loadCircleAndAtc();
            loadNumAndBirthday();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_TOP_LIST));
        });
    }

    private void initRecyclerView(){
        // Vertical scrolling is turned off for this list's layout manager, so the list only lays
        // out its rows.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvCircleList.setLayoutManager(mLayoutManager1);
        mCircleAdapter = new CircleOrgAdapter(getContext(), mCircleList, R.layout.layout_circle_org_item, 0);
        rvCircleList.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                CircleListBean bean = mCircleList.get(position);
                ActivityUtil.toCircleHomeActivity(getContext(), bean.getId());
            }
        });
        // Shows an empty list until parseData fills mCircleList and notifies again.
        mCircleAdapter.notifyDataSetChanged();

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvAtvList.setLayoutManager(mLayoutManager2);
        // The adapter holds mAtvList itself, which is why parseData clears and refills that list
        // instead of replacing it.
        mAtvAdapter = new AtvOrgAdapter(getContext(), mAtvList, R.layout.layout_new_atv_item, 1);
        rvAtvList.setAdapter(mAtvAdapter);
        mAtvAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                AtvOrgListBean bean = mAtvList.get(position);
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", bean.getActId()));
            }
        });
        mAtvAdapter.notifyDataSetChanged();
    }

    private void loadCircleAndAtc(){
        LocalCacheBean dataBean = null;
        // Cache slot 21 holds the last circle/activity response. It is parsed only while mAtvList
        // is still empty, so a pull-to-refresh does not redraw stale cached data over what is
        // already shown.
        dataBean = DbUtils.checkDataBean("", 21);
        if (dataBean != null && mAtvList.size()<1){
            parseData(dataBean.getContent());
        }
        JSONObject jsonObject = new JSONObject();
        LocalCacheBean finalDataBean = dataBean;
        HttpKt.http(call -> {
            call.url = Url.INSTANCE.getHomeCircleAndAct();
            call.paramsJson = jsonObject;
            call.success(data->{
                smartRefresh.finishRefresh();
                // When the server returns exactly the cached text, nothing is stored or reparsed,
                // because the screen already shows that content.
                if (finalDataBean != null && StringUtil.equals(finalDataBean.getContent(), data)){
                    return null;
                }
                // Either overwrites the existing cache row or creates one under slot 21, so the
                // next start can render this response before the network answers.
                if (finalDataBean != null) {
                    finalDataBean.setContent(data);
                    DbUtils.updateDataBean(finalDataBean);
                } else {
                    DbUtils.saveData("", data, 21);
                }
                parseData(data);
                return null;
            });
            call.fail(error->{
                smartRefresh.finishRefresh();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    /**
     * Reads the actList and webOrgList arrays under data from one response string and replaces the
     * contents of both lists, then redraws both RecyclerViews.
     */
    private void parseData(String content) {
        if (mAtvList.size()>0){
            mAtvList.clear();
        }
        if (mCircleList.size()>0){
            mCircleList.clear();
        }
        List<AtvOrgListBean> atvParsedData = GsonTools.parseJsonList(content, AtvOrgListBean.class, "actList", new String[]{"data"});
        List<CircleListBean> circleParsedData = GsonTools.parseJsonList(content, CircleListBean.class, "webOrgList", new String[]{"data"});
        mAtvList.addAll(atvParsedData);
        mCircleList.addAll(circleParsedData);
        mCircleAdapter.notifyDataSetChanged();
        mAtvAdapter.notifyDataSetChanged();
    }

    private void loadReOrg(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for up to 10 joined organizations on page pageNumber.
            jsonObject.put("pageSize", 10);
            jsonObject.put("pageNumber", pageNumber);
        }catch (Exception e){
            e.printStackTrace();
        }
        LocalCacheBean dataBean = null;
        // Cache slot 20 holds the joined-organization response; like the other loads, it is
        // rendered only while mJoinList is empty.
        dataBean = DbUtils.checkDataBean("", 20);
        if (dataBean != null && mJoinList.size()<1){
            parseData3(dataBean.getContent());
        }
        LocalCacheBean finalDataBean = dataBean;
        HttpKt.http(call -> {
            call.url = Url.INSTANCE.getReOrgOrEnterprise();
            call.paramsJson = jsonObject;
            call.success(data->{
                smartRefresh.finishRefresh();
                if (finalDataBean != null && StringUtil.equals(finalDataBean.getContent(), data)){
                    return null;
                }
                if (finalDataBean != null) {
                    finalDataBean.setContent(data);
                    DbUtils.updateDataBean(finalDataBean);
                } else {
                    DbUtils.saveData("", data, 20);
                }
                parseData3(data);
                return null;
            });
            // Unlike the other two loads, a failure here only ends the refresh animation and shows
            // no toast.
            call.fail(error->{
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * Takes the rows array under data as the joined organizations and rebuilds the pager from it.
     */
    private void parseData3(String content) {
        if (mJoinList.size()>0){
            mJoinList.clear();
        }
        List<NewOrgListBean> data = GsonTools.parseJsonList(content, NewOrgListBean.class, "rows", new String[]{"data"});
        mJoinList.addAll(data);
        showOrgListView();
    }


    private void showOrgListView() {
        if (mFJoinOrgList.size() > 0) {
            mFJoinOrgList.clear();
        }
        if (mJoinList.size() > 0) {
            // The label above the pager shows the name of the first joined organization; with an
            // empty list the previous text stays.
            tvBirOrgName.setText(mJoinList.get(0).getOrgName());
        }
        // Splits mJoinList into pager pages through MyListUtil.getVPFatherList.
        mFJoinOrgList.addAll(MyListUtil.getVPFatherList(mJoinList, 2));
        // A new pager adapter is built on every call, so each response rebuilds the whole
        // organization pager rather than notifying an existing adapter.
        cyLoopPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<NewOrgListBean>>(cyRollPagerView, mFJoinOrgList) {
            @Override
            public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int realPosition, VPFatherBean<NewOrgListBean> data) {
                // The grid must be stored before getJoinList is called, because getJoinList binds
                // to the field and not to a parameter.
                mGvOrg = (GridView) holder.getView(R.id.gvUserView);
                getJoinList(data.getList());
            }

            @Override
            public int getItemLayoutID(int viewType, VPFatherBean<NewOrgListBean> data) {
                return R.layout.item_home_org_viewpage;
            }

            @Override
            public void onItemClick(int realPosition, VPFatherBean<NewOrgListBean> data) {

            }
        };
        // Attaches the adapter with a dot indicator whose active and inactive dot colors are
        // passed as ARGB values.
        cyRollPagerView.setAdapter(cyLoopPagerAdapter, new CYColorPointHintView(getContext(), 0xFF2168EB, 0xFFCCCCCC, 5, 5, 3f));//设置指示器
    }

    private void getJoinList(List<NewOrgListBean> list) {
        // Grid adapter for one pager page; each cell shows the organization's name, type name and
        // image and opens its detail page when the header image is tapped.
        mOrgAdapter = new CommonAdapter<NewOrgListBean>(getContext(), R.layout.item_home_user_join_org_list, list) {
            @Override
            protected void convert(ViewHolder holder, NewOrgListBean data, int position) {
                ImageView ivHeader = holder.getView(R.id.ivOrgListPic);
                TextView tvTypeName = holder.getView(R.id.tv_org_end_type);
                ImageView ivOrgUrl = holder.getView(R.id.ivOrgUrl);
                TextView tvOrgName = holder.getView(R.id.tvOrgName);
                TextView tvIsRz = holder.getView(R.id.tvIsRz);
                tvOrgName.setText(data.getOrgName());
                // The certified badge is shown only for auth status 2 and hidden for every other
                // value, since grid cells can be reused.
                if (data.getAuthStatus() == 2) {
                    tvIsRz.setVisibility(View.VISIBLE);
                } else {
                    tvIsRz.setVisibility(View.GONE);
                }
                tvTypeName.setText(data.getOrgTypeName());
                GlobalKt.showImg(data.getOrgUrl(), ivHeader);
                GlobalKt.showImg(data.getOrgUrl(), ivOrgUrl);
                ivHeader.setOnClickListener(new OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toOrgDetail(Old_New_HomeAttentionFragment.this.getContext(), data.getId());
                    }
                });
            }
        };
        mGvOrg.setAdapter(mOrgAdapter);
        mOrgAdapter.notifyDataSetChanged();
    }

    private void loadNumAndBirthday(){
        LocalCacheBean dataBean = null;
        // Cache slot 19 holds the number/birthday/banner response and is rendered only while
        // mBirUserList is empty.
        dataBean = DbUtils.checkDataBean("", 19);
        if (dataBean != null && mBirUserList.size()<1){
            parseData2(dataBean.getContent());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries platform 2, the same value loadHotBanner sends.
            jsonObject.put("platform", 2);
        }catch (JSONException e){
            e.printStackTrace();
        }
        LocalCacheBean finalDataBean = dataBean;
        HttpKt.http(call -> {
            call.url = Url.INSTANCE.getScreenOrBirthday();
            call.paramsJson = jsonObject;
            call.success(data->{
                smartRefresh.finishRefresh();
                if (finalDataBean != null && StringUtil.equals(finalDataBean.getContent(), data)){
                    return null;
                }
                if (finalDataBean != null) {
                    finalDataBean.setContent(data);
                    DbUtils.updateDataBean(finalDataBean);
                } else {
                    DbUtils.saveData("", data, 19);
                }
                parseData2(data);
                return null;
            });
            call.fail(error->{
                smartRefresh.finishRefresh();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    /**
     * Parses three parts of data from one response: governmentInfo into mNumBean, userBirthday
     * into mBirUserList and banners into mBannerList. getNumPic runs after both lists are refilled
     * because its visibility choice depends on their sizes.
     */
    private void parseData2(String content){
        if (mBirUserList.size()>0){
            mBirUserList.clear();
        }
        if (mBannerList.size()>0){
            mBannerList.clear();
        }
        GsonTools gson = GsonTools.getInstance();
        mNumBean = gson.changeGsonToBean(content, GovernmentInfoBean.class,new String[]{"data","governmentInfo"});
        List<BirthdayBean> birParsedData = GsonTools.parseJsonList(content, BirthdayBean.class, "userBirthday", new String[]{"data"});
        mBirUserList.addAll(birParsedData);
        List<HomeBannerBean> birBannerList = GsonTools.parseJsonList(content, HomeBannerBean.class, "banners", new String[]{"data"});
        mBannerList.addAll(birBannerList);
        getNumPic(mNumBean);
        initViewPage();
        getBanner(mBannerList);
    }

    // 生日数据分页展示
    private void initViewPage() {
        if (mBirthdaylist.size() > 0) {
            mBirthdaylist.clear();
        }
        // Splits the birthday users into pager pages through MyListUtil.getVPFatherList, using a
        // grouping argument of 3 where the organization pager uses 2.
        mBirthdaylist.addAll(MyListUtil.getVPFatherList(mBirUserList, 3));
        // The adapter is created once and reused. Later calls only refill mBirthdaylist and fall
        // through to notifyDataSetChanged.
        if (cyPagerAdapter == null) {
            cyPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<BirthdayBean>>(vpBirthDayView, mBirthdaylist) {
                @Override
                public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int realPosition, VPFatherBean<BirthdayBean> data) {
                    mGvTab = (GridView) holder.getView(R.id.gvUserView);
                    getloopUserList(data.getList());
                }

                @Override
                public int getItemLayoutID(int viewType, VPFatherBean<BirthdayBean> data) {
                    return R.layout.item_org_birthday_viewpage;
                }

                @Override
                public void onItemClick(int realPosition, VPFatherBean<BirthdayBean> data) {

                }
            };
            // Auto-scroll uses 3000 ms only when there is more than one page, and 0 otherwise. For
            // example, a single page of birthdays gets delay 0. This is decided only when the
            // adapter is first created.
            int delay = 0;
            if (mBirthdaylist.size() > 1) {
                delay = 3000;
            }
            vpBirthDayView.setAdapter(cyPagerAdapter, delay, null);
        }
        cyPagerAdapter.notifyDataSetChanged();
    }

    //设置生日用户数据
    private void getloopUserList(List<BirthdayBean> list) {
        // Grid adapter for one birthday page. Tapping a cell opens the wish page for that entry's
        // birthday id with mode 1.
        mTabAdapter = new CommonAdapter<BirthdayBean>(getContext(), R.layout.item_org_user_birhday, list) {
            @Override
            protected void convert(ViewHolder holder, BirthdayBean data, int position) {
                RelativeLayout rlGvUser = holder.getView(R.id.rlGvUser);
                LinearLayout llBirDay = holder.getView(R.id.llUserBirthDay);
                ImageView iv = holder.getView(R.id.iv_birthday_king);
                TextView tvUserName = holder.getView(R.id.tv_loop_user_name);
                tvUserName.setText(data.getUserName());
                ImageView ivUserHeader = holder.getView(R.id.iv_loop_user_header);
                GlobalKt.showImg(data.getFriendUrl(), ivUserHeader);
                // Users whose birthday flag is 1 get the orange oval background and the crown
                // icon. All others are reset to white with the icon hidden, because grid cells can
                // be reused.
                if (data.getIsBirthday() == 1) {
                    llBirDay.setBackgroundResource(R.drawable.ic_bg_orange_oval);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                    llBirDay.setBackgroundColor(getResources().getColor(R.color.white));
                }
                rlGvUser.setOnClickListener(new OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toWishActivity(Old_New_HomeAttentionFragment.this.getContext(), data.getBirthdayId(), 1);
                    }
                });
            }
        };
        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }

    private void getBanner(List<HomeBannerBean> bannerlist) {
        // Collects only the image URLs, in list order, so a banner click position maps directly
        // back to the same index in mBannerList.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < bannerlist.size(); i++) {
            HomeBannerBean bean = bannerlist.get(i);
            list.add(bean.getImgUrl());
        }
        // Reconfigures and restarts the banner on every parse, with Glide loading, indicator style
        // 1 and a 3000 ms page delay.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        banner.setBannerStyle(1);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this::OnBannerClick);
        banner.start();
    }

    /**
     * Only entries whose event type is "2" navigate; any other event type ignores the click.
     */
    public void OnBannerClick(int position) {
        HomeBannerBean bean = mBannerList.get(position);
        if (bean.getEventType().equals("2")) {
            //type 0 活动, 5 组织简介, 其他 资讯
            if (bean.getType().equals("0")) {
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", bean.getRelationId()));
            } else if (bean.getType().equals("5")) {
                ActivityUtil.toOrgDetail(getContext(), bean.getRelationId());
            }else{
                // Any type other than 0 or 5 opens the notice detail page, which receives the type
                // along with the related id.
                startActivity(new Intent(getContext(), NoticeDetailActivity.class)
                        .putExtra("type", bean.getType())
                        .putExtra("id", bean.getRelationId()));
            }
        }
    }

    /**
     * Chooses which block fills the top area. With a government id, only the data-screen card is
     * shown, loaded with its image. Without one, birthdays take priority over the banner. For
     * example, with no id, 0 birthdays and 3 banners, the birthday block is hidden and the banner
     * is shown. With no id, 2 birthdays and 3 banners, only the birthday block appears.
     */
    private void getNumPic(GovernmentInfoBean bean) {
        if (StringUtil.isEmpty(bean.getId())) {//未绑定政府
            cvZfNumPic.setVisibility(View.GONE);
            if (mBirUserList.size() > 0) {
                llBirInfo.setVisibility(View.VISIBLE);
                llBanner.setVisibility(View.GONE);
            } else {
                llBirInfo.setVisibility(View.GONE);
                if (mBannerList.size() > 0) {
                    llBanner.setVisibility(View.VISIBLE);
                } else {
                    llBanner.setVisibility(View.GONE);
                }
            }
        } else {
            llBanner.setVisibility(View.GONE);
            llBirInfo.setVisibility(View.GONE);
            cvZfNumPic.setVisibility(View.VISIBLE);
            GlobalKt.showImg(bean.getDataScreenImg(), ivZfNumPic);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the banner's resources when the view is torn down; the null check covers a view
        // that never finished initView.
        if (banner != null){
            banner.releaseBanner();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the banner again at fragment destruction, guarded the same way.
        if (banner != null){
            banner.releaseBanner();
        }
        super.onDestroy();
    }

    // 启动首页滚动图片
    private void loadHotBanner(){
        LocalCacheBean dataBean = null;
        if (pageNumber == 1) {
            dataBean = DbUtils.checkDataBean("", 7);
            if (dataBean != null){
                topParseData(dataBean.getContent());
            }
        }
        LocalCacheBean finalDataBean = dataBean;
        HttpKt.http(call -> {
            call.url = Url.INSTANCE.getHotBanner();
            call.setParamsMap(new HashMap<>());
            call.getParamsMap().put("platform", 2);
            call.success(data->{
                smartRefresh.finishRefresh();
                // The cache is read and written only for page 1, while parsing happens for every
                // page.
                if (pageNumber == 1) {
                    if (finalDataBean != null && StringUtil.equals(finalDataBean.getContent(), data)) {
                        return null;
                    }
                    if (finalDataBean != null) {
                        finalDataBean.setContent(data);
                        DbUtils.updateDataBean(finalDataBean);
                    } else {
                        DbUtils.saveData("", data, 7);
                    }
                }
                topParseData(data);
                return null;
            });
            call.fail(error->{
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * Parses data.banners with plain Gson into mBannerList and also rereads governmentInfo into
     * mNumBean, then restarts the banner and reapplies the visibility rules from getNumPic.
     */
    private void topParseData(String content) {
        if (mBannerList.size()>0){
            mBannerList.clear();
        }
        if (mHotList.size()>0){
            mHotList.clear();
        }
        Gson gson = new Gson();
        JsonObject buildo = gson.fromJson(content, JsonObject.class).getAsJsonObject("data");
        String jsonBanner = gson.fromJson(buildo.toString(), JsonObject.class).getAsJsonArray("banners").toString();
        gson.fromJson(buildo.toString(), JsonObject.class).getAsJsonArray("recommends");
        List<HomeBannerBean> orgList = gson.fromJson(jsonBanner, new TypeToken<List<HomeBannerBean>>() {}.getType());
        GsonTools gsonTools = GsonTools.getInstance();
        mNumBean = gsonTools.changeGsonToBean(content, GovernmentInfoBean.class,new String[]{"data","governmentInfo"});
        mBannerList.addAll(orgList);
        getBanner(mBannerList);// 首页板块
        getNumPic(mNumBean);
    }

}
