/*
 * Shows one circle's members in a paged, pull-to-refresh list that can be narrowed by name, and
 * sets a member's isEstoppel or isBlock flag from row buttons. loadData posts orgId, the name, the
 * page size and the page number to the member list URL. It clears the list on page 1, appends
 * later pages and closes load-more when a page comes back short. type is carried in the arguments
 * bundle: a value of 1 or 2 filters the request to isEstoppel or isBlock members and makes the
 * list drop a member after a successful update. search, pull-to-refresh and load-more all go
 * through loadData, which remembers the name in searchKey.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.CircleSettingMemberAdapter;
import com.britetia.bean.CircleMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员搜索列表
 */
public class CircleSettingMemberFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private CircleSettingMemberAdapter adapter;
    /**
     * Backing list shared with the adapter; loadData and updateUser change it in place and then
     * notify.
     */
    private List<CircleMemberBean> list = new ArrayList<>();
    /**
     * Next page to request, counting from 1; search and pull-to-refresh reset it to 1, and it
     * advances only when a page returns rows.
     */
    private int pageNumber = 1;
    /**
     * Replaced by each loadData call; refresh and load-more resend it.
     */
    private String searchKey = "";

    private String orgId;
    /**
     * 1 limits the request to members with isEstoppel 1 and 2 to isBlock 1; it is also passed to
     * the adapter and makes a successful update remove the member.
     */
    private int type;

    public CircleSettingMemberFragment() {
    }

    @SuppressLint("ValidFragment")
    public CircleSettingMemberFragment(String orgId, int type) {
        this.orgId = orgId;
        this.type = type;
        // The values also go into the arguments bundle, which survives recreation through the
        // no-argument constructor; onViewCreated reads them back from it.
        Bundle args = new Bundle();
        args.putString("orgId", orgId);
        args.putInt("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_attention, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reread here so a recreated fragment gets orgId and type back; without arguments, type
        // stays 0 and orgId null.
        if (getArguments() != null) {
            orgId = getArguments().getString("orgId");
            type = getArguments().getInt("type");
        }

        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.rl_root),
                R.drawable.ic_empty_news, "暂无成员"));
        // type is passed here before the first load, so it must already be restored from the
        // arguments.
        adapter = new CircleSettingMemberAdapter(getContext(), list, R.layout.layout_circle_setting_member_item, type);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int itemPostion) {
                // The bean is changed before the request and is not reset if the request fails, so
                // the list keeps the new flag value until it reloads.
                CircleMemberBean bean = list.get(itemPostion);
                switch (view.getId()) {
                    case R.id.tv1:
                        bean.setIsEstoppel(1);
                        updateUser(bean);
                        break;
                    case R.id.tv2:
                        bean.setIsEstoppel(0);
                        updateUser(bean);
                        break;
                    case R.id.tv3:
                        bean.setIsBlock(1);
                        updateUser(bean);
                        break;
                    case R.id.tv4:
                        bean.setIsBlock(0);
                        updateUser(bean);
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadData(searchKey);
    }

    /**
     * Starts a new search from the first page, with load-more open again after an earlier search's
     * short page closed it; loadData stores the name for later pages.
     */
    public void search(String name) {
        pageNumber = 1;
        smartRefresh.resetNoMoreData();
        loadData(name);
    }

    private void updateUser(CircleMemberBean bean) {
        // Both flags are sent every time, so a change to one also sends the member's current value
        // of the other.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", bean.getId());
            jsonObject.put("isBlock", bean.getIsBlock());
            jsonObject.put("isEstoppel", bean.getIsEstoppel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getUpdateBlockAndEstoppel());
            http.setParamsJson(jsonObject);
            http.success(str -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                // In a type 1 or 2 list the member is removed after any successful change,
                // whichever flag was set.
                if (type == 1 || type == 2) {
                    list.remove(bean);
                }
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(str -> {
                closeLoad();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh starts over at page 1 and reopens the load-more that a short page had closed,
        // keeping the current searchKey.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData(searchKey);
        });
        // Load-more asks for pageNumber, which the last successful load has already advanced.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            loadData(searchKey);
        });
    }

    private void loadData(String name) {
        // Stored first so refresh and load-more repeat this name.
        searchKey = name;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("name", name);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            // type 1 asks only for isEstoppel members and type 2 only for isBlock members; other
            // types send neither filter.
            if (type == 1) {
                jsonObject.put("isEstoppel", 1);
            } else if (type == 2) {
                jsonObject.put("isBlock", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getOrgCircleMemberList());
            http.setParamsJson(jsonObject);
            http.success(str -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the list; later pages append to it.
                if (pageNumber == 1) {
                    list.clear();
                }
                List<CircleMemberBean> beans = GsonTools.parseJsonList(str, CircleMemberBean.class, "rows", "data");
                // A page shorter than the page size marks the end: with a page size of 20, a reply
                // of 7 rows appends them and stops further load-more, while a reply of 20 leaves
                // it open.
                if (beans.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                // pageNumber advances only when rows arrived, so an empty reply asks for the same
                // page next time.
                if (beans.size() > 0) {
                    list.addAll(beans);
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                    pageNumber++;
                }
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(str -> {
                // On failure pageNumber is unchanged, so the next load-more retries the same page.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                closeLoad();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }
}
