/*
 * Lists collected news of the kind named by the "type" argument as a paged pull-to-refresh list.
 * onViewCreated reads the type, wires refresh and load-more to the shared pageNumber field, builds
 * the adapter over the list with that type, and loads page 1. loadData sends the page, size and
 * type, then replaces the list on page 1 or appends on later pages; on a failed load-more it
 * lowers the field so the page is asked for again.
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
import com.britetia.adapter.NoticeRecyclerAdapter;
import com.britetia.bean.NoticeBean;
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
 * 收藏-资讯
 */

public class CollectNewsFragment extends BaseFragment {

    /**
     * Page last asked for; set to 1 on refresh and raised on load-more.
     */
    private int pageNumber = 1;
    /**
     * Filled and cleared in place because the adapter keeps a reference to it.
     */
    private List<NoticeBean> list = new ArrayList<>();

    private EmptyRecyclerView recyclerView;
    /**
     * The argument read in onViewCreated replaces this value before any request is sent.
     */
    private String type = "3";
    private SmartRefreshLayout smartRefreshLayout;
    private NoticeRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before the adapter is created, since the adapter takes the parsed type.
        type = getArguments().getString("type");
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener((layout) -> {
            smartRefreshLayout.setEnableLoadmore(true);
            // Clears a previous no-more-data state so paging can start over from page 1.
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
        adapter = new NoticeRecyclerAdapter(getActivity(), false, Integer.parseInt(type), list);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.clEmptyView), R.drawable.ic_empty_collect, "暂无收藏"));

        loadData(pageNumber);
    }

    /**
     * The page argument, not the field, decides whether the reply replaces or extends the list.
     */
    private void loadData(int pageNumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyNewsOrgList());
            http.setParamsJson(json);
            http.success(s -> {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(s, JsonObject.class);
                String array = obj.getAsJsonObject("data").getAsJsonArray("rows").toString();
                // Page 1 replaces what is shown, so a refresh does not duplicate rows.
                if (pageNumber == 1) list.clear();
                List<NoticeBean> info_list = gson.fromJson(array, new TypeToken<List<NoticeBean>>() {
                }.getType());
                // A reply shorter than the page size, e.g. 6 of 10, marks the last page.
                if (info_list.size() < GlobalKt.getPageSize()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                list.addAll(info_list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(e -> {
                // A failed page 2 with the field still at 2 sets it back to 1; page 1 failures and
                // refreshes that reset the field are left alone.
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
