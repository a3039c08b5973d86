/*
 * Shows a paged list of activities requested with type 1, with pull-to-refresh and load-more. Page
 * 1 is cached locally under type 17 and drawn from the cache before the network reply arrives. A
 * refresh resets to page 1 and posts REFRESH_ATV_TOP_LIST so AtvFragment reloads its banner.
 * loadData records the page each request was sent for: success drops stale later-page replies and
 * failure rolls the page counter back. parseData replaces the list on page 1, appends on later
 * pages, and turns load-more off when a page comes back short.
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

public class AtvHotFragment extends BaseFragment {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvAtvList;
    /**
     * 1-based page of the latest request. Load-more raises it, refresh resets it to 1, and a
     * failed load-more lowers it again.
     */
    private int pageNumber = 1;
    /**
     * Shared with mAtvAdapter. The click listener indexes it by adapter position.
     */
    private List<AtvOrgListBean> mAtvList = new ArrayList<>();
    private AtvOrgAdapter mAtvAdapter;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_atv_hot, container, false);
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
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            // Clears the no-more-data state that a short page set in parseData, so load-more works
            // again after a refresh.
            smartRefresh.resetNoMoreData();
            loadData();
            // Tells AtvFragment to reload its banner, so a pull on this list refreshes the top
            // section as well.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_ATV_TOP_LIST));

        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Raised before loadData so the request asks for the next page. The fail callback
            // lowers it again.
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvAtvList.setLayoutManager(layoutManager);
        // Reads the view field, so this must run after onCreateView has stored it.
        rvAtvList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.item_po_empty_lay), R.drawable.ic_empty_news,
                "暂无活动"));
        mAtvAdapter = new AtvOrgAdapter(getContext(), mAtvList, R.layout.layout_new_atv_item, 1);
        rvAtvList.setAdapter(mAtvAdapter);
        mAtvAdapter.setOnItemClickListner((holder, pos) -> {
            AtvOrgListBean listBean = mAtvList.get(pos);
            startActivity(new Intent(getContext(), AtvDetailActivity.class).putExtra("id", listBean.getActId()));
        });
    }

    private void loadData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", pageNumber);
            obj.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalCacheBean localCacheBean = null;
        // The cache is read only for page 1 with an empty list. A refresh while rows are shown
        // skips it and leaves finalLocalCacheBean null.
        if (pageNumber == 1 && mAtvList.size() < 1) {
            localCacheBean = DbUtils.checkDataBean("", 17);
            if (localCacheBean != null) {
                parseData(localCacheBean.getContent());
            }
        }
        final LocalCacheBean finalLocalCacheBean = localCacheBean;
        // Snapshot of the page at send time. The callbacks compare it with pageNumber, which may
        // have changed by the time the reply arrives.
        final int requestPage = pageNumber;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getActManagePage();
            http.paramsJson = obj;
            http.success((s) -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                // Both loaders are finished whichever gesture started the request, so no spinner
                // is left running.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // Only page 1 is cached. If the cache was read for this request and the reply is
                // identical, the cached rows are already shown. If the cache was not read, a new
                // row is saved.
                if (requestPage == 1) {
                    if (finalLocalCacheBean != null && StringUtil.equals(finalLocalCacheBean.getContent(), s)) {
                        return null;
                    }
                    if (finalLocalCacheBean != null) {
                        finalLocalCacheBean.setContent(s);
                        DbUtils.updateDataBean(finalLocalCacheBean);
                    } else {
                        DbUtils.saveData("", s, 17);
                    }
                }
                parseData(s);
                return null;
            });
            http.fail((s) -> {
                // Rolls back only if no newer request has moved pageNumber. For example, if page 3
                // fails while pageNumber is still 3, it becomes 2 and the next load-more asks for
                // page 3 again.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    private void parseData(String s) {
        List<AtvOrgListBean> dataList = GsonTools.getInstance().parseJsonList(s, AtvOrgListBean.class, "rows", new String[]{"data"});
        // Uses the current pageNumber, not the request's page, so the cache parse during a page-1
        // load also clears the list first.
        if (pageNumber == 1) {
            mAtvList.clear();
        }

        // A page shorter than the page size means the end, e.g. 7 rows when the page size is 10.
        // Load-more then stays off until a refresh calls resetNoMoreData.
        if (dataList.size() < GlobalKt.getPageSize()) smartRefresh.finishLoadmoreWithNoMoreData();

        mAtvList.addAll(dataList);
        mAtvAdapter.notifyDataSetChanged();
    }


}
