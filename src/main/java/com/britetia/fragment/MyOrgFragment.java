/*
 * Shows the user's organizations in a paged, pull-to-refresh list. loadData requests one page from
 * the org-list endpoint, and ParseData appends the parsed rows to the shared list that the adapter
 * renders. The refresh listener, the load-more listener and the sticky event handler each set
 * pageNumber before calling loadData. Page-one replies are stored in a local cache; when the list
 * is still empty, the cached copy is parsed at once, before the reply arrives.
 */
package com.britetia.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.MyOrgRecyclerAdapter;
import com.britetia.bean.OrgListBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrgFragment extends BaseFragment{

    private View view;
    private SmartRefreshLayout refreshLayout;
    private EmptyRecyclerView rv;
    private MyOrgRecyclerAdapter adapter;
    /**
     * One-based page counter. Refresh and the reload event reset it to 1, load-more increments it,
     * and a failed later-page request rolls it back.
     */
    private int pageNumber = 1;
    /**
     * The adapter holds this same list, so ParseData changes it in place and then notifies the
     * adapter.
     */
    private List<OrgListBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv = view.findViewById(R.id.recycler_view);

        initRefreshLayout();
        initRecyclerView();
        // Must come after initRecyclerView, because loadData may parse cached content straight
        // away, and ParseData notifies the adapter.
        loadData();
    }

    /**
     * 初始化RecyclerView 列表
     *
     */
    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        adapter = new MyOrgRecyclerAdapter(getContext(),list,R.layout.layout_my_org_item1);
        rv.setAdapter(adapter);
        rv.setEmptyView(EmptyView.getEmptyView(getContext(),
                view.findViewById(R.id.empty_view),
                R.drawable.ic_empty_org,
                "暂无组织"));
        adapter.setOnItemClickListner((view1, position) -> {
            list.get(position);
            ActivityUtil.toOrgDetail(MyOrgFragment.this.getContext(),list.get(position).getId(),list.get(position).getOrgType(),list.get(position).getH5URL());
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        //刷新监听
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // ParseData turns load-more off after a short page, so a refresh turns it back on.
            refreshLayout.setEnableLoadmore(true);
            pageNumber = 1;
            loadData();
        });
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageNumber = pageNumber + 1;
            loadData();
        });
    }

    private void loadData() {
        // Snapshot of the page this request asks for. For example, load-more asks for page 3, then
        // the user refreshes and pageNumber becomes 1; when the page-3 reply arrives, 3 != 1, so
        // it is dropped.
        final int requestPage = pageNumber;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetOrgList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());

            LocalCacheBean checkDataBean = null;
            // The cache is read and shown immediately only for page 1 while nothing is displayed
            // yet.
            if (pageNumber == 1 && list.size() < 1) {
                checkDataBean = DbUtils.checkDataBean("", 10);
                if (checkDataBean != null) {
                    ParseData(checkDataBean.getContent());
                }
            }
            LocalCacheBean finalCheckDataBean = checkDataBean;
            http.success(o -> {
                // A later-page reply that arrives after a refresh belongs to the old list.
                if (requestPage > 1 && requestPage != pageNumber) return null;
                if (requestPage == 1) {
                    // If the server text equals the cached text, the screen already shows it, so
                    // the reply is neither saved nor parsed again.
                    if (finalCheckDataBean != null && StringUtil.equals(finalCheckDataBean.getContent(),o)) {
                        return null;
                    }
                    // Overwrites the cache entry that was read, or saves a new one when none
                    // existed.
                    if (finalCheckDataBean != null) {
                        finalCheckDataBean.setContent(o);
                        DbUtils.updateDataBean(finalCheckDataBean);
                    } else {
                        DbUtils.saveData("", o,10);
                    }
                }
                if (ParseData(o)) {
                    return null;
                }
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                // Rolls back only if no refresh has moved the counter. For example, page 3 fails
                // while pageNumber is still 3, so it goes back to 2 and the next load-more asks
                // for 3 again.
                if (requestPage > 1 && pageNumber == requestPage) {
                    pageNumber = pageNumber - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                return null;
            });
            return null;
        });
    }

    private boolean ParseData(String o) {
        // Uses the current pageNumber, not the requested page. On page 1 the old rows are cleared
        // before the new ones are added.
        if (pageNumber == 1) {
            this.list.clear();
            refreshLayout.finishRefresh();
        }
        // A reply with no "data" text is treated as the end of the list.
        if (!o.contains("data")) {
            refreshLayout.finishLoadmore();
            refreshLayout.setEnableLoadmore(false);
            return true;
        }
        String[] data = {"data"};
        List<OrgListBean> rows = ZhaoDataUtils.parseJsonList(o, OrgListBean.class, "rows", data);
        // A short page means the last page. With a page size of 10, a reply of 7 rows turns
        // load-more off.
        if (rows.size() < GlobalKt.getPageSize()) {
            refreshLayout.finishLoadmore();
            refreshLayout.setEnableLoadmore(false);
        }
        list.addAll(rows);
        // If the list is still empty after adding this page, an event asks another part of the app
        // to offer organization creation.
        if (list.size() == 0) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.ORG_TO_CREATE));
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    //收到事件10时从第一页重新加载列表
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void receiveEvent(MessageEvent event){
        // Removing the sticky event means it is handled once and is not redelivered after the view
        // is recreated.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getWart() == MessageEvent.LOAD_ORG_MYORG) {
            pageNumber = 1;
            // Turns load-more back on, since ParseData may have turned it off for a short last
            // page.
            refreshLayout.setEnableLoadmore(true);
            loadData();
        }
    }
}
