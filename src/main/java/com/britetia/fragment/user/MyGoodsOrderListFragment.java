/*
 * Shows a paged list of orders for one goods item, filtered by an order status, with both the
 * status and the goods id coming from the constructor. Refresh, load-more, a public RefreshData
 * call and an EventBus update event all lead into loadData, which posts the page, page size,
 * status and goods id as JSON. Page 1 replaces the list shared with the adapter and later pages
 * append, while a failed load-more rolls the page counter back. A loading indicator is shown
 * before the first load and by RefreshData, and it is closed in both callbacks.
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
import com.britetia.adapter.user.MyGoodsOrderListAdapter;
import com.britetia.bean.DataPageBean;
import com.britetia.bean.GoodsOrderBean;
import com.britetia.event.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyGoodsOrderListFragment extends BaseFragment {

    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private int pageNumber = 1;

    private List<GoodsOrderBean> list = new ArrayList<>();
    private MyGoodsOrderListAdapter adapter;

    private int type = 0;
    /**
     * Sent as goodsInfoId in every request.
     */
    private String id = "";

    @SuppressLint("ValidFragment")
    public MyGoodsOrderListFragment(int type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated may run again for the same instance when its view is rebuilt, while
        // unregistering waits for onDestroy; EventBus throws if an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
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

        adapter = new MyGoodsOrderListAdapter(getContext(), list, R.layout.layout_my_goods_order_list_item);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), view.findViewById(R.id.tvLabelTitle),
                R.drawable.ic_empty_retail, "暂无记录"));

        // Paired with closeLoad in both the success and failure callbacks; refresh and load-more
        // skip it and rely on the layout's own indicators.
        showLoad();
        loadData(pageNumber);
    }

    /**
     * 接口:订单列表
     */
    private void loadData(int pageNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("orderStatus", type);
            jsonObject.put("goodsInfoId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(Http -> {
            Http.url = Url.INSTANCE.getGoodsDetailOrderList();
            Http.paramsJson = jsonObject;
            Http.success(str -> {
                closeLoad();
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(str, JsonObject.class);
                String strArray = json.getAsJsonObject("data").getAsJsonArray("rows").toString();
                if (pageNumber == 1) list.clear();
                List<GoodsOrderBean> currenList = gson.fromJson(strArray, new TypeToken<List<GoodsOrderBean>>() {
                }.getType());
                // A true nextPage flag in the data object marks load-more as exhausted, and false
                // clears that state.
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
                // Rolls back only when the counter still matches the failed page. For example, the
                // counter is 4 after load-more, page 4 fails, and the counter goes back to 3 so
                // the next load-more retries page 4.
                if (pageNumber > 1 && this.pageNumber == pageNumber) this.pageNumber = pageNumber - 1;
                closeLoad();
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }

    /**
     * Public entry for a full reload. The null check skips calls made before onViewCreated has
     * found the layout. It clears no-more-data but, unlike pull-to-refresh, does not change
     * whether load-more is enabled.
     */
    public void RefreshData() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            showLoad();
            loadData(pageNumber);
        }
    }

    /**
     * MAIN mode delivers on the main thread, so the reload may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        // Only the order-list update event triggers a reload; it starts from page 1 without the
        // loading indicator and without clearing the no-more-data state first.
        switch (messageEvent.getWart()) {
            case MessageEvent.UPDATE_GOODS_ORDER_LIST:
                pageNumber = 1;
                loadData(pageNumber);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs once per instance, matching the guarded registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
