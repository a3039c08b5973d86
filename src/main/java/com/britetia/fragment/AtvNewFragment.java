/*
 * Shows the newest activities as a paged list with pull-to-refresh and load-more, sharing one page
 * counter between them. onViewCreated sets up the refresh layout and the recycler view, then loads
 * the first page. loadData shows the copy in cache slot 16 while the list is empty, then fetches
 * the page and writes a changed first-page reply back to that slot. parseData replaces or extends
 * the list that the adapter and the click handler both read. A tap on a row opens the activity
 * detail screen with the item's id.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.adapter.news.AtvOrgAdapter;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 新活动
 */

public class AtvNewFragment extends BaseFragment {

    private EmptyRecyclerView rvAtvList;
    private AtvOrgAdapter mAtvAdapter;
    /**
     * Mutated in place because the adapter and the click handler both hold this object; positions
     * in the view index straight into it.
     */
    private List<AtvOrgListBean> mAtvList = new ArrayList<>();
    /**
     * The one-based page to fetch next: reset to 1 on refresh, raised on load-more, and lowered
     * when that later page fails.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout smartRefresh;

    /**
     * Holds the inflated root so the empty-state layout can be found in initRecyclerView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_atv_new, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvAtvList = view.findViewById(R.id.recyclerView);

        initRefresh();
        initRecyclerView();

        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Resetting the no-more-data flag is needed because a short page earlier in the session
        // turns load-more off.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();

            // Refreshing this list also posts the top-list refresh event for any subscriber
            // elsewhere.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_ATV_TOP_LIST));
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvAtvList.setLayoutManager(layoutManager);

        rvAtvList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.emptyRl), R.drawable.ic_empty_news, "暂无活动"));
        mAtvAdapter = new AtvOrgAdapter(getContext(), mAtvList, R.layout.layout_new_atv_item, 0);
        rvAtvList.setAdapter(mAtvAdapter);

        mAtvAdapter.setOnItemClickListner((v, position) -> {
            AtvOrgListBean bean = mAtvList.get(position);
            // The detail screen receives the activity's id under the "id" extra.
            startActivity(new Intent(getContext(), AtvDetailActivity.class)
                    .putExtra("id", bean.getId())
            );
        });
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        // Only page size and number are sent; a put failure is logged and the request still goes
        // out.
        try {
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalCacheBean cacheBean = null;
        // The cache is consulted only on a first load with no rows shown. On a later refresh
        // cacheBean is null, so success saves a new entry rather than updating one.
        if (pageNumber == 1 && mAtvList.size() < 1) {
            cacheBean = DbUtils.checkDataBean("", 16);
            if (cacheBean != null) {
                parseData(cacheBean.getContent());
            }
        }

        LocalCacheBean finalCacheBean = cacheBean;
        // Fixed at request time so the callbacks can tell a stale later-page reply from a current
        // one after pageNumber moves on.
        final int requestPage = pageNumber;
        HttpKt.http(obj -> {
            obj.url = Url.INSTANCE.getLastActivity();
            obj.paramsJson = params;
            obj.success(data -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();

                if (requestPage == 1) {
                    // If the fresh first page matches the cache, the cached rows on screen are
                    // left as they are and the refresh spinner has already been stopped.
                    if (finalCacheBean != null && StringUtil.equals(finalCacheBean.getContent(), data)) {
                        return null;
                    }
                    if (finalCacheBean != null) {
                        finalCacheBean.setContent(data);
                        DbUtils.updateDataBean(finalCacheBean);
                    } else {
                        DbUtils.saveData("", data, 16);
                    }
                }
                parseData(data);
                return null;
            });
            obj.fail(data -> {
                // Lowers the counter only if no other load has changed it since. For example, a
                // failed page 2 returns it to 1, so the next load-more retries page 2.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    private void parseData(String data) {
        List<AtvOrgListBean> atvList = GsonTools.getInstance().parseJsonList(data, AtvOrgListBean.class, "rows", "data");
        // The clear-or-append choice follows the current pageNumber: page 1 replaces all rows, any
        // later page appends.
        if (pageNumber == 1) {
            mAtvList.clear();
        }
        // Fewer rows than the page size ends paging until the next refresh calls resetNoMoreData.
        if (atvList.size() < GlobalKt.getPageSize()) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        }
        mAtvList.addAll(atvList);
        mAtvAdapter.notifyDataSetChanged();
    }

}
