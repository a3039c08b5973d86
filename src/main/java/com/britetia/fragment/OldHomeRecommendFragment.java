/*
 * Shows a paged, pull-to-refresh list of home recommendations of four kinds, each bound to its own
 * item manager in a multi-type adapter and opened in a matching detail screen when tapped.
 * loadData requests one page; for page 1 with an empty list it first shows a locally cached
 * response, then caches the fresh page-one response only when it differs. parseData and
 * parsingHomeJson turn the JSON rows into typed beans in homeRecommendBeanList, the list the
 * adapter reads, and switch load-more off when a page has no rows. A sticky EventBus event,
 * subscribed between onViewCreated and onDestroyView, triggers a separate page-one reload through
 * loadDataHome that replaces the whole list.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freelib.multiitem.adapter.BaseItemAdapter;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.RecommendMessageDetailActivity;
import com.britetia.adapter.RecommendActivityManager;
import com.britetia.adapter.RecommendMessageManager;
import com.britetia.adapter.RecommendOfficialManager;
import com.britetia.adapter.RecommendPolicyManager;
import com.britetia.bean.HomeRecommendActivityBean;
import com.britetia.bean.HomeRecommendBean;
import com.britetia.bean.HomeRecommendMessageBean;
import com.britetia.bean.HomeRecommendOfficialBean;
import com.britetia.bean.HomeRecommendPolicyBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 首页推荐
 */
