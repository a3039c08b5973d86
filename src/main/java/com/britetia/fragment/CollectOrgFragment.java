/*
 * Shows the user's collected organizations as a paged list with pull-to-refresh and load-more.
 * onViewCreated wires the refresh layout and the adapter over the shared list, then requests page
 * 1. Each refresh or load-more gesture adjusts pageNumber and calls loadData. loadData posts
 * pageSize and pageNumber as JSON; its success callback replaces or appends rows in the list and
 * notifies the adapter, and its failure callback rolls the page counter back.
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
import com.britetia.adapter.SearchOrgAdapter;
import com.britetia.bean.OrgListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 收藏 组织
 */
public class CollectOrgFragment extends BaseFragment {

    private EmptyRecyclerView recyclerView;
    private SearchOrgAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Page last requested, starting at 1; refresh resets it to 1 and load-more increments it
     * before the request is sent.
     */
    private int pageNumber = 1;
    /**
     * Backing list handed to the adapter by reference; loadData changes it in place and then
     * notifies the adapter.
     */
    private List<OrgListBean> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);

    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.slrv_list_view);

        smartRefreshLayout = view.findViewById(R.id.lNoticeRefresh);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);

        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // A short page may have put the layout into its no-more-data state, so refresh
            // re-enables load-more and clears that state before asking for page 1 again.
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageNumber++;
            loadData(pageNumber);
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));


        //收藏的组织列表 适配器
        adapter = new SearchOrgAdapter(getContext(), list, R.layout.layout_recommend_org_item);
        recyclerView.setAdapter(adapter);

        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.empty_view), R.drawable.ic_empty_collect, "暂无收藏"));

        loadData(pageNumber);
    }

    private void loadData(int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize", com.britetia.global.GlobalKt.getPageSize());
            object.put("pageNumber", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMyCollectionOrgList();
            it.paramsJson = object;
            it.success(result -> {
                // Both finish calls run whichever gesture started the request, so the spinner
                // stops for refresh and load-more alike.
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                // Takes the rows array under data and turns it back into a string so it can be
                // parsed into typed beans below.
                String data = gson.fromJson(result, JsonObject.class).getAsJsonObject("data").getAsJsonArray("rows").toString();

                // Page 1 replaces the list instead of appending, so a refresh does not duplicate
                // earlier rows.
                if (page == 1) {
                    list.clear();
                }
                List<OrgListBean> temp = gson.fromJson(data, new TypeToken<List<OrgListBean>>() {
                }.getType());
                // A page shorter than the page size is treated as the last; with a page size of
                // 10, receiving 7 rows stops further load-more.
                if (temp.size() < GlobalKt.getPageSize()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                list.addAll(temp);
                adapter.notifyDataSetChanged();


                return null;
            });
            it.fail(result -> {
                // Rolls back only when this failed request is still the latest, so a failed page 3
                // leaves pageNumber at 2 and the next load-more asks for page 3 again; a failed
                // page 1 changes nothing.
                if (page > 1 && pageNumber == page) pageNumber--;
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();

                return null;
            });
            return null;
        });
    }

}
