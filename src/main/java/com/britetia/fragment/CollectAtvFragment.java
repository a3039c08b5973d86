/*
 * Shows the user's collected activities as a paged list with pull-to-refresh and load-more.
 * onViewCreated wires the refresh layout and adapter, then requests page 1. The refresh listener
 * resets the shared pageNumber field to 1 and load-more raises it, and both hand the value to
 * loadData. On success loadData replaces the list for page 1 or appends to it; on failure it rolls
 * the field back.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.OrgAtvRecyclerAdapter;
import com.britetia.bean.AtvBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 收藏-活动
 */

public class CollectAtvFragment extends BaseFragment {

    /**
     * Page last requested; it is changed only by the two listeners and by the failure rollback in
     * loadData.
     */
    private int pageNumber = 1;
    /**
     * The adapter is built over this same list, so rows are cleared and added in place and then
     * announced with notifyDataSetChanged.
     */
    private List<AtvBean> list = new ArrayList<>();
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private OrgAtvRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener((layout) -> {
            // Clears the no-more-data state a short last page may have set, so load-more works
            // again after a refresh.
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener((layout) -> {
            pageNumber++;
            loadData(pageNumber);
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new OrgAtvRecyclerAdapter(getActivity(), false, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.clEmptyView), R.drawable.ic_empty_collect, "暂无收藏"));

        loadData(pageNumber);
    }

    /**
     * Clearing and rollback test the argument, not the field, because the field may have moved on
     * before the reply arrives.
     */
    private void loadData(int pageNumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyCollectionmyActOrgList());
            http.setParamsJson(json);
            http.success(s -> {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(s, JsonObject.class);
                // The rows array is turned back into text so Gson can parse it as a typed list;
                // the TypeToken keeps the element type.
                String array = obj.getAsJsonObject("data").getAsJsonArray("rows").toString();
                if (pageNumber == 1) list.clear();
                List<AtvBean> info_list = gson.fromJson(array, new TypeToken<List<AtvBean>>() {
                }.getType());
                // With a page size of 10, a reply of 7 rows marks the end and stops further
                // load-more.
                if (info_list.size() < GlobalKt.getPageSize()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                list.addAll(info_list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(e -> {
                // With the field still at 3 after a failed page 3, it drops to 2, so the next
                // load-more asks for page 3 again; a refresh that reset the field to 1 meanwhile
                // is left alone.
                if (pageNumber > 1 && this.pageNumber == pageNumber) this.pageNumber--;
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(e);
                return null;
            });
            return null;
        });
    }
}
