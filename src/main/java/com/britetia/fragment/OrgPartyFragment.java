/*
 * Shows party-building notices for one organization in a list whose paging is driven from outside
 * over the default EventBus. onViewCreated reads orgId and isAdmin, registers with the bus and
 * builds the adapter on the shared list. receiveEvent then raises pageNumber and passes it to
 * loadData, which sends a map-based request. On success it replaces the list for page 1 and
 * appends otherwise, so the host decides when each page is fetched.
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
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.adapter.NoticeRecyclerAdapter;
import com.britetia.bean.NoticeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * Lists party-building notices for an organization. It never loads on its own. Each page is
 * requested by a MessageEvent with code 9, and every reply, success or failure, posts
 * MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP).
 */
public class OrgPartyFragment extends BaseFragment {

    private EmptyRecyclerView nsrv_list_view;
    private NoticeRecyclerAdapter adapter;
    /**
     * Raised before every request in receiveEvent, and lowered again when a later page fails.
     */
    private int pageNumber = 0;
    private List<NoticeBean> list = new ArrayList<>();
    private String orgId = "";
    private boolean isAdmin = false;
    /**
     * True until the first successful reply, which lets that reply redraw even when it is empty so
     * the empty view can appear.
     */
    private boolean isOneCreateView = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        orgId = bundle.getString("orgId");
        // Passed by value into the adapter when it is built in this method.
        isAdmin = bundle.getBoolean("isAdmin", false);
        // Registration happens once the views exist and is undone in onDestroyView, so paging
        // events only arrive while the list views are alive.
        EventBus.getDefault().register(this);
        nsrv_list_view = view.findViewById(R.id.nsrv_list_view);
        MobclickAgent.onEvent(getActivity(), "app_org_tab_party_building");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(layoutManager);//LinearLayoutManager线性布局
        nsrv_list_view.setNestedScrollingEnabled(false);
        nsrv_list_view.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));
        adapter = new NoticeRecyclerAdapter(getActivity(), true, GlobalKt.getTYPE_PARTY_BUILDING(), list, isAdmin);
        nsrv_list_view.setAdapter(adapter);
        nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.errorView),R.drawable.ic_empty_news,"暂无党建要闻"));
    }

    /**
     * The parameter shadows the field. The callbacks use this captured page, while this.pageNumber
     * may have moved on by the time the reply arrives.
     */
    private void loadData(int pageNumber) {
        HttpKt.http( http -> {
            http.url = Url.INSTANCE.getGetOrgNoticeList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("messageType", GlobalKt.getTYPE_PARTY_BUILDING());
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.success(str -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(str, JsonObject.class);
                // Rows are read from the rows array inside the data object of the reply.
                String records = jsonObject.getAsJsonObject("data").getAsJsonArray("rows").toString();
                // Page 1 replaces earlier rows; because the field starts at 0, the first paging
                // event asks for page 1.
                if (pageNumber == 1) {
                    list.clear();
                }
                List<NoticeBean> list2 =
                        gson.fromJson(records, new TypeToken<List<NoticeBean>>() {}.getType());
                list.addAll(list2);
                // An empty later page changes nothing on screen and is not redrawn; the first
                // reply redraws either way.
                if (list2.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else if (isOneCreateView) {
                    adapter.notifyDataSetChanged();
                }
                isOneCreateView = false;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            http.fail(str -> {
                // The field is lowered only if no newer event has moved it. For example, if page 3
                // fails while pageNumber is still 3, it drops to 2, so the next event retries page
                // 3.
                if (pageNumber > 1 && this.pageNumber == pageNumber) this.pageNumber--;
                GlobalKt.showToast(str);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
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
        // Each matching event requests exactly one page; other event codes are ignored.
        if (event.getWart() == MessageEvent.LOAD_ORG_PARTY_NEXT) {
            pageNumber++;
            loadData(pageNumber);
        }
    }

}
