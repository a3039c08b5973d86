/*
 * Shows an organization's news items in a paged list with pull-to-refresh, load-more and a local
 * cache for the first page. onViewCreated sets up refresh and the list, then calls loadData. A
 * first page cached under the orgId and the number 35 is parsed at once, so rows appear before the
 * network replies. The page-1 reply is compared with that cache, stored if it differs and parsed;
 * later pages are only parsed and appended. refreshData lets the host restart from page 1.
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
import com.britetia.adapter.NoticeRecyclerAdapter;
import com.britetia.bean.NoticeBean;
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

import org.json.JSONObject;

public class OrgTrendsFragment extends BaseFragment {

    private View view;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvAtvList;
    /**
     * Set only by the two-argument constructor; with the no-argument constructor it stays null and
     * loadData returns without a request.
     */
    private String mOrgId;
    private List<NoticeBean> mAtvList = new ArrayList<>();
    private NoticeRecyclerAdapter mAtvAdapter;
    private int pageNumber = 1;
    private boolean isNextClick = true;
    private boolean isAdmin = false;
    private boolean isOneCreateView = true;

    public OrgTrendsFragment(){

    }

    @SuppressLint("ValidFragment")
    public OrgTrendsFragment(String orgId, boolean isAdmin) {
        this.mOrgId = orgId;
        this.isNextClick = isNextClick;
        this.isAdmin = isAdmin;
    }

    /**
     * Public entry for the host to reload page 1 through the same cache check and request as
     * pull-to-refresh.
     */
    public void refreshData() {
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
        initRefresh();
        initRecyclerView();
        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            // resetNoMoreData undoes the finishLoadmoreWithNoMoreData that parseData sets after a
            // short page.
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvAtvList.setLayoutManager(linearLayoutManager);
        rvAtvList.addItemDecoration(CommItemDecoration.createVertical(getContext(), getResources().getColor(R.color.split), 10));
        // Uses the view field saved in onCreateView, so this must run after the layout is
        // inflated.
        rvAtvList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.errorView),R.drawable.ic_empty_notice,"暂无动态"));
        mAtvAdapter = new NoticeRecyclerAdapter(getActivity(), isNextClick, true, GlobalKt.getTYPE_NOTICE(), mAtvList, isAdmin);
        rvAtvList.setAdapter(mAtvAdapter);
    }

    private void loadData() {
        if (StringUtil.isEmpty(mOrgId)) {
            return;
        }
        JSONObject objP = new JSONObject();
        try {
            objP.put("orgId", mOrgId);
            objP.put("pageSize", GlobalKt.getPageSize());
            objP.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalCacheBean cacheBean = null;
        // The cache is shown only for page 1 on an empty list, so a refresh over visible rows
        // waits for the network.
        if (pageNumber == 1 && mAtvList.size() < 1) {
            cacheBean = DbUtils.checkDataBean(mOrgId, 35);
            if (cacheBean != null) {
                parseData(cacheBean.getContent());
            }
        }
        LocalCacheBean finalCacheBean = cacheBean;
        // Captured so the callbacks judge a reply by the page it asked for, not by whatever
        // pageNumber holds when it returns.
        final int requestPage = pageNumber;
        HttpKt.http( http -> {
                http.url = Url.INSTANCE.getOrgTrendsList();
                http.paramsJson = objP;
                http.success(str -> {
                    // A later-page reply that arrives after a refresh belongs to the old list.
                    if (requestPage > 1 && requestPage != pageNumber) return null;
                    smartRefresh.finishLoadmore();
                    smartRefresh.finishRefresh();
                    if (requestPage == 1) {
                        // If the server returns exactly the cached text, the list already shows
                        // it, so nothing is stored or parsed again.
                        if (finalCacheBean != null && StringUtil.equals(finalCacheBean.getContent(), str)) {
                            return null;
                        }
                        // A different reply overwrites the cached row if one exists, otherwise a
                        // new row is saved under orgId and 35; only page 1 is ever cached.
                        if (finalCacheBean != null) {
                            finalCacheBean.setContent(str);
                            DbUtils.updateDataBean(finalCacheBean);
                        } else {
                            DbUtils.saveData(mOrgId, str, 35);
                        }
                    }
                    parseData(str);
                   return null;
                });
                http.fail(str -> {
                    // Steps back only if nothing has moved the page since. For example, load-more
                    // to 3 fails while pageNumber is still 3, which leaves it at 2 for the retry.
                    if (requestPage > 1 && pageNumber == requestPage) {
                        pageNumber--;
                    }
                    smartRefresh.finishLoadmore();
                    smartRefresh.finishRefresh();
                    return null;
                });
                return null;
            });
    }

    /**
     * Both cached text and network replies pass through here, so page 1 can be parsed twice;
     * clearing the list on page 1 keeps that from duplicating rows. Rows come from data.rows, and
     * a page shorter than pageSize marks load-more as finished.
     */
    private void parseData(String str) {
        List<NoticeBean> list = GsonTools.getInstance().parseJsonList(str, NoticeBean.class, "rows", "data");
        if (pageNumber == 1) {
            mAtvList.clear();
        }
        if (list.size() < GlobalKt.getPageSize()) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        }
        for (NoticeBean atvBean : list) {
            // Digests are trimmed and content is passed through formatNotSpaceNotLineFeed before
            // the rows reach the adapter.
            atvBean.setNewsDigest(atvBean.getNewsDigest().trim());
            atvBean.setContent(StringUtil.formatNotSpaceNotLineFeed(atvBean.getContent()));
        }
        mAtvList.addAll(list);
        mAtvAdapter.notifyDataSetChanged();
    }

}
