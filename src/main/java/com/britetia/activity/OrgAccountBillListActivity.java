/*
 * Shows a paged list of an organization's bills in a pull-to-refresh list. Page 1 is loaded on
 * create and on refresh, and its rows replace the list once they arrive. Load-more requests the
 * next page and appends its rows. The pageNumber field holds the last page requested; the
 * load-more listener advances it and the fail callback steps it back. A page shorter than the page
 * size turns load-more off.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.OrgBillAdapter;
import com.britetia.bean.OrgBillListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgAccountBillListActivity extends BaseActivity {
    private EmptyRecyclerView mListView;
    private SmartRefreshLayout smartRefresh;
    /**
     * The adapter receives this list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<OrgBillListBean> mApplyList = new ArrayList<>();
    private OrgBillAdapter mApplyAdapter;
    private String mOrgId;
    private String orgName;
    /**
     * The loadData parameter shadows this field, so the fail callback reaches it by the qualified
     * name.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_account_bill_list);
        initView();
        loadData(1);
    }

    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        // orgName serves as the title and is also handed to the adapter.
        orgName = getIntent().getStringExtra("orgName");
        findViewById(R.id.llBack).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(orgName);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting the no-more-data state lets load-more work again after the last page was
            // reached.
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        // The page is advanced before the request and stepped back if the request fails.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> loadData(++pageNumber));
        mListView = findViewById(R.id.lvAccount_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListView.setLayoutManager(manager);
        mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.llParent), R.drawable.ic_empty_require, "暂无账单"));
        mApplyAdapter = new OrgBillAdapter(this, mApplyList, R.layout.item_org_bill_list, orgName);
        mListView.setAdapter(mApplyAdapter);
    }

    private void loadData(int pageNumber) {
        // If a put throws, the error is reported and the request is still sent with whatever keys
        // were already set.
        JSONObject json = new JSONObject();
        try {
            json.put("orgId", mOrgId);
            json.put("status", 1);
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgBillList();
            http.paramsJson = json;
            http.success(s -> {
                // Both finish calls run on every response because either gesture may have started
                // the request.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s, JsonObject.class);
                JsonObject data = object.getAsJsonObject("data");
                String ele = data.getAsJsonArray("rows").toString();
                // The list is cleared when page 1 arrives, not when it is requested, so the old
                // rows stay visible during a refresh.
                if (pageNumber == 1) {
                    mApplyList.clear();
                }
                List<OrgBillListBean> list = gson.fromJson(ele, new TypeToken<List<OrgBillListBean>>() {
                }.getType());
                // With a page size of 10, a reply of 4 rows marks the end. A full final page
                // leaves load-more on, and the next, empty reply turns it off.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mApplyList.addAll(list);
                mApplyAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(s -> {
                // Steps back only for a later page whose number is still current. For example, a
                // failed load-more of page 3 returns the field to 2, so the next load-more asks
                // for 3 again, while a refresh that has since set 1 is left alone.
                if (pageNumber > 1 && OrgAccountBillListActivity.this.pageNumber == pageNumber) {
                    OrgAccountBillListActivity.this.pageNumber--;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
