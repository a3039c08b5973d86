/*
 * Fragment for a home page that shows circle and activity lists, a paged grid of organizations the
 * user can join, a rotating birthday pager, an image banner and a government data card. Each
 * loader first draws the response cached by DbUtils under its numeric key (21, 20 or 19) when its
 * list is still empty, then requests the server. On success it stops the pull-to-refresh spinner,
 * returns early if the reply equals the cache, and otherwise stores the reply and parses it. The
 * parsers clear and refill shared list fields that back the adapters, and getNumPic then picks
 * which of the banner, birthday block and data card is visible.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-关注页
 */

public class HomeAttentionFragment extends BaseFragment {
    /**
     * Sent as the page index of the joinable-organization request and reset to 1 on refresh;
     * loadHotBanner reads and writes its cache only while it is 1.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvCircleList;
    private CircleOrgAdapter mCircleAdapter;
    /**
     * The same list instance backs mCircleAdapter, so parseData clears and refills it in place
     * rather than replacing it, and item clicks index straight into it.
     */
    private List<CircleListBean> mCircleList = new ArrayList<>();
    private EmptyRecyclerView rvAtvList;
    private AtvOrgAdapter mAtvAdapter;
    /**
     * Backs mAtvAdapter in the same in-place way; the loaders also test its size to decide whether
     * the cached circle and activity content should be drawn first.
     */
    private List<AtvOrgListBean> mAtvList = new ArrayList<>();
    private TextView tvCircleMore, tvAtvMore;
    private List<HomeBannerBean> mBannerList = new ArrayList<>();
    private List<HomeHotBean> mHotList = new ArrayList<>();
    /**
     * Pages built from mJoinList by MyListUtil.getVPFatherList; each page's getList() is bound to
     * one grid inside the organization pager.
     */
    private List<VPFatherBean<NewOrgListBean>> mFJoinOrgList = new ArrayList<>();
    private List<NewOrgListBean> mJoinList = new ArrayList<>();
    //banner
    private Banner banner;
    /**
     * Card for the government data screen, shown by getNumPic only when governmentInfo carries a
     * non-empty id; it then hides both the banner and the birthday block.
     */
    private CardView cvZfNumPic;
    private ImageView ivZfNumPic;
    private LinearLayout llBirthdayViewPage, llBanner, llBirInfo;