public class OldHomeRecommendFragment extends BaseFragment {
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private BaseItemAdapter adapter;
    /**
     * The adapter is handed this same list instance, so every load edits it in place and then
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<Object> homeRecommendBeanList = new ArrayList<>();
    /**
     * These codes are compared with the integer "type" field of each JSON row in parsingHomeJson
     * and with bean.getType() in itemClick; a row with any other code is dropped and never reaches
     * the list.
     */
    private static final int TYPE_OFFICIAL = 1;//官方号
    private static final int TYPE_MESSAGE = 2;//消息
    private static final int TYPE_ACTIVITY = 3;//活动
    private static final int TYPE_POLICY = 4;//政策

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts until onDestroyView; because receiveEvent is sticky, a refresh event
        // posted while no view existed is delivered as soon as this call registers.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemDecoration itemDecoration = CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh returns to page 1 and re-enables load-more, which parsingHomeJson may have
        // turned off after an empty page; with no network it only ends the refresh animation.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            if (AppCommonUtil.isNetworkAvailable(getContext())) {
                smartRefresh.setEnableLoadmore(true);
                pageNumber = 1;
                loadData(pageNumber);
            } else {
                smartRefresh.finishRefresh();
            }
        });
        // pageNumber is incremented before the request is made; the fail callback in loadData
        // steps it back, so the next load-more asks for the same page again.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            if (AppCommonUtil.isNetworkAvailable(getContext())) {
                pageNumber++;
                loadData(pageNumber);
            } else {
                smartRefresh.finishLoadmore();
            }
        });
        // Each bean class maps to one item manager, so parsingHomeJson must produce only these
        // four classes for every item to find a manager.
        adapter = new BaseItemAdapter();
        adapter.register(HomeRecommendOfficialBean.class, new RecommendOfficialManager());
        adapter.register(HomeRecommendMessageBean.class, new RecommendMessageManager(getContext()));
        adapter.register(HomeRecommendActivityBean.class, new RecommendActivityManager(getContext()));
        adapter.register(HomeRecommendPolicyBean.class, new RecommendPolicyManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.emptyViewGroup), R.drawable.ic_empty_require, "暂无推荐信息"));
        // Binding before the first load means loadData and loadDataHome only need to fill the list
        // and notify.
        adapter.setDataItems(homeRecommendBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder) {
                itemClick(viewHolder);
            }
        });
        // On first creation pageNumber is 1 and the list is empty, so this call can show cached
        // content before the network answers.
        loadData(pageNumber);
    }

    /**
     * item的点击事件
     */
    private void itemClick(BaseViewHolder viewHolder) {
        Intent intent = null;
        // Every item in the list must be a HomeRecommendBean for this cast to succeed.
        HomeRecommendBean bean = (HomeRecommendBean) viewHolder.getItemData();
        MobclickAgent.onEvent(getContext(), "app_home_content");
        switch (bean.getType()) {
            // Policy items with message type "1600" or "1301" open nothing; the others go through
            // ActivityUtil with the message type parsed as an int, leaving intent null.
            case TYPE_POLICY:
                //政策
                if (!bean.getMessageType().equals("1600") && !bean.getMessageType().equals("1301")) {
                    ActivityUtil.toPolicyDetail(getContext(), bean.getId(), Integer.valueOf(bean.getMessageType()));
                }
                break;
            case TYPE_ACTIVITY:
                //活动
                intent = new Intent(getContext(), AtvDetailActivity.class);
                intent.putExtra("id", bean.getId());
                break;
            case TYPE_MESSAGE:
                //通知公告
                intent = new Intent(getContext(), NoticeDetailActivity.class);
                intent.putExtra("type", bean.getMessageType());
                intent.putExtra("id", bean.getId());
                intent.putExtra("orgId", bean.getOrgId());
                break;
            case TYPE_OFFICIAL:
                //官方资讯
                intent = new Intent(getContext(), RecommendMessageDetailActivity.class);
                intent.putExtra("type", GlobalKt.getTYPE_NEWS());
                intent.putExtra("id", bean.getId());
                intent.putExtra("orgId", bean.getOrgId());
                break;
        }
        // intent stays null for the policy branch and for any type not matched above, so only the
        // activity, message and official branches start a screen here.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The current page, shared by the refresh and load-more listeners, the fail callback in
     * loadData and receiveEvent.
     */
    private int pageNumber = 1;

    /**
     * 获取首页推荐信息
     */
    private void loadData(int pageNum) {
        // HttpKt.http receives a block that configures the request on the builder: URL, query
        // parameters, and success and failure callbacks.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http builder) {
                builder.url = Url.INSTANCE.getHomeRecommendList();
                builder.setParamsMap(new HashMap<>());
                builder.getParamsMap().put("pageSize", GlobalKt.getPageSize());
                builder.getParamsMap().put("pageNumber", pageNum);
                LocalCacheBean localCacheBean = null;
                // The cache is read only for page 1 while nothing is shown, so first open displays
                // cached rows at once but a later refresh of a filled list does not.
                if (pageNum == 1 && homeRecommendBeanList.size() < 1) {
                    localCacheBean = DbUtils.checkDataBean("", 8);
                    if (localCacheBean != null) {
                        parseData(1, localCacheBean.getContent());
                    }
                }
                // A final copy is needed so the anonymous success callback below can capture it.
                LocalCacheBean finalLocalCacheBean = localCacheBean;
                builder.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Both indicators are finished whichever gesture started the request,
                        // before any early return.
                        smartRefresh.finishLoadmore();
                        smartRefresh.finishRefresh();
                        // Example: with cached content C shown, a page-one reply equal to C
                        // returns without reparsing; a reply D updates the cache to D and is
                        // parsed, replacing C; with no cache entry, D is saved as a new one. Later
                        // pages never touch the cache.
                        if (pageNum == 1) {
                            if (finalLocalCacheBean != null && StringUtil.equals(finalLocalCacheBean.getContent(), s)) {
                                return null;
                            } else if (finalLocalCacheBean != null) {
                                finalLocalCacheBean.setContent(s);
                                DbUtils.updateDataBean(finalLocalCacheBean);
                            } else {
                                DbUtils.saveData("", s, 8);
                            }
                        }
                        if (parseData(pageNum, s)) return null;
                        return null;
                    }
                });
                builder.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // The page is rolled back only if it is still the current one: a failed
                        // page 3 returns pageNumber to 2, but if a refresh has since set it to 1
                        // it is left alone.
                        if (pageNum > 1 && pageNumber == pageNum) pageNumber--;
                        GlobalKt.showToast(s);
                        smartRefresh.finishLoadmore();
                        smartRefresh.finishRefresh();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * 解析数据
     */
    private boolean parseData(int pageNum, String result) {
        Gson gson = new Gson();
        // The test is a plain substring match on the whole response; without "data" anywhere,
        // load-more is turned off, the list is kept as it is and true is returned.
        if (!result.contains("data")) {
            smartRefresh.setEnableLoadmore(false);
            return true;
        }
        // Page 1 replaces the list, any later page appends to it.
        if (pageNum == 1) {
            homeRecommendBeanList.clear();
        }
        homeRecommendBeanList.addAll(parsingHomeJson(result));
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * 解析首页推荐数据
     */
    private List<Object> parsingHomeJson(String result) {
        List<Object> list = new ArrayList<>();
        Gson gson = new Gson();
        // Expects an object whose "data" object holds a "rows" array; each row's integer "type"
        // picks the bean class it is parsed into.
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        JsonObject dataJsonObject = jsonObject.getAsJsonObject("data");
        JsonArray rowsJsonArray = dataJsonObject.getAsJsonArray("rows");
        // The end of the list is found by the first page with no rows; any non-empty page turns
        // load-more back on.
        if (rowsJsonArray.size() < 1) {
            smartRefresh.setEnableLoadmore(false);
        } else {
            smartRefresh.setEnableLoadmore(true);
        }
        for (int i = 0; i < rowsJsonArray.size(); i++) {
            JsonElement jsonElement = rowsJsonArray.get(i);
            JsonObject jsonObject1 = jsonElement.getAsJsonObject();
            // Each bean is given the fragment's current context before it is added.
            int type = jsonObject1.get("type").getAsInt();
            if (type == TYPE_OFFICIAL) {
                HomeRecommendOfficialBean bean = gson.fromJson(jsonElement.toString(), HomeRecommendOfficialBean.class);
                bean.setContext(getContext());
                list.add(bean);
            } else if (type == TYPE_MESSAGE) {
                HomeRecommendMessageBean bean = gson.fromJson(jsonElement.toString(), HomeRecommendMessageBean.class);
                bean.setContext(getContext());
                list.add(bean);
            } else if (type == TYPE_ACTIVITY) {
                HomeRecommendActivityBean bean = gson.fromJson(jsonElement.toString(), HomeRecommendActivityBean.class);
                bean.setContext(getContext());
                list.add(bean);
            } else if (type == TYPE_POLICY) {
                HomeRecommendPolicyBean bean = gson.fromJson(jsonElement.toString(), HomeRecommendPolicyBean.class);
                bean.setContext(getContext());
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到刷新事件后重新加载推荐列表
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        // Removing the sticky event stops it from being delivered again when the view is recreated
        // and registers once more.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        if (messageEvent.getWart() == MessageEvent.REFRESH_HOME_LIST) {//刷新目标数据
            pageNumber = 1;
            // Unlike loadData, loadDataHome neither reads nor writes the cache, does not finish
            // the refresh indicators and ignores failures.
            loadDataHome(pageNumber);
        }
    }

    /**
     * 获取首页推荐信息
     */
    private void loadDataHome(int pageNum) {
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getHomeRecommendList();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
                http.getParamsMap().put("pageNumber", pageNum);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String result) {
                        // The list is cleared on every success, whatever pageNum was requested, so
                        // the reply always replaces the whole list.
                        homeRecommendBeanList.clear();
                        homeRecommendBeanList.addAll(parsingHomeJson(result));
                        adapter.notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        return null;
                    }
                });
                return null;
            }
        });
    }

}
