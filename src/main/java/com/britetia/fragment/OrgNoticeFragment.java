/*
 * Lists an organization's notices page by page and shows a cached first page while the server is
 * queried. onViewCreated keeps the root view, sets up the list, adapter and analytics event, and
 * loads page 1; refreshData reloads the first page, and LOAD_ORG_NOTICE_NEXT events fetch the next
 * one. loadData asks the shared notice-list endpoint for the notice message type, stores page 1 in
 * the cache under kind 3, and passes the JSON to ParseData, which fills the list the adapter
 * draws.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.adapter.NoticeRecyclerAdapter;
import com.britetia.bean.NoticeBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class OrgNoticeFragment extends BaseFragment {

    private EmptyRecyclerView nsrv_list_view;
    private int pageNumber = -1;
    private List<NoticeBean> list = new ArrayList<>();
    private NoticeRecyclerAdapter adapter;
    private String orgId = "";
    /**
     * Passed to the adapter, and true when the no-argument constructor is used.
     */
    private boolean isNextClick = true;
    /**
     * Root view from the last onViewCreated call.
     */
    private View view;
    private boolean isAdmin = false;

    public OrgNoticeFragment() {

    }

    @SuppressLint("ValidFragment")
    public OrgNoticeFragment(String orgId, boolean isNextClick, boolean isAdmin) {
        this.orgId = orgId;
        this.isNextClick = isNextClick;
        this.isAdmin = isAdmin;
    }

    public void refreshData() {
        pageNumber = 1;
        loadData(pageNumber);
    }

    /**
     * Cleared after the first parsed network response. Until then, an empty result still refreshes
     * the adapter so the empty view can show.
     */
    private boolean isOneCreateView = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Registered with each view creation and removed in onDestroyView, because EventBus
        // refuses a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        nsrv_list_view = (EmptyRecyclerView) view.findViewById(R.id.nsrv_list_view);
        MobclickAgent.onEvent(getActivity(), "app_org_tab_information");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(layoutManager);
        nsrv_list_view.setNestedScrollingEnabled(false);
        nsrv_list_view.addItemDecoration(CommItemDecoration.createVertical(getContext(),
                getResources().getColor(R.color.split),10));
        View viemView = EmptyView.getEmptyView(getContext(), view.findViewById(R.id.nsrv_list_view_empty),
                R.drawable.ic_empty_notice, "暂无通知");
        nsrv_list_view.setEmptyView(viemView);
        // Unlike the news tab, this adapter also receives isNextClick and orgId.
        adapter = new NoticeRecyclerAdapter(getActivity(), isNextClick, true,
                GlobalKt.getTYPE_NOTICE(),list, isAdmin,orgId);
        nsrv_list_view.setAdapter(adapter);

        pageNumber = 1;
        loadData(pageNumber);
    }

    private void loadData(int i) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetOrgNoticeList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            // The message type selects notices from the endpoint that the news tab also uses.
            http.getParamsMap().put("messageType", GlobalKt.getTYPE_NOTICE());
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", i);
            LocalCacheBean cacheBean = null;
            // The cache is consulted only for page 1 going into an empty list, keyed by orgId and
            // kind 3. A hit is shown right away.
            if (i == 1 && list.size() < 1) {
                cacheBean = DbUtils.checkDataBean(orgId, 3);
                if (cacheBean != null) {
                    ParseData(i, cacheBean.getContent());
                }
            }
            // Final copy so the success lambda can capture it.
            LocalCacheBean finalCacheBean = cacheBean;
            http.success(json -> {
                // When the response equals the cached page 1, the handler returns early. No
                // database write and no re-parse happen, MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP) is not posted, and
                // isOneCreateView is left true.
                if (i == 1) {
                    if (finalCacheBean != null) {
                        // cached first page is already shown
                        if (StringUtil.equals(finalCacheBean.getContent(), json)) {
                            return null;
                        }
                        finalCacheBean.setContent(json);
                        DbUtils.updateDataBean(finalCacheBean);
                    } else {
                        // With no cached entry yet, the first page-1 response becomes the kind-3
                        // entry.
                        DbUtils.saveData(orgId, json, 3);
                    }
                }
                ParseData(i, json);
                isOneCreateView = false;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            // The message is toasted, and MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP) is posted just as on success.
            http.fail(msg -> {
                // Rolls back a failed next page. For example, if page 2 fails, pageNumber returns
                // to 1 and the next event asks for 2 again; a page 1 failure leaves it alone.
                if (i > 1 && pageNumber == i) {
                    pageNumber = i - 1;
                }
                GlobalKt.showToast(msg);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            return null;
        });
    }

    /**
     * Reads data.rows into NoticeBean items. Page 1 clears the list first, so it replaces whatever
     * the cache showed.
     */
    private void ParseData(int i, String json) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
        JsonObject data = jsonObject.getAsJsonObject("data");
        JsonArray rows = data.getAsJsonArray("rows");
        String s = rows.toString();
        if (i == 1) {
            list.clear();
        }
        List<NoticeBean> noticeList = gson.fromJson(s, new TypeToken<List<NoticeBean>>() {
        }.getType());
        list.addAll(noticeList);
        // After the first network parse, an empty page leaves the adapter unnotified because
        // nothing was added.
        if (noticeList.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            if(isOneCreateView){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Other event kinds pass through untouched, and each match loads one more page.
        if (event.getWart() == MessageEvent.LOAD_ORG_NOTICE_NEXT) {
            pageNumber = pageNumber + 1;
            loadData(pageNumber);
        }
    }
}
