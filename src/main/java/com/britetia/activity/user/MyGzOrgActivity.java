/*
 * Lists organizations the user follows in a paged, pull-to-refresh list; tapping a row opens that
 * organization's detail through ActivityUtil. loadData requests the page held in pageNumber,
 * refresh resets it to 1, and load-more increments it before requesting. The list field is shared
 * with the adapter, so each reply changes it in place and then notifies the adapter.
 */
package com.britetia.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.news.MyGzOrgAdapter;
import com.britetia.bean.OrgGzListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 我关注的组织
 */
public class MyGzOrgActivity extends BaseActivity {

    private EmptyRecyclerView rvRecord;
    private SmartRefreshLayout smartRefresh;
    /**
     * Handed to the adapter; it is only cleared and appended to, not reassigned, so the adapter
     * sees every change.
     */
    private List<OrgGzListBean> list = new ArrayList<>();
    private MyGzOrgAdapter adapter;
    /**
     * 1-based page number that loadData requests next.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_mine_org_gz);
        initView();
        initRefreshView();
        initRecyclerView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.tvTopBack).setOnClickListener(v -> {
            finish();
        });
        ((TextView) findViewById(R.id.tvTopTitle)).setText("我的关注");
        findViewById(R.id.tvTopTitle).setOnClickListener(v -> {
            finish();
        });
        rvRecord = findViewById(R.id.rvRecord);
        smartRefresh = findViewById(R.id.smartRefresh);
    }

    private void initRefreshView() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Re-enabling load-more and clearing the no-more-data state undoes
            // finishLoadmoreWithNoMoreData from an earlier short page.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(layoutManager);
        rvRecord.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rlRecord), R.drawable.ic_empty_news, "暂无关注"));
        adapter = new MyGzOrgAdapter(this, list, R.layout.layout_mine_gz_org_item);
        rvRecord.setAdapter(adapter);
        adapter.setOnItemClickListner((view, position) -> {
            OrgGzListBean data = list.get(position);
            ActivityUtil.toOrgDetail(this, data.getId(), data.getOrgType());
        });
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAttentionOrgList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(str -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the rows; later pages append to them.
                if (pageNumber == 1) {
                    list.clear();
                }
                List<OrgGzListBean> items = GsonTools.parseJsonList(str, OrgGzListBean.class, "rows", "data");
                // A short page marks the end: with a page size of 10, a reply of 7 rows stops
                // further load-more, while exactly 10 leaves it on and the next, empty page then
                // ends it.
                if (items.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                list.addAll(items);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(message -> {
                // Stepping back keeps a failed load-more from skipping a page: a failure on page 3
                // resets pageNumber to 2, so the next load-more asks for 3 again.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

}
