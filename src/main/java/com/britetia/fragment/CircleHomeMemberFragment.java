/*
 * Shows a paged, load-more-only member list for the circle given by orgId, with an empty-state
 * view when the list is empty. Page 1 is shown from a DB cache keyed by (orgId, 27) before the
 * network reply arrives, and only page-1 replies update that cache. Each request records its page
 * in requestPage, which lets its callbacks drop replies that a refreshData call made stale.
 * parseData clears or appends based on both the current page and the reply's pageNo, then sets the
 * no-more-data state from the size of the reply.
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
import com.britetia.adapter.circle.CircleHomeMemberAdapter;
import com.britetia.bean.CircleMemberBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleHomeMemberFragment extends BaseFragment {

    private View view;
    private List<CircleMemberBean> list = new ArrayList<>();
    private CircleHomeMemberAdapter adapter;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private int pageNumber = 1;
    /**
     * Stays null when the fragment is created by the no-arg constructor, for example when the
     * system re-creates it.
     */
    private String orgId;

    public CircleHomeMemberFragment() {

    }

    /**
     * The id is held only in a field and not in arguments, so it is lost if the system re-creates
     * the fragment; the lint check is suppressed.
     */
    @SuppressLint("ValidFragment")
    public CircleHomeMemberFragment(String id) {
        orgId = id;
    }

    /**
     * Must be called only after onViewCreated, because smartRefresh is assigned there. The old
     * rows stay visible until parseData clears them on the page-1 reply.
     */
    public void refreshData() {
        pageNumber = 1;
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.resetNoMoreData();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_attention,container,false);

        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRefresh();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 1));
        // The empty view appears whenever the list has no rows, including before the first reply.
        recyclerView.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.llEmpty), -1, "这里空空如也~"));

        adapter = new CircleHomeMemberAdapter(getContext(), list, R.layout.layout_circle_home_member_item, orgId);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("isBlock", 0);
            jsonObject.put("isEstoppel", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalCacheBean bean = null;
        // The cache is only consulted for a first page with nothing shown, so refreshData on a
        // populated list goes straight to the network.
        if (pageNumber == 1 && list.size() < 1) {
            bean = DbUtils.checkDataBean(orgId, 27);
            if (bean != null) {
                //缓存加载
                parseData(bean.getContent());
                pageNumber = 1;
            }
        }
        LocalCacheBean finalBean = bean;
        // A snapshot of the page is needed because pageNumber can change through refreshData or
        // load-more before this reply arrives.
        final int requestPage = pageNumber;
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getOrgCircleMemberList();
            it.paramsJson = jsonObject;
            it.success(it2 -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                // Only page-1 replies are cached. If a reply matches the cached content, which is
                // already shown, it returns before parseData; finishLoadmore has already run.
                if (requestPage == 1) {
                    if (finalBean != null && StringUtil.equals(finalBean.getContent(), it2)) {
                        return null;
                    }
                    if (finalBean != null) {
                        finalBean.setContent(it2);
                        DbUtils.updateDataBean(finalBean);
                    } else {
                        DbUtils.saveData(orgId, it2, 27);
                    }
                }
                parseData(it2);
                return null;
            });
            it.fail(it2 -> {
                // Rolls back the load-more step only if no later call has moved pageNumber in the
                // meantime.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(it2);
                return null;
            });
            return null;
        });
    }

    /**
     * The local pageNumber (the reply's pageNo) shadows the field. The list is cleared if either
     * the field or the reply says page 1, so a cached page-1 parse and a fresh page-1 reply both
     * replace the rows, while a page-2 reply appends.
     */
    private void parseData(String it) {
        List<CircleMemberBean> parseJsonList = GsonTools.parseJsonList(it, CircleMemberBean.class, "rows", "data");
        int pageNumber = GsonTools.getGsonInt(it, "pageNo");
        if (this.pageNumber == 1) {
            list.clear();
        }
        if (pageNumber == 1) {
            list.clear();
        }
        if (parseJsonList.size() > 0) {
            list.addAll(parseJsonList);
        }
        adapter.notifyDataSetChanged();
        // A page shorter than the page size is treated as the last one; for instance, with a page
        // size of 20, a reply of 7 rows ends paging.
        if (parseJsonList.size() < GlobalKt.getPageSize()) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        } else {
            smartRefresh.resetNoMoreData();
        }
    }
}
