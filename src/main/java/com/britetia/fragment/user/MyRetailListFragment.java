/*
 * Shows a paged, pull-to-refresh list of distribution records for a type fixed by the constructor.
 * onViewCreated wires the refresh and load-more gestures, binds the adapter to the shared list,
 * and loads page 1. loadData posts a JSON body with the page size, page number and type. Its
 * success callback parses data.rows, clears the list only for page 1, and appends the rows. The
 * fail callback steps pageNumber back only when the failed page is still the latest one requested.
 */
package com.britetia.fragment.user;

import android.annotation.SuppressLint;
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
import com.britetia.adapter.user.MyRetailListAdapter;
import com.britetia.bean.DataPageBean;
import com.britetia.bean.MyRetailBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyRetailListFragment extends BaseFragment {

    /**
     * 1-based page counter. Refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it.
     */
    private int pageNumber = 1;
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private MyRetailListAdapter adapter;
    /**
     * Given to the adapter at construction; the success callback changes this same instance and
     * then notifies the adapter.
     */
    private List<MyRetailBean> list = new ArrayList<>();
    /**
     * Distribution type, sent as type in each request and passed to the adapter.
     */
    private int type = 0;

    @SuppressLint("ValidFragment")
    public MyRetailListFragment(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);

        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // Refresh restarts from page 1, re-enables load-more and clears the no-more-data state.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        // Load-more advances the counter before loading.
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageNumber++;
            loadData(pageNumber);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Vertical dividers in the split colour with a spacing argument of 2.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 2));

        adapter = new MyRetailListAdapter(getContext(), list, R.layout.layout_my_retail_list_item, type);
        recyclerView.setAdapter(adapter);
        View emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), emptyView, R.drawable.ic_empty_retail, "暂无记录"));

        // Loads the first page directly, with no loading indicator; only the refresh layout's own
        // animations signal progress.
        loadData(pageNumber);
    }

    /**
     * page_ is fixed per request so that the callbacks can tell which page a response or failure
     * belongs to.
     */
    private void loadData(final int page_) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", page_);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getMyDistribution();
                http.paramsJson = jsonObject;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                        // Extracts the data.rows array as text and parses it into MyRetailBean
                        // objects. The response must include a data object with a rows array.
                        String data = new Gson().fromJson(s, JsonObject.class).getAsJsonObject("data").getAsJsonArray("rows").toString();
                        // Clearing only on page 1 lets refresh replace the rows while load-more
                        // appends.
                        if (page_ == 1) {
                            list.clear();
                        }
                        List<MyRetailBean> articles = new Gson().fromJson(data, new TypeToken<List<MyRetailBean>>(){}.getType());
                        String[] json = {"data"};
                        DataPageBean bean = GsonTools.changeGsonToBean(s, DataPageBean.class, json);
                        if (bean.isNextPage()) {
                            smartRefreshLayout.finishLoadmoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.resetNoMoreData();
                        }
                        list.addAll(articles);
                        adapter.notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // For example, if a load-more request for page 4 fails while pageNumber is
                        // still 4, the counter drops to 3 and the next load-more retries 4. After
                        // a refresh has reset the counter to 1, a late failure of page 4 leaves it
                        // alone.
                        if (page_ > 1 && pageNumber == page_) {
                            pageNumber--;
                        }
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }
}