    /**
     * Gets a new CYLoopPagerAdapter on every showOrgListView call, unlike the birthday pager,
     * which keeps its first adapter.
     */
    private CYRollPagerView<VPFatherBean<NewOrgListBean>> cyRollPagerView;
    private CYLoopPagerAdapter<VPFatherBean<NewOrgListBean>> cyLoopPagerAdapter;
    /**
     * Reassigned for each page the pager binds, so it refers only to the most recently bound
     * page's adapter.
     */
    private CommonAdapter mOrgAdapter;
    /**
     * Both grids are stored by bindDataToView just before getJoinList or getloopUserList runs, and
     * those helpers read the field rather than take a parameter, so the assignment must come
     * first.
     */
    private GridView mGvOrg, mGvTab;
    private CommonAdapter mTabAdapter;
    private TextView tvBirOrgName, tvBirthdayMore;
    //生日
    private CYRollPagerView<VPFatherBean<BirthdayBean>> vpBirthDayView;
    /**
     * Birthday users grouped into pages for vpBirthDayView; cleared and refilled in place so the
     * adapter created once in initViewPage sees new data on notifyDataSetChanged.
     */
    private List<VPFatherBean<BirthdayBean>> mBirthdaylist = new ArrayList<>();
    private CYLoopPagerAdapter<VPFatherBean<BirthdayBean>> cyPagerAdapter;
    //政府大数据
    GovernmentInfoBean mNumBean;
    /**
     * Flat birthday list from the last parse; its first entry supplies the title text and the
     * target of the birthday "more" button.
     */
    private List<BirthdayBean> mBirUserList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_home_attention_page, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound and the adapters created before any loader runs, because a
        // loader may parse cached content at once and notify those adapters.
        initView(view);
        initRefresh();
        initRecyclerView();
        loadCircleAndAtc();
        loadNumAndBirthday();
        // Only called here, so joinable organizations load once per view creation and are not
        // reloaded by pull-to-refresh.
        loadReOrg();
    }

    private void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvCircleList = view.findViewById(R.id.rvCircleList);
        rvAtvList = view.findViewById(R.id.rvAtvList);
        tvCircleMore = view.findViewById(R.id.tvCircleMore);
        // The "more" links only post events; switching to the circle or activity tab is left to
        // whatever subscribes to those events.
        tvCircleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SELECT_HOME_CIRCLE));
            }
        });
        tvAtvMore = view.findViewById(R.id.tvAtvMore);
        tvAtvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SELECT_HOME_ATV));
            }
        });
        tvBirOrgName = view.findViewById(R.id.tvBirOrgName);
        tvBirthdayMore = view.findViewById(R.id.tvBirthdayMore);
        tvBirthdayMore.setOnClickListener(v -> {
            // Opens birthday management for the organization of the first birthday entry, passing
            // that entry's org id, org name and admin flag.
            BirthdayBean mBean = mBirUserList.get(0);
            BirthdayManageActivity.startActivity(getContext(),mBean.getOrgId(),mBean.getOrgName(),mBean.getIsAdmin());
        });
        cyRollPagerView = view.findViewById(R.id.vpOrgList);
        vpBirthDayView = view.findViewById(R.id.vpBirthday);
        llBirthdayViewPage = view.findViewById(R.id.ll_birthday_viewPage);
        llBanner = view.findViewById(R.id.llBanner);
        llBirInfo = view.findViewById(R.id.llBirInfo);
        banner = view.findViewById(R.id.bannerHome);
        // Rounds the banner's outline with a radius of 20 pixels; setClipToOutline below is what
        // makes the content itself clip to that rounded shape.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = 20;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curveRadius);
            }
        });
        banner.setClipToOutline(true);
        cvZfNumPic = view.findViewById(R.id.cvZfNumPic);
        ivZfNumPic = view.findViewById(R.id.ivZfNumPic);
        view.findViewById(R.id.tv_add_org).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), OrgAddActivity.class));
        });
        cvZfNumPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the host, a slash, the screen path from mNumBean and four query values,
                // e.g. host H and path P with orgId 5 give
                // H/P?orgId=5&userId=…&digitalCommerce=…&type=…, then opens that page in the web
                // activity.
                String url = Url.INSTANCE.getHost() + "/" + mNumBean.getDataScreenUrl() + "?orgId=" + mNumBean.getOrgId()
                        + "&userId=" + mNumBean.getUserId() + "&digitalCommerce=" + mNumBean.getDigitalCommerce() + "&type=" + mNumBean.getOrgType();
                ActivityUtil.toH5WebActivity(getContext(), url);
            }
        });
    }

    private void initRefresh() {
        // Load-more stays off because the page shows a fixed set of sections; a refresh resets
        // pageNumber, reloads circles, activities and birthdays, and posts an event so other
        // listeners reload their top lists.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            loadCircleAndAtc();
            loadNumAndBirthday();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_TOP_LIST));
        });
    }

    private void initRecyclerView() {
        // Disabling vertical scrolling leaves scrolling to the containing layout, so the list
        // moves with the rest of the page.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvCircleList.setLayoutManager(manager);
        mCircleAdapter = new CircleOrgAdapter(getContext(), mCircleList, R.layout.layout_circle_org_item, 0);
        rvCircleList.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                // The position maps straight onto mCircleList, because the adapter is backed by
                // that same list.
                CircleListBean mBean = mCircleList.get(position);
                ActivityUtil.toCircleHomeActivity(getContext(), mBean.getId());
            }
        });
        mCircleAdapter.notifyDataSetChanged();
        //活动
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvAtvList.setLayoutManager(manager1);
        mAtvAdapter = new AtvOrgAdapter(getContext(), mAtvList, R.layout.layout_new_atv_item, 1);
        rvAtvList.setAdapter(mAtvAdapter);
        mAtvAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                AtvOrgListBean mBean = mAtvList.get(position);
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", mBean.getActId()));
            }
        });
        mAtvAdapter.notifyDataSetChanged();
    }

    private void loadCircleAndAtc() {
        // Cache key 21 holds the last circle and activity response; it is drawn only when no
        // activities are shown yet, so a refresh does not redraw older stored content over the
        // current list.
        LocalCacheBean dataBean = DbUtils.checkDataBean("", 21);
        if (dataBean != null && mAtvList.size() < 1) {
            parseData(dataBean.getContent());
        }
        JSONObject json = new JSONObject();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getHomeCircleAndAct());
            http.setParamsJson(json);
            http.success(str -> {
                // All three loaders call finishRefresh, so whichever request returns first stops
                // the spinner.
                smartRefresh.finishRefresh();
                // An identical reply means the screen already shows this content, either parsed
                // from the cache above or from an earlier reply that was stored, so storing and
                // parsing are skipped.
                if (dataBean != null && StringUtil.equals(dataBean.getContent(),str)) {
                    return null;
                }
                // Updates the existing cache row in place, or inserts a new row under key 21 when
                // none exists yet.
                if(dataBean != null){
                    dataBean.setContent(str);
                    DbUtils.updateDataBean(dataBean);
                }else {
                    DbUtils.saveData("",str,21);
                }
                parseData(str);
                return null;
            });
            http.fail(err -> {
                smartRefresh.finishRefresh();
                GlobalKt.showToast(err);
                return null;
            });
            return null;
        });
    }

    /**
     * Empties both lists, fills them from the actList and webOrgList arrays that
     * GsonTools.parseJsonList extracts together with the data key, and then notifies both adapters
     * once both lists hold the new items.
     */
    private void parseData(String result){
        if (mAtvList.size() > 0) {
            mAtvList.clear();
        }
        if (mCircleList.size() > 0) {
            mCircleList.clear();
        }
        List<AtvOrgListBean> aList = GsonTools.parseJsonList(result, AtvOrgListBean.class, "actList", "data");
        List<CircleListBean> cList = GsonTools.parseJsonList(result, CircleListBean.class, "webOrgList", "data");
        mAtvList.addAll(aList);
        mCircleList.addAll(cList);
        mCircleAdapter.notifyDataSetChanged();
        mAtvAdapter.notifyDataSetChanged();
    }
    /**
     * 获取可加入的组织及企业列表
     * */
    private void loadReOrg(){
        // Asks for ten organizations on the page given by pageNumber.
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", 10);
            json.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cache key 20 holds the joinable-organization reply; it is drawn only while mJoinList is
        // empty.
        LocalCacheBean dataBean = DbUtils.checkDataBean("", 20);
        if (dataBean != null && mJoinList.size() < 1) {
            parseData3(dataBean.getContent());
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getReOrgOrEnterprise());
            http.setParamsJson(json);
            http.success(str -> {
                smartRefresh.finishRefresh();
                if (dataBean != null && StringUtil.equals(dataBean.getContent(),str)) {
                    return null;
                }
                if(dataBean != null){
                    dataBean.setContent(str);
                    DbUtils.updateDataBean(dataBean);
                }else {
                    DbUtils.saveData("",str,20);
                }
                parseData3(str);
                return null;
            });
            // A failure here only stops the spinner; unlike the other two loaders, no toast is
            // shown.
            http.fail(err -> {
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }
    /**
     * Replaces mJoinList with the rows array of the reply and rebuilds the paged organization view
     * from it.
     */
    private void parseData3(String result){
        if (mJoinList.size() > 0) {
            mJoinList.clear();
        }
        List<NewOrgListBean> nList = GsonTools.parseJsonList(result, NewOrgListBean.class, "rows", "data");
        mJoinList.addAll(nList);
        showOrgListView();
    }

    private void showOrgListView() {
        if (mFJoinOrgList.size() > 0) {
            mFJoinOrgList.clear();
        }
        // MyListUtil.getVPFatherList is called with 2, and each page it returns is bound to one
        // grid.
        mFJoinOrgList.addAll(MyListUtil.getVPFatherList(mJoinList, 2));
        // A new adapter and a new point hint view are built on each call, so the pager is fully
        // reset whenever the organization data changes.
        cyLoopPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<NewOrgListBean>>(cyRollPagerView, mFJoinOrgList) {
            @Override
            public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int position, VPFatherBean<NewOrgListBean> item) {
                // The grid is stored in mGvOrg first because getJoinList binds its adapter to that
                // field.
                mGvOrg = (GridView) holder.getView(R.id.gvUserView);
                getJoinList(item.getList());
            }

            @Override
            public int getItemLayoutID(int pos, VPFatherBean<NewOrgListBean> item) {
                return R.layout.item_home_org_viewpage;
            }

            @Override
            public void onItemClick(int pos, VPFatherBean<NewOrgListBean> item) {

            }
        };
        cyRollPagerView.setAdapter(cyLoopPagerAdapter, new CYColorPointHintView(getContext(), 0xff2168eb, 0xffcccccc, 5, 5, 3));
    }

    /**
     * 绑定一页组织列表
     */
    private void getJoinList(List<NewOrgListBean> mList) {
        // Builds a grid adapter over one page of organizations and attaches it to the grid last
        // stored in mGvOrg.
        mOrgAdapter = new CommonAdapter<NewOrgListBean>(getContext(), R.layout.item_home_user_join_org_list,
                mList) {
            @Override
            protected void convert(ViewHolder holder, NewOrgListBean bean, int position) {
                ImageView ivOrgListPic = (ImageView) holder.getView(R.id.ivOrgListPic);
                TextView tvTag = (TextView) holder.getView(R.id.tvTag);
                ImageView ivOrgUrl = (ImageView) holder.getView(R.id.ivOrgUrl);
                TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
                TextView tvIsRz = (TextView) holder.getView(R.id.tvIsRz);
                tvOrgName.setText(bean.getOrgName());
                // Only auth status 2 shows the tvIsRz label; both branches set visibility because
                // grid cells can be reused for a different organization.
                if (bean.getAuthStatus() == 2) {
                    tvIsRz.setVisibility(View.VISIBLE);
                } else {
                    tvIsRz.setVisibility(View.GONE);
                }
                tvTag.setText(bean.getOrgTypeName());
                GlobalKt.showImg(bean.getOrgUrl(), ivOrgListPic);
                // The same org URL image is shown in both image views of the cell.
                GlobalKt.showImg(bean.getOrgUrl(), ivOrgUrl);
                // Only the picture is clickable, and it opens the detail page for that
                // organization's id.
                ivOrgListPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toOrgDetail(HomeAttentionFragment.this.getContext(), bean.getId());
                    }
                });
            }
        };
        mGvOrg.setAdapter(mOrgAdapter);
        mOrgAdapter.notifyDataSetChanged();
    }

    // 生日列表
    private void loadNumAndBirthday() {
        // Cache key 19 holds the reply that carries the government info, the birthday users and
        // the banners; it is drawn only while no birthday users are held.
        LocalCacheBean dataBean = DbUtils.checkDataBean("", 19);
        if (dataBean != null && mBirUserList.size() < 1) {
            parseData2(dataBean.getContent());
        }
        JSONObject json = new JSONObject();
        try {
            // The request body carries platform 2, the same value loadHotBanner sends.
            json.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getScreenOrBirthday());
            http.setParamsJson(json);
            http.success(str -> {
                smartRefresh.finishRefresh();
                if (dataBean != null && StringUtil.equals(dataBean.getContent(),str)) {
                    return null;
                }
                if(dataBean != null){
                    dataBean.setContent(str);
                    DbUtils.updateDataBean(dataBean);
                }else {
                    DbUtils.saveData("",str,19);
                }
                parseData2(str);
                return null;
            });
            http.fail(err -> {
                smartRefresh.finishRefresh();
                GlobalKt.showToast(err);
                return null;
            });
            return null;
        });
    }

    /**
     * Both lists are refilled before getNumPic runs, because its choice of visible section depends
     * on their sizes.
     */
    private void parseData2(String result) {
        if (mBirUserList.size() > 0) {
            mBirUserList.clear();
        }
        if (mBannerList.size() > 0) {
            mBannerList.clear();
        }
        // The government bean is read from data.governmentInfo; getNumPic dereferences it straight
        // away.
        mNumBean = GsonTools.getInstance().changeGsonToBean(result,GovernmentInfoBean.class,"data","governmentInfo");
        List<BirthdayBean> bList = GsonTools.parseJsonList(result, BirthdayBean.class, "userBirthday", "data");
        mBirUserList.addAll(bList);
        // The title takes the first birthday user's organization name only when there is one; an
        // empty result leaves the earlier text.
        if (mBirUserList.size() > 0) {
            tvBirOrgName.setText(mBirUserList.get(0).getOrgName());
        }
        List<HomeBannerBean> tList = GsonTools.parseJsonList(result, HomeBannerBean.class, "banners", "data");
        mBannerList.addAll(tList);
        getNumPic(mNumBean);
        // initViewPage regroups the new birthday users into pages, and getBanner then hands the
        // banner images to the banner view.
        initViewPage();
        getBanner(mBannerList);
    }

    private void initViewPage() {
        if (mBirthdaylist.size() > 0) {
            mBirthdaylist.clear();
        }
        // MyListUtil.getVPFatherList is called here with 3, and each resulting page fills one grid
        // in the birthday pager.
        mBirthdaylist.addAll(MyListUtil.getVPFatherList(mBirUserList, 3));
        // The adapter is created only once; later parses just notify it, because mBirthdaylist is
        // refilled in place.
        if (cyPagerAdapter == null) {
            cyPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<BirthdayBean>>(vpBirthDayView, mBirthdaylist) {
                @Override
                public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int position, VPFatherBean<BirthdayBean> item) {
                    // The grid is stored in mGvTab first because getloopUserList binds its adapter
                    // to that field.
                    mGvTab = (GridView) holder.getView(R.id.gvUserView);
                    getloopUserList(item.getList());
                }

                @Override
                public int getItemLayoutID(int pos, VPFatherBean<BirthdayBean> item) {
                    return R.layout.item_org_birthday_viewpage;
                }

                @Override
                public void onItemClick(int pos, VPFatherBean<BirthdayBean> item) {

                }
            };
            // Auto-rotation every 3000 ms is set only when there are at least two pages, e.g. one
            // page gives 0 and the pager stays still; the interval is fixed when the adapter is
            // first created.
            int autoInterval = 0;
            if (mBirthdaylist.size() > 1) {
                autoInterval = 3000;
            }
            vpBirthDayView.setAdapter(cyPagerAdapter, autoInterval, null);
        }
        cyPagerAdapter.notifyDataSetChanged();
    }

    private void getloopUserList(List<BirthdayBean> userList) {
        mTabAdapter = new CommonAdapter<BirthdayBean>(getContext(), R.layout.item_org_user_birhday,
                userList) {
            @Override
            protected void convert(ViewHolder holder, BirthdayBean userBean, int position) {
                RelativeLayout rlGvUser = (RelativeLayout) holder.getView(R.id.rlGvUser);
                LinearLayout llUserBirthDay = (LinearLayout) holder.getView(R.id.llUserBirthDay);
                ImageView ivUserBir = (ImageView) holder.getView(R.id.iv_birthday_king);
                TextView tvUserName = (TextView) holder.getView(R.id.tv_loop_user_name);
                tvUserName.setText(userBean.getUserName());
                ImageView ivUserPhoto = (ImageView) holder.getView(R.id.iv_loop_user_header);
                GlobalKt.showImg(userBean.getFriendUrl(), ivUserPhoto);
                // Users with isBirthday 1 get the orange oval and the birthday icon; any other
                // value gets a white background and hides the icon, and both branches are needed
                // because grid cells are reused.
                if(userBean.getIsBirthday() == 1){
                    llUserBirthDay.setBackgroundResource(R.drawable.ic_bg_orange_oval);
                    ivUserBir.setVisibility(View.VISIBLE);
                }else {
                    ivUserBir.setVisibility(View.GONE);
                    llUserBirthDay.setBackgroundColor(HomeAttentionFragment.this.getResources().getColor(R.color.white));
                }
                rlGvUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a user opens the wish screen for that user's birthday id,
                        // passing 1 along with it.
                        ActivityUtil.toWishActivity(HomeAttentionFragment.this.getContext(), userBean.getBirthdayId(), 1);
                    }
                });
            }
        };
        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }


    /**
     * Image URLs are taken in list order, so the click position the banner reports indexes
     * mBannerList directly; the banner is reconfigured and restarted on every parse.
     */
    private void getBanner(List<HomeBannerBean> bList) {
        List<String> urls = new ArrayList<>();
        for (HomeBannerBean mBean : bList) {
            urls.add(mBean.getImgUrl());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(urls);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this::OnBannerClick);
        banner.start();
    }

    /**
     * Only event type "2" navigates. Within it, type "0" opens the activity detail and "5" opens
     * the organization detail, while any other type opens the notice detail with that type passed
     * along; e.g. event "2" with type "3" goes to the notice detail with type "3".
     */
    public void OnBannerClick(int position) {
        HomeBannerBean mBean = mBannerList.get(position);
        if (mBean.getEventType().equals("2")) {
            if (mBean.getType().equals("0")) {
                startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", mBean.getRelationId()));
            } else if (mBean.getType().equals("5")) {
                ActivityUtil.toOrgDetail(getContext(), mBean.getRelationId());
            } else {
                startActivity(new Intent(getContext(), NoticeDetailActivity.class).putExtra("type", mBean.getType()).putExtra("id", mBean.getRelationId()));
            }
        }
    }

    /**
     * Sets the visible section in priority order: a non-empty government id shows only the data
     * card; otherwise birthday users show the birthday block; otherwise banners show the banner;
     * otherwise all three are hidden. For example, no id, no birthday users and three banners show
     * only the banner.
     */
    private void getNumPic(GovernmentInfoBean mBean) {
        //政府大数据
        if (StringUtil.isEmpty(mBean.getId())) {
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
            GlobalKt.showImg(mBean.getDataScreenImg(), ivZfNumPic);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the banner when the view is torn down; onDestroy releases it again because the
        // field still refers to the banner after the view is gone.
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroy();
    }

    private void loadHotBanner() {
        // Cache key 7 is read and drawn only while pageNumber is 1; the cached content is parsed
        // even if banners are already shown.
        LocalCacheBean dataBean = null;
        if (pageNumber == 1) {
            dataBean = DbUtils.checkDataBean("", 7);
            if (dataBean != null) {
                topParseData(dataBean.getContent());
            }
        }
        // The lambda below may only capture effectively final locals, so the possibly reassigned
        // dataBean is copied into this variable.
        LocalCacheBean finalDataBean = dataBean;
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getHotBanner());
            HashMap<String, Object> map = new HashMap<>();
            map.put("platform", 2);
            // Parameters go as a map here, whereas the other loaders send a JSON body.
            http.setParamsMap(map);
            http.success(str -> {
                smartRefresh.finishRefresh();
                // Replies are compared with the cache and stored only for page 1; for any other
                // page the reply is parsed without touching the cache.
                if (pageNumber == 1) {
                    if (finalDataBean != null && StringUtil.equals(finalDataBean.getContent(),str)) {
                        return null;
                    }
                    if(finalDataBean != null){
                        finalDataBean.setContent(str);
                        DbUtils.updateDataBean(finalDataBean);
                    }else {
                        DbUtils.saveData("",str,7);
                    }
                }
                topParseData(str);
                return null;
            });
            http.fail(err -> {
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * Clears the banner and hot lists, parses the reply into a JsonObject, and takes the banners
     * array from its data object; it then reads governmentInfo the same way parseData2 does and
     * redraws the banner and the section visibility.
     */
    private void topParseData(String result) {
        if (mBannerList.size() > 0) {
            mBannerList.clear();
        }
        if (mHotList.size() > 0) {
            mHotList.clear();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        JsonObject jsonObject1 = jsonObject.getAsJsonObject("data");
        JsonObject js = gson.fromJson(jsonObject1.toString(), JsonObject.class);
        JsonArray asJsonArray = js.getAsJsonArray("banners");
        JsonObject js1 = gson.fromJson(jsonObject1.toString(), JsonObject.class);
        JsonArray asJsonArray1 = js1.getAsJsonArray("recommends");
        // The TypeToken supplies the generic list type that erasure would otherwise lose; this
        // local named banner shadows the field, while getBanner still works on the field.
        List<HomeBannerBean> banner = gson.fromJson(asJsonArray.toString(), new TypeToken<List<HomeBannerBean>>() {
        }.getType());
        mNumBean = GsonTools.getInstance().changeGsonToBean(result,GovernmentInfoBean.class,"data","governmentInfo");
        mBannerList.addAll(banner);
        getBanner(mBannerList);
        // getNumPic still uses mBirUserList as it was left by the last parseData2, since this
        // method does not touch birthday data.
        getNumPic(mNumBean);
    }
}
