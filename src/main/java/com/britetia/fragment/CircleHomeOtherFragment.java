/*
 * Shows a paged list of a circle's posts, optionally narrowed to one topic. Type 0 reads the hot
 * endpoint; any other type reads the latest endpoint and also sends the type in the request.
 * onViewCreated wires up the list and load-more, then loadData builds the request. For a first
 * page with nothing shown yet, loadData renders the cached reply first, and the network reply then
 * updates both the cache and the list through initData. pageNumber is shared by load-more,
 * refreshData and the reply handlers, which use it to drop stale replies and to roll back failed
 * pages.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.CircleHotPostAdapter;
import com.britetia.bean.PostBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleHomeOtherFragment extends BaseFragment {
    private View view;
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private CircleHotPostAdapter adapter;
    /**
     * Backing list handed to the adapter; initData clears and appends to this same object, so the
     * adapter never needs a new list.
     */
    private List<PostBean> list = new ArrayList<>();
    private String orgId;//圈子id
    private String topicId;//标签id
    private int type;//0热门 1最新
    /**
     * 1-based page of the latest request: load-more raises it before loading, refreshData resets
     * it to 1, and a failed later page lowers it back.
     */
    private int pageNumber = 1;

    /**
     * When the system re-creates the fragment through this constructor, onCreate fills orgId,
     * topicId and type from the bundle written by onSaveInstanceState.
     */
    public CircleHomeOtherFragment() {
    }

    @SuppressLint("ValidFragment")
    public CircleHomeOtherFragment(String orgId, int type) {
        this.orgId = orgId;
        this.type = type;
    }


    @SuppressLint("ValidFragment")
    public CircleHomeOtherFragment(String orgId, String topicId, int type) {
        this.orgId = orgId;
        this.topicId = topicId;
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the values set by the constructor stay.
        if (savedInstanceState != null) {
            orgId = savedInstanceState.getString("orgId");
            topicId = savedInstanceState.getString("topicId");
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orgId", orgId);
        outState.putString("topicId", topicId);
        outState.putInt("type", type);
    }

    /**
     * Public reload from page 1 that also re-enables load-more and clears a no-more-data state
     * left by a short page. It dereferences smartRefresh, so it may only be called after
     * onViewCreated. The shown list stays until the reply arrives, so this path skips the cache
     * read.
     */
    public void refreshData() {
        pageNumber = 1;
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.resetNoMoreData();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_home_other, container, false);
        return view;

    }

    @Override
    public void onViewCreated(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        initRefresh();
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.tv_empty), -1, "这里空空如也~"));

        adapter = new CircleHotPostAdapter(getContext(), list, R.layout.item_hot_post_list, type);

        recyclerView.setAdapter(adapter);


        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        // Raises the page before loading, e.g. from 2 to 3; if page 3 then fails, loadData's fail
        // handler moves it back to 2.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });

    }


    private void loadData() {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("orgId", orgId);
            // With no topic, topicId is null, and org.json's put removes the key rather than
            // storing a null.
            mJSONObject.put("friendsTopic", topicId);
            mJSONObject.put("pageSize", GlobalKt.getPageSize());
            mJSONObject.put("pageNumber", pageNumber);
            // Type 0 is left out of the request, since the hot endpoint already selects it.
            if(type > 0){
                mJSONObject.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //缓存
        // The key joins type, orgId and a topic tab's topic id, so hot, latest and each topic's
        // lists of the same circle are cached apart; 41 is the cache kind, and the same key is
        // used when saving.
        String cacheKey = type + orgId + (topicId == null ? "" : topicId);
        LocalCacheBean localCacheBean = null;
        // The cache is read only for a first page when nothing is shown yet, so the screen fills
        // before the network replies; otherwise finalLocalCacheBean stays null.
        if (pageNumber == 1&&list.size() < 1) {
            localCacheBean = DbUtils.checkDataBean(cacheKey, 41);
            if (null != localCacheBean) {
                initData(localCacheBean.getContent());
                pageNumber = 1;
            }
        }
        LocalCacheBean finalLocalCacheBean = localCacheBean;
        // Snapshot of the page this call asked for, since load-more or refreshData can change
        // pageNumber before the reply arrives.
        final int requestPage = pageNumber;
        HttpKt.http(it -> {
            if (type == 0) {
                it.setUrl(Url.INSTANCE.getOrgMessageEssencesPost());
            } else {
                it.setUrl(Url.INSTANCE.getOrgMessageLastPost());
            }
            it.setParamsJson(mJSONObject);
            it.success(s -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                // Only first-page replies touch the cache. A reply equal to the cached text that
                // is already on screen stops here, so the list is left as shown.
                if (requestPage == 1) {
                    if (finalLocalCacheBean != null) {
                        if (StringUtil.equals(finalLocalCacheBean.getContent(), s)) {
                            return null;
                        }
                    }

                    if (null != finalLocalCacheBean) {
                        finalLocalCacheBean.setContent(s);
                        DbUtils.updateDataBean(finalLocalCacheBean);
                    } else {
                        // Taken whenever no cache row was read in this call, which includes every
                        // refreshData while items are shown.
                        DbUtils.saveData(cacheKey, s, 41);
                    }
                }
                initData(s);
                return null;
            });
            it.fail(s -> {
                // Rolls back only while no later action has moved the page. For example, a failed
                // page 3 with pageNumber still 3 goes back to 2, so the next load-more asks for
                // page 3 again; page 1 is never rolled back.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }


    /**
     * Used for both cached and network text. The list is cleared when pageNumber is 1 or the
     * reply's pageNo is 1, so a first page replaces and later pages append. A reply shorter than
     * the page size, e.g. 7 rows with a size of 10, ends load-more; a full page re-opens it.
     */
    private void initData(String s) {


        List<PostBean> postBeans = GsonTools.parseJsonList(s, PostBean.class, "rows", "data");

        //刷新
        int pageNo = GsonTools.getGsonInt(s, "pageNo");
        if (pageNumber == 1) {
            list.clear();
        }

        if (pageNo == 1) {
            list.clear();

        }
        //显示数据
        if (postBeans.size() > 0) {
            list.addAll(postBeans);
        }

        adapter.notifyDataSetChanged();
        if (postBeans.size() < GlobalKt.getPageSize()) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        } else {
            smartRefresh.resetNoMoreData();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
