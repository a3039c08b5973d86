/*
 * Shows a paged list of goods the current user has posted, filtered by the status code given to
 * the constructor. Pull-to-refresh resets to page 1 and load-more advances one page, and both call
 * loadData, which posts the page number, page size and status as JSON. On success page 1 replaces
 * the list and later pages append to it, and the adapter, which holds the same list, is told to
 * redraw. On failure the page counter is rolled back, so the next load-more asks for the same page
 * again.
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
import com.britetia.adapter.user.MyGoodsListAdapter;
import com.britetia.bean.DataPageBean;
import com.britetia.bean.PostGoodsBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyGoodsListFragment extends BaseFragment {

    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page counter shared by both listeners; loadData takes its own copy as a parameter,
     * which the callbacks compare against this field.
     */
    private int pageNumber = 1;

    /**
     * Passed by reference to the adapter, so it must be changed in place and never reassigned.
     */
    private List<PostGoodsBean> list = new ArrayList<>();
    private MyGoodsListAdapter adapter;

    private int type = 0;
    @SuppressLint("ValidFragment")
    public  MyGoodsListFragment(int type ){
        this.type = type;
    }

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
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Re-enables paging and clears any no-more-data state, so a list that reached its end
            // can page again after a refresh.
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNumber += 1;
            loadData(pageNumber);
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(),
                getResources().getColor(R.color.split),
                15));

        adapter = new MyGoodsListAdapter(getContext(), list, R.layout.layout_my_goods_list_item);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.tvLabelTitle),
                R.drawable.ic_empty_retail, "暂无记录"));

        loadData(pageNumber);
    }

    /**
     * 接口:查询个人发布的商品
     */
    private void loadData(int pageNumber) {
        JSONObject jsonObject = new JSONObject();
        // put declares a checked JSONException; if one were thrown, the request would still go out
        // with whichever fields were already set.
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("goodsStatus", type);
        } catch (Exception e){
            e.printStackTrace();
        }

        HttpKt.http(Http -> {
            Http.url = Url.INSTANCE.getGoodsPostOrderList();
            Http.paramsJson = jsonObject;
            Http.success(str -> {
                // One callback serves both refresh and load-more, so both indicators are stopped
                // whichever one started the request.
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(str, JsonObject.class);
                String strArray = json.getAsJsonObject("data").getAsJsonArray("rows").toString();
                if (pageNumber == 1) list.clear();
                List<PostGoodsBean> currenList = gson.fromJson(strArray, new TypeToken<List<PostGoodsBean>>(){}.getType());
                // The response is parsed again into the page bean from its data object; a true
                // nextPage flag marks load-more as exhausted, and false clears that state.
                if (GsonTools.changeGsonToBean(str, DataPageBean.class, "data").isNextPage()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    smartRefreshLayout.resetNoMoreData();
                }
                list.addAll(currenList);
                adapter.notifyDataSetChanged();

                return null;
            });
            Http.fail(str -> {
                // Roll back only if no refresh or later load-more has changed the counter since.
                // For example, load-more moves the counter to 3, page 3 fails, the counter returns
                // to 2 and the next load-more requests 3 again; if a refresh had already set it to
                // 1, it is left alone.
                if (pageNumber > 1 && this.pageNumber == pageNumber) this.pageNumber = pageNumber - 1;
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }
}
