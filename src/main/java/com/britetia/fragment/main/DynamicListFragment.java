/*
 * Shows a paged, pull-to-refresh list of dynamic items from the server and opens a detail screen
 * that depends on each item's type. onViewCreated wires the views and refresh listeners, then
 * loadData requests the page held in pageNumber. On success the response rows replace the list for
 * page 1 or are appended for later pages, and the empty view and no-more-data state are updated.
 * pageNumber is shared by refresh, load-more, the retry button and the request callbacks, and the
 * failure callback rolls it back.
 */
package com.britetia.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.OrgAddActivity;
import com.britetia.activity.RmdOrgListActivity;
import com.britetia.adapter.DynamicRecyclerAdapter;
import com.britetia.bean.DynamicListBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DynamicListFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private View mEmptyView;

    private SmartRefreshLayout smartRefresh;
    private LinearLayout llNoNetWork;
    private TextView tvNetRefresh;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended in
     * place, never reassigned; notifyDataSetChanged then shows the new contents.
     */
    private List<DynamicListBean> scheduleBeanList = new ArrayList<>();
    private DynamicRecyclerAdapter adapter;
    /**
     * One-based page index: refresh and retry reset it to 1, load-more increments it, and a failed
     * later page decrements it again.
     */
    private int pageNumber = 1;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_dynamic_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initRefresh();
        if (AppCommonUtil.isNetworkAvailable(getContext())) {
            llNoNetWork.setVisibility(View.GONE);
            loadData();
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);
        }
        loadData();
    }

    private void initView() {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        view.findViewById(R.id.tvjoinOrg).setOnClickListener(this);
        view.findViewById(R.id.tvCreateOrg).setOnClickListener(this);

        llNoNetWork = view.findViewById(R.id.llNoNetWork);
        tvNetRefresh = view.findViewById(R.id.tvNetRefresh);
        tvNetRefresh.setOnClickListener(this);

        mEmptyView = EmptyView.getEmptyView(getContext(), view.findViewById(R.id.mEmptyView), R.drawable.ic_empty_dynamic, "空空如也 快来创建组织或者加入组织吧！");
        EmptyRecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new DynamicRecyclerAdapter(getContext(), scheduleBeanList, R.layout.layout_dynamic_item);
        mRecyclerView.setAdapter(adapter);
        // The position indexes straight into the shared list. Type 0 opens activity detail, type 1
        // opens notice detail, and type 7 opens policy detail with the item's act type; any other
        // type does nothing.
        adapter.setOnItemClickListner((itemView, adapterPosition) -> {
            DynamicListBean data = scheduleBeanList.get(adapterPosition);
            if (data.getType() == 0) {
                Intent intent = new Intent(getContext(), AtvDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            } else if (data.getType() == 1) {
                startActivity(new Intent(getContext(), NoticeDetailActivity.class).putExtra("id", data.getId()));
            } else if (data.getType() == 7) {
                ActivityUtil.toPolicyDetail(getContext(), data.getId(), data.getActType());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCreateOrg:
                startActivity(new Intent(getContext(), OrgAddActivity.class));
                break;
            case R.id.tvjoinOrg:
                startActivity(new Intent(getContext(), RmdOrgListActivity.class));
                break;
            case R.id.tvNetRefresh:
                // Retrying from page 1 makes a successful response replace the list instead of
                // appending to it.
                pageNumber = 1;
                loadData();
                break;
        }
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            // After finishLoadmoreWithNoMoreData has marked the end, pull-up would stay blocked,
            // so refresh re-enables load-more and clears that mark before reloading.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is advanced before the request; the fail callback undoes this so the same
            // page is asked for again.
            pageNumber++;
            loadData();
        });
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getDynamicList());
            // A fresh parameter map is built for each request, so pageNumber is read at the moment
            // the request is set up.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.success(result -> {
                closeLoad();
                llNoNetWork.setVisibility(View.GONE);
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);

                // The data object holds the "rows" array, which is converted into a list of
                // DynamicListBean through a TypeToken.
                JsonObject dataObject = gson.fromJson(jsonObject.getAsJsonObject("data").toString(), JsonObject.class);
                List<DynamicListBean> dynamicList = gson.fromJson(dataObject.getAsJsonArray("rows").toString(),
                        new TypeToken<List<DynamicListBean>>() {
                        }.getType());
                // Page 1 replaces the list and later pages append to it. For example, with a page
                // size of 10, page 2 returning 4 rows grows the list from 10 to 14 items.
                if (pageNumber == 1) {
                    scheduleBeanList.clear();
                }
                scheduleBeanList.addAll(dynamicList);
                if (scheduleBeanList.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // A page shorter than the page size means the server has nothing further. In the
                // example above, 4 < 10 stops further load-more.
                if (dynamicList.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });

            http.fail(error -> {
                // Only pages after the first are rolled back, so pageNumber never drops below 1.
                if (pageNumber > 1) pageNumber--;
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // A failure keeps the items already loaded, so the empty view appears only when
                // nothing has been loaded at all.
                if (scheduleBeanList.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                return null;
            });
            return null;
        });

    }

}
