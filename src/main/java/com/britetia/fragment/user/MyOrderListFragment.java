/*
 * Shows a paged, pull-to-refresh list of the buyer's orders, filtered by an order status held in
 * type. onViewCreated wires the refresh and load-more gestures, binds the adapter to the shared
 * list, and requests page 1. loadData posts a JSON body; its success callback replaces the rows
 * for page 1 and appends them for later pages. The pageNumber counter is shared by the gestures,
 * RefreshData, the EventBus subscriber and the failure callback. The fragment registers with
 * EventBus in onViewCreated and unregisters in onDestroy, and an UPDATE_ORDER_LIST event reloads
 * page 1.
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
import com.britetia.adapter.user.MyOrderListAdapter;
import com.britetia.bean.DataPageBean;
import com.britetia.bean.OrderBean;
import com.britetia.event.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyOrderListFragment extends BaseFragment {

    /**
     * 1-based index of the page last requested; a failed load-more steps it back. Refresh,
     * RefreshData and receiveEvent reset it to 1, and load-more increments it.
     */
    private int pageNumber = 1;
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private MyOrderListAdapter adapter;
    /**
     * Handed to the adapter when it is built. The success callback changes this same instance in
     * place and then calls notifyDataSetChanged, instead of giving the adapter a new list.
     */
    private List<OrderBean> list = new ArrayList<>();
    /**
     * Order status filter, sent as orderStatus in every request and also passed to the adapter. It
     * stays 0 when no argument is supplied.
     */
    private int type = 0;

    public MyOrderListFragment() {
    }

    /**
     * Stores type both in the field and in the arguments Bundle. onViewCreated reads it back from
     * the arguments, so an instance recreated through the no-argument constructor keeps the same
     * status.
     */
    @SuppressLint("ValidFragment")
    public MyOrderListFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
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
        if (getArguments() != null) type = getArguments().getInt("type");
        // The guard stops a repeated onViewCreated on the same instance from registering twice,
        // which EventBus refuses by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);

        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // Pull-to-refresh restarts at page 1. It re-enables load-more and clears any no-more-data
        // state left by an earlier final page.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        // Load-more advances pageNumber before the request is sent, so a failed request relies on
        // the fail callback to step it back.
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageNumber++;
            loadData(pageNumber);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Draws vertical dividers in the split colour with a spacing argument of 15 between order
        // cards.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 15));

        adapter = new MyOrderListAdapter(getContext(), list, R.layout.layout_my_order_list_item, type);
        recyclerView.setAdapter(adapter);
        View emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getActivity(), emptyView, R.drawable.ic_empty_retail, "暂无记录"));

        // The loading indicator shown here is closed in both the success and the fail callback.
        showLoad();
        loadData(pageNumber);
    }

    /**
     * page_ is final so that both callbacks know which page this response belongs to, even if
     * pageNumber changes while the request is in flight.
     */
    private void loadData(final int page_) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", page_);
            jsonObject.put("orderStatus", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getGoodsBuyerOrderList();
                http.paramsJson = jsonObject;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                        // Extracts the data.rows array as a JSON string and re-parses it into
                        // OrderBean objects. The response must contain a data object with a rows
                        // array.
                        String data = new Gson().fromJson(s, JsonObject.class).getAsJsonObject("data").getAsJsonArray("rows").toString();
                        // Only page 1 clears the list, so the first load, refresh and RefreshData
                        // replace the rows, while load-more appends to them.
                        if (page_ == 1) {
                            list.clear();
                        }
                        List<OrderBean> articles = new Gson().fromJson(data, new TypeToken<List<OrderBean>>(){}.getType());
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
                        // Steps back only when the failed page is the most recent one requested.
                        // For example, if load-more moves pageNumber to 3 and that request fails,
                        // pageNumber returns to 2 and the next load-more asks for 3 again. If a
                        // refresh has reset pageNumber to 1 in the meantime, 3 != 1, so nothing
                        // changes.
                        if (page_ > 1 && pageNumber == page_) {
                            pageNumber--;
                        }
                        closeLoad();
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

    /**
     * Public reload that does nothing until onViewCreated has set smartRefreshLayout. Unlike
     * pull-to-refresh, it shows the loading indicator and leaves the load-more setting untouched.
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
     * Delivered on the main thread. Only UPDATE_ORDER_LIST events reload, and they do so from page
     * 1 without showing the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        if (event.getWart() == MessageEvent.UPDATE_ORDER_LIST) {
            pageNumber = 1;
            loadData(pageNumber);
        }
    }

    /**
     * Balances the EventBus registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
