/*
 * Shows a paged member list for one category, reloading it on pull-to-refresh, on load-more and on
 * matching events from the default EventBus. loadData posts categoryId, page size and pageNumber
 * as JSON. On success it parses data.rows into UserAddressListBean items held in the list shared
 * with the adapter, which also receives blackBookId. Success increments pageNumber, while refresh
 * and matching events reset it to 1. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroyView.
 */
package com.britetia.fragment.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.user.UserAddressListAdapter;
import com.britetia.bean.DataPageBean;
import com.britetia.bean.UserAddressListBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressListFragment extends BaseFragment {

    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private UserAddressListAdapter adapter;
    /**
     * Next page to request; a failed load leaves it unchanged, so load-more retries the same page.
     */
    private int pageNumber=1;
    private List<UserAddressListBean> list=new ArrayList<>();
    private View view;
    private String blackBookId;
    private String categoryId;

    /**
     * With this constructor, categoryId and blackBookId stay null.
     */
    public UserAddressListFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public UserAddressListFragment(String categoryId, String blackBookId) {
        this.categoryId = categoryId;
        this.blackBookId = blackBookId;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifecycle and events arrive only while a view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartrefreshlayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        initRefresh();
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layout);
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.llRoot), R.drawable.ic_empty_friend, "暂无人员"));
        adapter = new UserAddressListAdapter(getContext(), list, R.layout.layout_user_address_list_item, blackBookId);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        // Load-more needs no increment here because each successful load has already advanced
        // pageNumber.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            loadData();
        });
    }

    private void loadData() {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("categoryId", categoryId);//getAddressBookMemberList需要
            paramsJson.put("pageSize", GlobalKt.getPageSize());
            paramsJson.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(h -> {
            h.setUrl(Url.INSTANCE.getAddressBookMemberList());
            h.setParamsJson(paramsJson);
            h.success(t -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                List<UserAddressListBean> addressList = GsonTools.parseJsonList(t, UserAddressListBean.class, "rows", "data");
                DataPageBean addressPageBean = GsonTools.changeGsonToBean(t, DataPageBean.class, "data");
                boolean nextPage = addressPageBean.isNextPage();
                if (nextPage) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    smartRefresh.resetNoMoreData();
                }

                // The field, not the page that was requested, decides the outcome: a first-page
                // response clears the list, later ones append, and the field then moves on to the
                // next page.
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(addressList);
                pageNumber += 1;
                adapter.notifyDataSetChanged();
                return null;
            });
            h.fail(t -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(t);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        if (event.getWart() == MessageEvent.REFRESH_USER_ADDRESS_LIST) {
            String[] eventData = (String[]) event.getObject();
            if (!StringUtil.isEmpty(eventData[1])) {
                if (StringUtil.equals(categoryId, eventData[1])) {
                    pageNumber = 1;
                    loadData();
                }
            } else {
                if (!StringUtil.equals(categoryId, eventData[0])) {
                    pageNumber = 1;
                    loadData();
                }
            }

        }
    }
}
