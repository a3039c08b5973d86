/*
 * Lists collected items of one kind, chosen by the "type" argument, as a paged pull-to-refresh
 * list. A tap opens the business detail screen when the type is "11" and the policy detail screen
 * otherwise; a long press asks for confirmation and removes the collection. loadData shares the
 * pageNumber field with the refresh and load-more listeners, and it cleans each row's content and
 * digest before appending. cancelCollect calls the removal service and, on success, drops the
 * matching row from the same list the adapter draws.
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
import com.britetia.adapter.CollectChanceAdapter;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 收藏-机会
 */

public class CollectChanceFragment extends BaseFragment {

    /**
     * Last requested page; refresh sets it to 1, load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int pageNumber = 1;
    /**
     * The adapter, the click handlers and cancelCollect all read and change this one list.
     */
    List<ChanceCollectsBean> list = new ArrayList<>();

    private EmptyRecyclerView recyclerView;
    /**
     * Replaced by the fragment's "type" argument in onViewCreated, which the adapter, the request
     * and cancelCollect then use.
     */
    private String type = "11";
    private SmartRefreshLayout smartRefreshLayout;

    CollectChanceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter is built, since the adapter and click handlers depend on the
        // type; parseInt throws if the argument is not a whole number.
        type = getArguments().getString("type");
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener((layout) -> {
            // A short last page may have switched load-more off; refreshing switches it back on
            // and clears that state.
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
        // Adds a vertical divider of the split colour with a size of 10 between rows.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));
        adapter = new CollectChanceAdapter(getContext(), list, Integer.parseInt(type), R.layout.layout_business_collect_item);
        adapter.setOnItemClickListner((item, position) -> {
            // Only "11" goes to the business detail screen; any other type opens the policy detail
            // screen with the row's id.
            if (type.equals("11")) {
                //商机
                ActivityUtil.toBusinessDetailActivity(getContext(), list.get(position).getId());
            } else {
                //资讯
                ActivityUtil.toPolicyDetail(getContext(), list.get(position).getId(), 1600);
            }
        });
        adapter.setOnItemLongClickListner((item, position) -> {
            // The row's id and the numeric type identify the collection; the dialog in
            // cancelCollect decides whether it is removed.
            cancelCollect(list.get(position).getId(), Integer.parseInt(type), position);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.clEmptyView), R.drawable.ic_empty_collect, "暂无收藏"));

        loadData(pageNumber);
    }

    /**
     * The body carries the type, so each tab instance only gets its own kind of collected items.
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
            http.setUrl(Url.INSTANCE.getMyNewsCollectAllList());
            http.setParamsJson(json);
            http.success(object -> {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(object, JsonObject.class);
                String array = obj.getAsJsonObject("data").getAsJsonArray("rows").toString();
                // Clearing only on page 1 keeps earlier pages when load-more appends.
                if (pageNumber == 1) list.clear();
                List<ChanceCollectsBean> info_list = gson.fromJson(array, new TypeToken<List<ChanceCollectsBean>>() {
                }.getType());
                // A short page ends paging, e.g. 3 rows against a page size of 10.
                if (info_list.size() < GlobalKt.getPageSize()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Each row's content goes through formatNotSpaceNotLineFeed and its digest is
                // trimmed before the adapter sees it.
                for (ChanceCollectsBean cynosure : info_list) {
                    cynosure.setContent(StringUtil.formatNotSpaceNotLineFeed(cynosure.getContent()));
                    cynosure.setMessageNewsDigest(cynosure.getMessageNewsDigest().trim());
                }
                list.addAll(info_list);
                adapter.notifyDataSetChanged();
                return null;
            });
            // Failures stop the indicators and lower a load-more's page again. Unlike the other
            // tabs, no toast is shown.
            http.fail(s -> {
                // Rolls back only when a load-more fails and the field still names that page, so
                // the next load-more retries it.
                if (pageNumber > 1 && this.pageNumber == pageNumber) this.pageNumber--;
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * Nothing is sent until the user confirms; the dialog is dismissed before the removal request
     * starts.
     */
    private void cancelCollect(String id, int type, int position) {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessage("是否取消收藏？");
        customDialog.setYesOnclickListener("确认", () -> {
            customDialog.dismiss();
            HttpUtil.removeCollections(id, type, new HttpUtil.OnLoadDataListener() {
                @Override
                public void success() {
                    GlobalKt.showToast("取消收藏成功");
                    // Removes the row with the collected id, then redraws the whole list.
                    for (int i = 0; i < list.size(); i++) {
                        if (StringUtil.equals(id, list.get(i).getId())) {
                            list.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The base class's closeLoad is called after both success and failure.
                    CollectChanceFragment.this.closeLoad();
                }

                @Override
                public void fail() {
                    CollectChanceFragment.this.closeLoad();
                }
            });
        });
        customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
        customDialog.show();
    }
}
