/*
 * Shows a home feed made of a header and a paged list of mixed feed items. The header holds a
 * banner carousel, a grid of hot recommendations, shortcut tiles with badges, a certified-firm
 * count and a data-screen card. onViewCreated builds the adapter and its header, wires
 * pull-to-refresh and load-more, and starts three independent requests: the feed, the hot banners
 * and the firm count. For the first page, feed and banner replies are cached locally under keys 12
 * and 7. Cached content is drawn at once and replaced only when the network reply differs. A
 * sticky EventBus refresh event reloads page one through a separate, cache-free path.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freelib.multiitem.adapter.BaseItemAdapter;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.AuthFirmActivity;
import com.britetia.activity.BirthdayManageActivity;
import com.britetia.activity.DynamicListActivity;
import com.britetia.activity.MsgListActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.OrgAddActivity;
import com.britetia.activity.OrgEpidemicListActivity;
import com.britetia.activity.ScheduleListActivity;
import com.britetia.adapter.ActivityManager;
import com.britetia.adapter.BirthdayManager;
import com.britetia.adapter.HomePolicyManager;
import com.britetia.adapter.MembersJoinManager;
import com.britetia.adapter.NewsManager;
import com.britetia.adapter.OrgBirthdayManager;
import com.britetia.bean.GovernmentInfoBean;
import com.britetia.bean.HomeAttentionActivityBean;
import com.britetia.bean.HomeAttentionBean;
import com.britetia.bean.HomeAttentionBirthdayBean;
import com.britetia.bean.HomeAttentionMembersJoinBean;
import com.britetia.bean.HomeAttentionNewsBean;
import com.britetia.bean.HomeAttentionOrgBirthdayBean;
import com.britetia.bean.HomeAttentionPolicyBean;
import com.britetia.bean.HomeBannerBean;
import com.britetia.bean.HomeHotBean;
import com.britetia.bean.HomeTopMsgBean;
import com.britetia.bean.UserBirthDayBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GlideImageLoader;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.widgets.BradgeView;
import com.britetia.utils.widgets.NoScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OldHomeAttentionFragment extends BaseFragment {

    private View view;
    private EmptyRecyclerView rvAttention;
    private SmartRefreshLayout smartRefresh;
    private BaseItemAdapter adapter;
    /**
     * Page to request next: set back to 1 by a refresh, raised by load-more, and lowered again by
     * loadData's failure handler when that page failed.
     */
    private int pageNumber = 1;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, then followed by
     * notifyDataSetChanged, so the adapter and the fragment work on one list.
     */
    private List<Object> homeAttentionBeanList = new ArrayList<>();
    /**
     * Page number echoed by the server in data.pageNo, copied into each birthday entry built by
     * parsingHomeJson.
     */
    private int pageNo = 1;

    private Banner banner;
    private NoScrollGridView mGridView;
    private List<HomeBannerBean> mBannerList = new ArrayList<>();
    private List<HomeHotBean> mHotList = new ArrayList<>();
    private BradgeView bgHomeRc, bgHomeDt, bgHomeSh, bgHomeXx;
    private RelativeLayout rlHomeRc, rlHomeDt, rlHomeSh, rlHomeXx;
    private RelativeLayout rlAuthFirm;
    private TextView tvAuthNum;
    private LinearLayout llHotTj, llNoView;
    private CommonAdapter mHotAdapter;
    private CardView cvZfNumPic;
    private ImageView ivZfNumPic;

    private static final int TYPE_ACTIVITY = 0;  //活动
    private static final int TYPE_NEWS = 1;  //动态
    private static final int TYPE_REQUIRE = 2;
    private static final int TYPE_NOTICE = 3;  //资讯
    private static final int TYPE_PARTY = 4;  //党建公益
    private static final int TYPE_FRIENDS_JOIN = 5;  //社交加入
    private static final int TYPE_MEMBERS_JOIN = 6;  //社区加入
    private static final int TYPE_ORG_BIRTHDAY = 7;  //组织生日
    private TextView tvTopContent;
    /**
     * Set by topParseData from data.governmentInfo; read by the data-screen card's click handler
     * to build its URL.
     */
    GovernmentInfoBean numBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.old_fragment_home_attention_page, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that itemClick's analytics call and the adapter re-creation in response handlers
        // can reach the root view later.
        this.view = view;
        // Paired with the unregister in onDestroyView. Because receiveEvent is a sticky
        // subscriber, a pending REFRESH_HOME_LIST is delivered as soon as this registration
        // happens.
        EventBus.getDefault().register(this);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvAttention = view.findViewById(R.id.rv_attention);
        // Must run before any request is sent, because getHeadView fills the header view fields
        // that every response handler writes to.
        initAdapter(view);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Resetting pageNumber to 1 first makes loadData and parseData treat the reply as a first
        // page: the list is cleared and the cache is compared. Offline, only the spinner is
        // stopped.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            if (AppCommonUtil.isNetworkAvailable(getContext())) {
                pageNumber = 1;
                loadData();
                loadHotBanner();
                loadFirmNum();
            } else {
                smartRefresh.finishRefresh();
            }
        });
        // The page is raised before the request is built, so the request asks for the new page;
        // loadData's failure handler undoes the increment.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            if (AppCommonUtil.isNetworkAvailable(getContext())) {
                pageNumber++;
                loadData();
            } else {
                smartRefresh.finishLoadmore();
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        rvAttention.setLayoutManager(layoutManager2);
        // Initial load: the three requests are independent and their replies may arrive in any
        // order.
        loadData();
        loadHotBanner();
        loadFirmNum();
    }

    /**
     * BaseItemAdapter chooses a view manager by the runtime class of each item, so parsingHomeJson
     * must only produce classes registered here.
     */
    private void initAdapter(@NotNull View view) {
        adapter = new BaseItemAdapter();
        adapter.register(HomeAttentionBirthdayBean.class, new BirthdayManager());
        adapter.register(HomeAttentionNewsBean.class, new NewsManager(getContext()));
        adapter.register(HomeAttentionActivityBean.class, new ActivityManager(getContext()));
        adapter.register(HomeAttentionMembersJoinBean.class, new MembersJoinManager());
        adapter.register(HomeAttentionOrgBirthdayBean.class, new OrgBirthdayManager());
        adapter.register(HomeAttentionPolicyBean.class, new HomePolicyManager(getContext()));
        rvAttention.setAdapter(adapter);
        adapter.setDataItems(homeAttentionBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder) {
                itemClick(holder);
            }
        });
        // The header is attached once per initAdapter call; the header's child views are stored in
        // fields by getHeadView.
        adapter.addHeadView(getHeadView(view));
    }

    private View getHeadView(View v) {
        // Inflated without a parent. Every header child view is cached into fields here, and later
        // network callbacks update those fields.
        View view = View.inflate(getContext(), R.layout.old_layout_home_top_item, null);
        banner = view.findViewById(R.id.bannerHome);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounded corners with a 20-pixel radius, recomputed from the banner's current
                // size each time the outline is requested.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20f);
            }
        });
        banner.setClipToOutline(true);
        bgHomeRc = view.findViewById(R.id.bgHomeRc);
        bgHomeDt = view.findViewById(R.id.bgHomeDt);
        bgHomeSh = view.findViewById(R.id.bgHomeSh);
        bgHomeXx = view.findViewById(R.id.bgHomeXx);
        rlHomeRc = view.findViewById(R.id.rlHomeRc);
        rlHomeDt = view.findViewById(R.id.rlHomeDt);
        rlHomeSh = view.findViewById(R.id.rlHomeSh);
        rlHomeXx = view.findViewById(R.id.rlHomeXx);
        rlAuthFirm = view.findViewById(R.id.rlAuthFirm);
        tvAuthNum = view.findViewById(R.id.tvAuthNum);
        tvTopContent = view.findViewById(R.id.tvTopContent);
        mGridView = view.findViewById(R.id.noGridView);
        llHotTj = view.findViewById(R.id.llHotTj);
        llNoView = view.findViewById(R.id.llNoView);
        cvZfNumPic = view.findViewById(R.id.cvZfNumPic);
        ivZfNumPic = view.findViewById(R.id.ivZfNumPic);
        cvZfNumPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is host + "/" + dataScreenUrl with orgId, userId, digitalCommerce and
                // type as query parameters. It reads numBean, which topParseData sets. The card is
                // only made visible by getNumPic when numBean has a non-empty id.
                String url = Url.INSTANCE.getHost() + "/" + numBean.getDataScreenUrl() + "?orgId=" + numBean.getOrgId()
                        + "&userId=" + numBean.getUserId() + "&digitalCommerce=" + numBean.getDigitalCommerce() + "&type=" + numBean.getOrgType();
                ActivityUtil.toH5WebActivity(getContext(), url);
            }
        });
        view.findViewById(R.id.tv_add_org).setOnClickListener(clickedView -> {
            startActivity(new Intent(getContext(), OrgAddActivity.class));
        });
        rlHomeRc.setOnClickListener(clickedView -> {
            // Uses the context of the fragment root passed in as v, not the clicked tile.
            MobclickAgent.onEvent(v.getContext(), "app_home_remind");
            startActivity(new Intent(getContext(), ScheduleListActivity.class));
        });
        rlHomeDt.setOnClickListener(clickedView -> {
            startActivity(new Intent(getContext(), DynamicListActivity.class));
        });
        rlHomeSh.setOnClickListener(clickedView -> {
            // Both message tiles open MsgListActivity and differ only in MSG_TYPE_KEY: 2 here and
            // 3 for the next tile.
            startActivity(new Intent(getContext(), MsgListActivity.class).putExtra("MSG_TYPE_KEY", 2));
        });
        rlHomeXx.setOnClickListener(clickedView -> {
            startActivity(new Intent(getContext(), MsgListActivity.class).putExtra("MSG_TYPE_KEY", 3));
        });
        rlAuthFirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the firm page with type 1; hot-grid items open the same screen with type 0
                // or 2.
                startActivity(new Intent(getContext(), AuthFirmActivity.class).putExtra("type", 1));
            }
        });
        return view;
    }

    private void getHotAtv(List<HomeHotBean> mHotList) {
        // A new adapter is built on every call, so each banner reply replaces the whole grid
        // binding rather than updating it.
        mHotAdapter = new CommonAdapter<HomeHotBean>(getContext(), R.layout.item_home_hot_atv, mHotList) {

            @Override
            protected void convert(ViewHolder holder, HomeHotBean baseBean, int position) {
                CardView cvHot = holder.getView(R.id.cvHot);
                ImageView imgHotPic = holder.getView(R.id.imgHotPic);
                TextView tvHotMsg = holder.getView(R.id.tvHotMsg);

                tvHotMsg.setText(baseBean.getTitle());
                // Image is loaded through the shared helper with 50 as its extra argument.
                GlobalKt.showImgDefault(baseBean.getImgUrl(), imgHotPic, 50);

                cvHot.setOnClickListener(v -> {
                    // Routing: eventType "2" dispatches on type. "0" opens activity detail, "5"
                    // opens org detail, "6" and "7" open the firm screen with type 0 and 2, and
                    // any other type opens notice detail with the type passed through. eventType
                    // "3" opens the epidemic list; other event types do nothing. Both getters must
                    // be non-null because equals is called on them.
                    if (baseBean.getEventType().equals("2")) {
                        if (baseBean.getType().equals("0")) {
                            startActivity(new Intent(getContext(), AtvDetailActivity.class)
                                    .putExtra("id", baseBean.getRelationId()));
                        } else if (baseBean.getType().equals("5")) {
                            ActivityUtil.toOrgDetail(getContext(), baseBean.getRelationId());
                        } else if (baseBean.getType().equals("6")) {
                            startActivity(new Intent(getContext(), AuthFirmActivity.class).putExtra("type", 0));
                        } else if (baseBean.getType().equals("7")) {
                            startActivity(new Intent(getContext(), AuthFirmActivity.class).putExtra("type", 2));
                        } else {
                            startActivity(new Intent(getContext(), NoticeDetailActivity.class)
                                    .putExtra("type", baseBean.getType()).putExtra("id", baseBean.getRelationId()));
                        }
                    } else if (baseBean.getEventType().equals("3")) {
                        startActivity(new Intent(getContext(), OrgEpidemicListActivity.class));
                    }
                });
            }
        };
        mGridView.setAdapter(mHotAdapter);
        mHotAdapter.notifyDataSetChanged();
    }

    /**
     * 热门轮播banner
     **/
    private void getBanner(List<HomeBannerBean> bannerList) {
        // URLs are collected in list order, so a carousel position is also an index into
        // mBannerList for OnBannerClick.
        List<String> imagesLists = new ArrayList<>();
        for (HomeBannerBean bannerBean : bannerList) {
            imagesLists.add(bannerBean.getImgUrl());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imagesLists);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Each slide stays 3000 ms; start is called only after every option is set.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this::OnBannerClick);
        banner.start();
    }

    private void getNumPic(GovernmentInfoBean numBean) {
        // The card is hidden when governmentInfo has no id; otherwise it is shown and loaded with
        // dataScreenImg.
        if (StringUtil.isEmpty(numBean.getId())) {
            cvZfNumPic.setVisibility(View.GONE);
        } else {
            cvZfNumPic.setVisibility(View.VISIBLE);
            GlobalKt.showImg(numBean.getDataScreenImg(), ivZfNumPic);
        }
    }

    /**
     * 轮播图点击事件
     **/
    public void OnBannerClick(int position) {
        // position indexes mBannerList, which topParseData filled in the same order as the
        // carousel images.
        HomeBannerBean banner = mBannerList.get(position);
        // Banner clicks only act on eventType "2". Type "0" goes to activity detail, "5" to org
        // detail, and anything else to notice detail; unlike the hot grid there are no "6", "7" or
        // eventType "3" branches.
        if (banner.getEventType().equals("2")) {
            if (banner.getType().equals("0")) {
                startActivity(new Intent(getContext(), AtvDetailActivity.class)
                        .putExtra("id", banner.getRelationId()));
            } else if (banner.getType().equals("5")) {
                ActivityUtil.toOrgDetail(getContext(), banner.getRelationId());
            } else {
                startActivity(new Intent(getContext(), NoticeDetailActivity.class)
                        .putExtra("type", banner.getType()).putExtra("id", banner.getRelationId()));
            }
        }
    }

    private void loadMsgData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHomeMessage();
            http.setParamsMap(new HashMap<>());
            http.success(json -> {
                Gson gson = new Gson();
                HomeTopMsgBean topMsgBean = gson.fromJson(gson.fromJson(json, JsonObject.class)
                        .getAsJsonObject("data").toString(), HomeTopMsgBean.class);
                // parseInt requires schedule and dynamic to be numeric strings, or it throws.
                int schedule = Integer.parseInt(topMsgBean.getSchedule());
                int dynamic = Integer.parseInt(topMsgBean.getDynamic());
                int check = topMsgBean.getCheck();
                int system = topMsgBean.getSystem();
                bgHomeRc.setCountText(schedule);
                bgHomeDt.setCountText(dynamic);
                bgHomeSh.setCountText(check);
                bgHomeXx.setCountText(system);
                return null;
            });
            http.fail(oError -> null);
            return null;
        });
    }

    private void loadFirmNum() {
        // Request body: type 1, the global page size and the current pageNumber. A failure while
        // filling it is only printed, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("type", 1);
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRecommendFirm();
            http.paramsJson = json;
            http.success(json1 -> {
                JsonObject jsonObject = new Gson().fromJson(json1, JsonObject.class);
                // Expects data.number as an integer and writes it to the firm-count label. On
                // failure the label keeps its previous text.
                int number = jsonObject.getAsJsonObject("data").getAsJsonObject().get("number").getAsInt();
                tvAuthNum.setText(number + "");
                return null;
            });
            http.fail(oError -> null);
            return null;
        });
    }

    /**
     * 获取热门数据
     */
    private void loadHotBanner() {
        // The cache is only read on the very first load (page 1 with no banners yet). Under key 7
        // it is parsed at once so the header shows content before the network replies.
        LocalCacheBean bean = null;
        if (pageNumber == 1 && mBannerList.size() < 1) {
            bean = DbUtils.checkDataBean("", 7);
            if (bean != null) {
                String content = bean.getContent();
                topParseData(content);
            }
        }
        LocalCacheBean finalBean = bean;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHotBanner();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("platform", 2);
            http.success(json -> {
                // Any successful reply ends the refresh spinner, which the refresh listener
                // started.
                smartRefresh.finishRefresh();
                if (pageNumber == 1) {
                    // If the reply equals the cached text, the header already shows it, so parsing
                    // is skipped. When the cache was not consulted (banners already loaded),
                    // finalBean is null and saveData is called instead of an update.
                    if (finalBean != null && StringUtil.equals(finalBean.getContent(), json)) {
                        return null;
                    }
                    if (finalBean != null) {
                        finalBean.setContent(json);
                        DbUtils.updateDataBean(finalBean);
                    } else {
                        DbUtils.saveData("", json, 7);
                    }
                }
                topParseData(json);
                return null;
            });
            http.fail(oError -> {
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    private void topParseData(String json) {
        // Both lists are emptied before refilling, so each reply fully replaces the header
        // content.
        if (mBannerList.size() > 0) {
            mBannerList.clear();
        }
        if (mHotList.size() > 0) {
            mHotList.clear();
        }
        Gson gson = new Gson();
        // data must hold "banners" and "recommends" arrays. A missing one yields null, and the
        // following toString call throws.
        JsonObject summaryJsonObject = gson.fromJson(json, JsonObject.class).getAsJsonObject("data");
        JsonArray banners = gson.fromJson(summaryJsonObject.toString(), JsonObject.class).getAsJsonArray("banners");
        JsonArray hots = gson.fromJson(summaryJsonObject.toString(), JsonObject.class).getAsJsonArray("recommends");
        List<HomeBannerBean> banner = gson.fromJson(banners.toString(), new TypeToken<List<HomeBannerBean>>() {
        }.getType());
        List<HomeHotBean> hot = gson.fromJson(hots.toString(), new TypeToken<List<HomeHotBean>>() {
        }.getType());
        String[] strings = {"data", "governmentInfo"};
        // The path data → governmentInfo is mapped into GovernmentInfoBean.
        numBean = GsonTools.getInstance().changeGsonToBean(json, GovernmentInfoBean.class, strings);
        mBannerList.addAll(banner);
        mHotList.addAll(hot);
        // The hot section is only shown when at least one recommendation came back.
        if (mHotList.size() > 0) {
            llHotTj.setVisibility(View.VISIBLE);
        } else {
            llHotTj.setVisibility(View.GONE);
        }
        getHotAtv(mHotList);
        getBanner(mBannerList);
        getNumPic(numBean);
    }

    private void loadData() {
        // Captures the page this request is for, so the callbacks can detect that a refresh or
        // another load-more changed pageNumber in the meantime.
        final int requestPage = pageNumber;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAllList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            LocalCacheBean bean = null;
            // On the first load only, the cache under key 12 is parsed immediately. parseData
            // clears and fills the list, so cached rows show before the network answers.
            if (pageNumber == 1 && homeAttentionBeanList.size() < 1) {
                bean = DbUtils.checkDataBean("", 12);
                if (bean != null) {
                    String content = bean.getContent();
                    parseData(content);
                }
            }
            LocalCacheBean finalBean = bean;
            http.success(json -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                if (adapter == null) {
                    initAdapter(view);
                }
                // For page 1, a reply identical to the cache returns early. The screen and spinner
                // were already handled when parseData processed the cached copy. A different reply
                // updates the cache entry, or creates it when none was read.
                if (requestPage == 1) {
                    if (finalBean != null && StringUtil.equals(finalBean.getContent(), json)) {
                        return null;
                    }
                    if (finalBean != null) {
                        finalBean.setContent(json);
                        DbUtils.updateDataBean(finalBean);
                    } else {
                        DbUtils.saveData("", json, 12);
                    }
                }
                // parseData returns true on its no-data branch, which has already stopped the
                // load-more spinner; otherwise both spinners are stopped here.
                if (parseData(json)) return null;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                return null;
            });
            http.fail(oError -> {
                // Rolls the page back only if it is still the failed one. For example, page 3
                // fails while pageNumber is 3, so it becomes 2 and the next load-more asks for 3
                // again. If a refresh set it to 1 meanwhile, it stays 1.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                GlobalKt.showToast(oError);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                return null;
            });
            return null;
        });
    }

    private boolean parseData(String json) {
        // Uses the field pageNumber, not the request's page: the first page clears the list and
        // ends the refresh spinner.
        if (pageNumber == 1) {
            smartRefresh.finishRefresh();
            homeAttentionBeanList.clear();
        }
        // A plain text search for "data" anywhere in the reply. If it is absent, load-more is
        // turned off, the empty view is shown, HOME_TO_RECOMMEND is posted and true is returned.
        if (!json.contains("data")) {
            smartRefresh.finishLoadmore();
            smartRefresh.setEnableLoadmore(false);
            tvTopContent.setVisibility(View.GONE);
            llNoView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.HOME_TO_RECOMMEND));
            initData();
            return true;
        }
        homeAttentionBeanList.addAll(parsingHomeJson(json));
        // The size check covers the whole list, so an empty later page leaves the earlier items
        // and the header text visible.
        if (homeAttentionBeanList.size() == 0) {
            tvTopContent.setVisibility(View.GONE);
            llNoView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.HOME_TO_RECOMMEND));
        } else {
            tvTopContent.setVisibility(View.VISIBLE);
            llNoView.setVisibility(View.GONE);
        }
        initData();
        return false;
    }

    private List<Object> parsingHomeJson(String json) {
        List<Object> baseBeans = new ArrayList<>();
        Gson gson = new Gson();
        // Expects data.rows and data.pageNo; pageNo is stored before the rows are converted.
        JsonObject object = gson.fromJson(json, JsonObject.class).get("data").getAsJsonObject();
        JsonArray jsonArray = object.getAsJsonArray("rows");
        pageNo = object.get("pageNo").getAsInt();
        // An empty page switches load-more off; any non-empty page switches it back on.
        if (jsonArray.size() < 1) {
            smartRefresh.setEnableLoadmore(false);
        } else {
            smartRefresh.setEnableLoadmore(true);
        }
        // One list shared by every type-7 row on this page: each such row appends an entry, and
        // all birthday beans point at this same list. A birthday bean reaches the feed only when
        // the page's last row has type 7. For example, rows of types 7, 7, 0 yield only the
        // activity bean.
        List<UserBirthDayBean> dayBeans = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement jsonElement = jsonArray.get(i);
            // Every row must carry numeric type and actType fields. Rows whose type matches no
            // branch, such as 2, 3 or 4, are dropped.
            int type = jsonElement.getAsJsonObject().get("type").getAsInt();
            int actType = jsonElement.getAsJsonObject().get("actType").getAsInt();
            if (type == TYPE_NEWS) {
                HomeAttentionNewsBean bean = gson.fromJson(jsonElement.toString(), HomeAttentionNewsBean.class);
                bean.setContext(getContext());
                baseBeans.add(bean);
            } else if (type == TYPE_ACTIVITY) {
                HomeAttentionActivityBean bean = gson.fromJson(jsonElement.toString(), HomeAttentionActivityBean.class);
                bean.setContext(getContext());
                baseBeans.add(bean);
            } else if (type == TYPE_MEMBERS_JOIN || type == TYPE_FRIENDS_JOIN) {
                HomeAttentionMembersJoinBean bean = gson.fromJson(jsonElement.toString(), HomeAttentionMembersJoinBean.class);
                bean.setContext(getContext());
                baseBeans.add(bean);
            } else if (type == TYPE_ORG_BIRTHDAY) {
                // 组织生日合并为一条，只在最后一行时加入列表
                HomeAttentionOrgBirthdayBean bean = gson.fromJson(jsonElement.toString(), HomeAttentionOrgBirthdayBean.class);
                bean.setContext(getContext());
                UserBirthDayBean bean1 = new UserBirthDayBean();
                bean1.setUserId(bean.getUserId());
                bean1.setUserUrl(bean.getFriendUrl());
                bean1.setUserName(bean.getFriendName());
                bean1.setOrgId(bean.getOrgId());
                bean1.setPageNo(pageNo);
                dayBeans.add(bean1);
                bean.setUserBirthDays(dayBeans);
                if (i + 1 == jsonArray.size()) {
                    baseBeans.add(bean);
                }
            }
        }
        return baseBeans;
    }

    private void initData() {
        // A full data-set refresh, used after every change to the shared list.
        adapter.notifyDataSetChanged();
    }

    private void itemClick(BaseViewHolder holder) {
        // The cast requires every feed item class to be a HomeAttentionBean.
        HomeAttentionBean bean = ((HomeAttentionBean) holder.getItemData());
        MobclickAgent.onEvent(view.getContext(), "app_home_recommend_content");
        Intent intent;
        // Type 0 opens activity detail. Type 1 opens notice detail as news with its orgId. Type 7
        // opens birthday management, passing isAdmin as "type". Type 8 returns early for actType
        // 1600 or 1301; otherwise it opens policy detail directly, then continues into default so
        // no Intent is started. Other types do nothing.
        switch (bean.getType()) {
            case 0:
                intent = new Intent(getContext(), AtvDetailActivity.class);
                intent.putExtra("id", bean.getId());
                break;
            case 1:
                intent = new Intent(getContext(), NoticeDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_NEWS());
                intent.putExtra("id", bean.getId());
                intent.putExtra("orgId", bean.getOrgId());
                break;
            case 7:
                intent = new Intent(getContext(), BirthdayManageActivity.class);
                intent.putExtra("orgId", bean.getOrgId());
                intent.putExtra("type", bean.getIsAdmin());
                break;
            case 8:
                if (bean.getActType() == 1600 || bean.getActType() == 1301) {
                    return;
                }
                ActivityUtil.toPolicyDetail(getContext(), bean.getId(), bean.getActType());
            default:
                intent = null;
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the carousel before the view goes away, and then unregisters from EventBus to
        // match onViewCreated.
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // The banner field is not cleared in onDestroyView, so the release is repeated here
        // whenever it was set.
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Because it is sticky, an event posted while no view was
     * registered still arrives on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent op) {
        // Any received sticky event is removed, so it is not delivered again. Only
        // REFRESH_HOME_LIST triggers a reload of page one.
        EventBus.getDefault().removeStickyEvent(op);
        if (op.getWart() == MessageEvent.REFRESH_HOME_LIST) {
            pageNumber = 1;
            loadDataHome();
        }
    }

    private void loadDataHome() {
        // Requests the same first page as loadData, but it does not read or write the cache, does
        // not check for stale pages, does not touch the refresh spinners, and ignores failures.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAllList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(json -> {
                if (adapter == null) {
                    initAdapter(view);
                }
                if (pageNumber == 1) {
                    homeAttentionBeanList.clear();
                }
                // Mirrors parseData's handling: a reply without "data" disables load-more, shows
                // the empty view and posts HOME_TO_RECOMMEND.
                if (!json.contains("data")) {
                    smartRefresh.finishLoadmore();
                    smartRefresh.setEnableLoadmore(false);
                    tvTopContent.setVisibility(View.GONE);
                    llNoView.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.HOME_TO_RECOMMEND));
                    initData();
                    return null;
                }
                homeAttentionBeanList.addAll(parsingHomeJson(json));
                // As in parseData, the empty view and recommend event depend on the whole list
                // being empty after the new rows are appended.
                if (homeAttentionBeanList.size() == 0) {
                    tvTopContent.setVisibility(View.GONE);
                    llNoView.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.HOME_TO_RECOMMEND));
                } else {
                    tvTopContent.setVisibility(View.VISIBLE);
                    llNoView.setVisibility(View.GONE);
                }
                initData();
                return null;
            });
            http.fail(oError -> null);
            return null;
        });
    }
}
