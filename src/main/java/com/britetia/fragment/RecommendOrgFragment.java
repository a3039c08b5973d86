/*
 * Shows a paged list of recommended organizations, with the first page cached locally under an
 * empty key and the number 11. Here pageNumber is raised after a page succeeds rather than before
 * a request, so load-more calls loadData without changing it. loadData shows any cached first page
 * at once. The network reply then replaces or extends the list through ParseData, which creates
 * the adapter on first use and stops the refresh and load-more indicators.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.RecommendOrgRecyclerAdapter;
import com.britetia.bean.OrgListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendOrgFragment extends BaseFragment {

    private View view;

    private SmartRefreshLayout refreshLayout;
    private EmptyRecyclerView rv;
    private RecommendOrgRecyclerAdapter adapter;
    /**
     * The next page to request; it is raised only after a reply is handled and reset to 1 by
     * refresh.
     */
    private int pageNumber = 1;
    private List<OrgListBean> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.smartRefresh);
        rv = view.findViewById(R.id.erv_list_view);
        // The adapter is not set here; ParseData attaches it when the first data, cached or
        // fetched, is parsed.
        initRefreshLayout();
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            this.refreshLayout.setEnableLoadmore(true);
            this.refreshLayout.resetNoMoreData();
            this.pageNumber = 1;
            loadData();
        });
        // No increment here, because the last successful page already moved pageNumber to the next
        // page.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            loadData();
        });
    }

    private void loadData() {
        // Captured so a later-page reply that arrives after a refresh can be told apart from the
        // current request.
        final int requestPage = pageNumber;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetRecommendOrgList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            LocalCacheBean cacheBean = null;
            // The cache is read only for page 1 on an empty list, so stored rows show before the
            // network answers; ParseData runs with pageNumber 1 and clears first.
            if (pageNumber == 1 && list.size() < 1) {
                cacheBean = DbUtils.checkDataBean("", 11);
                if (cacheBean != null) {
                    ParseData(cacheBean.getContent());
                }
            }
            LocalCacheBean finalCacheBean = cacheBean;
            http.success(str -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                if (requestPage == 1) {
                    if (finalCacheBean != null && StringUtil.equals(finalCacheBean.getContent(), str)) {
                        // The reply matches the cache that is already on screen, so only advance
                        // to page 2. ParseData already stopped the refresh indicator when it
                        // parsed the cache.
                        pageNumber++;
                        return null;
                    }
                    if (finalCacheBean != null) {
                        finalCacheBean.setContent(str);
                        DbUtils.updateDataBean(finalCacheBean);
                    } else {
                        DbUtils.saveData("", str, 11);
                    }
                }
                ParseData(str);
                // Raised after a network reply is parsed, and by the cache-match return above.
                pageNumber++;
                return null;
            });
            // Failure leaves pageNumber unchanged, so the next load-more asks for the same page
            // again.
            http.fail(str -> {
                GlobalKt.showToast(str);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                return null;
            });
            return null;
        });
    }

    /**
     * Called for cached and network text alike; pageNumber is still the page being shown, because
     * loadData raises it only after this returns. Page 1 clears the list: a refresh with 30 rows
     * loaded drops them before adding the new page.
     */
    private void ParseData(String s) {
        if (pageNumber == 1) {
            list.clear();
            refreshLayout.finishRefresh();
        }
        List<OrgListBean> beans = ZhaoDataUtils.parseJsonList(s, OrgListBean.class, "rows", "data");
        // A page shorter than pageSize (6 rows with pageSize 10, for example) marks load-more as
        // having no more data.
        if (beans.size() < GlobalKt.getPageSize()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
        list.addAll(beans);
        // The adapter is built lazily on the first parsed page and reused after that; its click
        // callback opens the organization's detail screen.
        if (adapter == null) {
            adapter = new RecommendOrgRecyclerAdapter(getContext(), list, bean -> {
                ActivityUtil.toOrgDetail(getContext(), bean.getId(), bean.getOrgType(), bean.getH5URL());
                return null;
            });
            rv.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

}
