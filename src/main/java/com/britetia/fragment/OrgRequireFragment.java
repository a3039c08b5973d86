/*
 * Lists an organisation's member-home entries page by page in one list that the adapter, the
 * delete request and the event handler all share. onViewCreated builds the list and loads page 1.
 * When the list is empty, loadData first shows the page stored under orgId with type 6, then
 * requests the page and refreshes that store whenever page 1 differs. ParseData reads data.rows
 * and updates the list at once, and receiveEvent drives refresh and load-more. pageNumber holds
 * the last requested page.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.britetia.activity.ReportUserActivity;
import com.britetia.adapter.MemberHomeRecyclerAdapter;
import com.britetia.bean.MemberHomeBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class OrgRequireFragment extends BaseFragment {

    private EmptyRecyclerView nsrv_list_view;
    /**
     * Stays -1 until onViewCreated sets it to 1.
     */
    private int pageNumber = -1;
    private MemberHomeRecyclerAdapter adapter;
    private List<MemberHomeBean> list = new ArrayList<>();
    private String orgId = "";
    private boolean isAdmin = false;
    /**
     * True until a network page has been parsed; while it is set, an empty page still refreshes
     * the adapter.
     */
    private boolean isOneCreateView = true;

    /**
     * The arguments live only in fields, so the no-argument constructor below leaves orgId empty
     * and isAdmin false.
     */
    @SuppressLint("ValidFragment")
    public OrgRequireFragment(String orgId, boolean isAdmin) {
        this.orgId = orgId;
        this.isAdmin = isAdmin;
    }

    public OrgRequireFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    /**
     * Restarts from page 1; the stored page is read only if the list is empty at that moment.
     */
    public void refreshData() {
        pageNumber = 1;
        loadData(pageNumber);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists.
        EventBus.getDefault().register(this);
        nsrv_list_view = view.findViewById(R.id.nsrv_list_view);

        // Logs the same analytics event id as the opportunity list.
        MobclickAgent.onEvent(getActivity(), "app_org_tab_resources");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nsrv_list_view.setLayoutManager(layoutManager);
        nsrv_list_view.setNestedScrollingEnabled(false);
        nsrv_list_view.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split),
                10));

        adapter = new MemberHomeRecyclerAdapter(getActivity(), list, R.layout.layout_org_member_home_item, isAdmin);
        adapter.setOnItemClickListner((view1, position) -> {
            MemberHomeBean memberHomeBean = list.get(position);
            switch (view1.getId()) {
                case R.id.tv_1:
                    // Opens the report screen for this entry's id with type 10.
                    ReportUserActivity.startActivity(getActivity(), memberHomeBean.getId(), 10);
                    break;
                case R.id.tv_2:
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    customDialog.setMessage("是否删除？");
                    customDialog.setYesOnclickListener("确认", () -> {
                        customDialog.dismiss();
                        del(memberHomeBean.getId(),memberHomeBean.getOrgId(), position);
                    });
                    customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
                    customDialog.show();
                    break;
                default:
                    // The cast needs the fragment's context to be an Activity.
                    ActivityUtil.toMemberHomeDetailActivity((Activity) getContext(), memberHomeBean.getId());
                    break;
            }
        });
        nsrv_list_view.setAdapter(adapter);
        nsrv_list_view.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.rl_empty), R.drawable.ic_org_nullhyzj, "暂无圈子"));

        // First load for this view; this moves pageNumber from -1 to 1.
        pageNumber = 1;
        loadData(pageNumber);
    }

    /**
     * Unlike the opportunity list, this one parses synchronously and never measures images. Only a
     * network success clears isOneCreateView and posts MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP); a parse of the cache does
     * neither.
     */
    private void loadData(int pager) {
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgMessageMemberList();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("orgId", orgId);
            h.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            h.getParamsMap().put("pageNumber", pager);
            // Show the locally cached first page before the request returns
            LocalCacheBean checkDataBean = null;
            // The store is read only when page 1 goes into an empty list; otherwise finalBean
            // stays null and success stores the response with saveData.
            if (pager == 1 && list.size() < 1) {
                checkDataBean = DbUtils.checkDataBean(orgId, 6);
                if (checkDataBean != null) {
                    // Parsed synchronously, so the stored rows reach the adapter before this
                    // builder returns.
                    ParseData(pager, checkDataBean.getContent());
                }
            }
            // Copied into a final local because the success lambda captures it.
            final LocalCacheBean finalBean = checkDataBean;
            h.success(it -> {
                if (pager == 1) {
                    // An unchanged first page returns here. In that case isOneCreateView stays set
                    // and no MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP) is posted.
                    if (finalBean != null && StringUtil.equals(finalBean.getContent(), it)) {
                        return null;
                    }
                    if (finalBean != null) {
                        finalBean.setContent(it);
                        DbUtils.updateDataBean(finalBean);
                    } else {
                        DbUtils.saveData(orgId, it, 6);
                    }
                }
                // Pages after 1 are parsed without touching the store.
                ParseData(pager, it);
                isOneCreateView = false;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            h.fail(it -> {
                // Steps back only while the failed load-more page is still current. If pageNumber
                // is 4 and page 4 fails, it becomes 3; if a refresh has reset it to 1, it stays 1.
                if (pager > 1 && pageNumber == pager) pageNumber--;
                GlobalKt.showToast(it);
                // Posted on failure too, so listeners see the load end.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_DETAIL_LOADER_STOP));
                return null;
            });
            return null;
        });
    }

    private void ParseData(int pager, String responseBody) {
        Gson gson = new Gson();
        // An empty body, such as blank stored content, leaves the list as it is.
        if (StringUtil.isEmpty(responseBody)) {
            return;
        }
        JsonObject resData = gson.fromJson(responseBody, JsonObject.class);
        // Expects data to be an object whose rows member holds the entries.
        String responseJson = resData.getAsJsonObject("data").getAsJsonArray("rows").toString();
        // The list is cleared only after rows has been read, and the adapter is told below, once
        // the new rows are in.
        if (pager == 1) {
            list.clear();
        }
        List<MemberHomeBean> resJson = gson.fromJson(responseJson, new TypeToken<List<MemberHomeBean>>() {
        }.getType());
        list.addAll(resJson);

        // Suppose page 1 comes back empty after five rows were shown. It still notifies because
        // pager is 1, so the cleared list reaches the screen. An empty page 3 after the first load
        // changes nothing.
        if (resJson.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            if (isOneCreateView || pager == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The orgId parameter shadows the field. The request and the cache removal both use the item's
     * own orgId, not the one this fragment was built with. The row is removed by relationId,
     * since the list may have been reloaded since the click.
     */
    private void del(String relationId, String orgId, final int position) {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgDeleteAct();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("relationId", relationId);
            h.getParamsMap().put("orgId", orgId);
            h.getParamsMap().put("type", 10);
            h.success(it -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // Removes by index and then breaks, so only the first row whose id matches
                // relationId goes.
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtil.equals(relationId, list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }
                // The adapter is refreshed even when no row matched.
                adapter.notifyDataSetChanged();
                // Drops the store kept under the item's orgId, so the deleted entry is not shown
                // again from stored content.
                DbUtils.deleteDataBean(orgId, 6);
                return null;
            });
            h.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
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
    public void receiveEvent(MessageEvent events) {
        // Runs on the main thread, so the list and the adapter are changed from there.
        switch (events.getWart()) {
            case MessageEvent.LOAD_ORG_MEMBER_HOME_LIST: // refresh list
                pageNumber = 1;
                loadData(pageNumber);
                break;
            case MessageEvent.LOAD_ORG_REQUIRE_NEXT: // load more
                // The page number advances before the request, and a failed load moves it back.
                pageNumber += 1;
                loadData(pageNumber);
                break;
            default:
                break;
        }
    }
}
