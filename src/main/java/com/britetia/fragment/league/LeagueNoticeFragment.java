/*
 * Shows an organization's notices as a paged list with pull-to-refresh and load-more, using the
 * notice message type and cache key 38. onViewCreated binds the views, sets up the listeners and
 * adapter, and then calls loadData. On a first load with an empty list, loadData first shows the
 * cached first page, and then posts the org id, page size and page number. parseData turns each
 * reply into rows in mAtvList and notifies the adapter. The refresh and load-more listeners and
 * both callbacks share pageNumber to pick the page, drop outdated later-page replies and roll back
 * failed steps.
 */
package com.britetia.fragment.league;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.NoticeRecyclerAdapter;
import com.britetia.bean.NoticeBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.fragment.BaseFragment;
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

import org.json.JSONObject;

public class LeagueNoticeFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvAtvList;
    private NoticeRecyclerAdapter mAtvAdapter;

    private String mOrgId;
    /**
     * This list is shared with the adapter and changed only in place by parseData, which then
     * calls notifyDataSetChanged.
     */
    private List<NoticeBean> mAtvList = new ArrayList<>();
    /**
     * This is the 1-based page for the next request. Refresh resets it to 1, and load-more raises
     * it by one.
     */
    private int pageNumber = 1;
    private boolean isNextClick = true;
    private boolean isAdmin = false;
    private boolean isOneCreateView = true;

    /**
     * With no org id, loadData returns early, so no request is made and no cache is read.
     */
    public LeagueNoticeFragment(){ }
    @SuppressLint("ValidFragment")
    public LeagueNoticeFragment(String orgId, boolean isAdmin){
        this.mOrgId = orgId;
        this.isAdmin = isAdmin;
    }

    /**
     * This reloads page 1. The cache is read only when the list is empty, so an already filled
     * list waits for the reply.
     */
    public void refreshData(){
        pageNumber = 1;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_org_circle, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        rvAtvList = view.findViewById(R.id.recyclerView);

        // These calls run before loadData, because a cached first page is parsed at once and needs
        // both smartRefresh and mAtvAdapter.
        initRefresh();
        initRecyclerView();
        loadData();
    }

    private void initRefresh(){
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);

        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            // A short earlier page may have set no-more-data, and this lets load-more run again
            // after a refresh.
            smartRefresh.resetNoMoreData();
            loadData();
        });

        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is raised before loading, and a failed request lowers it again.
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvAtvList.setLayoutManager(linearLayoutManager);
        rvAtvList.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));
        rvAtvList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.rvAtvList), R.drawable.ic_empty_notice, "暂无通知"));
        mAtvAdapter = new NoticeRecyclerAdapter(getActivity(), isNextClick, true, GlobalKt.getTYPE_NOTICE(), mAtvList, isAdmin);
        rvAtvList.setAdapter(mAtvAdapter);
    }

    private void loadData(){
        if (StringUtil.isEmpty(mOrgId)) return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("messageType", GlobalKt.getTYPE_NOTICE());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the cached first page while the request is in flight
        LocalCacheBean temp = null;
        // On a first, empty load, the cached page is shown at once so the list has rows before the
        // reply arrives.
        if (pageNumber == 1 && mAtvList.size() < 1) {
            temp = DbUtils.checkDataBean(mOrgId, 38);
            if (temp != null) parseData(temp.getContent());
        }
        LocalCacheBean finalTemp = temp;
        // pageNumber may move before the reply arrives, so the callbacks compare against this
        // captured value.
        final int requestPage = pageNumber;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetOrgNoticeList();
            http.paramsJson = jsonObject;
            http.success(string -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                if (requestPage == 1) {
                    // If the reply matches the cached first page, the screen already shows it, so
                    // the cache is not written and nothing is parsed.
                    if (finalTemp != null && StringUtil.equals(finalTemp.getContent(), string)) return null;
                    if (finalTemp != null) {
                        finalTemp.setContent(string);
                        DbUtils.updateDataBean(finalTemp);
                    }
                    else {
                        DbUtils.saveData(mOrgId, string, 38);
                    }
                }
                parseData(string);
                return null;
            });
            http.fail(error -> {
                // The page is rolled back only while it still equals the failed one. For example,
                // if page 4 fails, pageNumber drops to 3, and the next load-more retries page 4.
                if (requestPage > 1 && pageNumber == requestPage) pageNumber--;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    private void parseData(String json){
        GsonTools.getInstance();
        String[] keys = {"data"};
        List<NoticeBean> list = GsonTools.parseJsonList(json, NoticeBean.class, "rows", keys);
        // This checks the field rather than the request's page. On page 1 the old rows are dropped
        // before the new ones are added.
        if (pageNumber == 1) mAtvList.clear();
        // Fewer rows than the page size means the last page was reached. With a page size of 10, a
        // 4-row reply stops load-more until a refresh.
        if (list.size() < GlobalKt.getPageSize()) smartRefresh.finishLoadmoreWithNoMoreData();
        for (NoticeBean obj : list) {
            obj.setNewsDigest(obj.getNewsDigest().trim());
            obj.setContent(StringUtil.formatNotSpaceNotLineFeed(obj.getContent()));
        }
        mAtvList.addAll(list);
        mAtvAdapter.notifyDataSetChanged();
    }
}
