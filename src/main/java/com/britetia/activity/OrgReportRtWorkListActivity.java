/*
 * Fetches one page at a time for the organisation and date taken from the intent, collects the
 * rows in mList for mAdapter to show, and opens OrgDayRtWorkListActivity from the header or a
 * tapped row. pageNumber is shared by the listeners and callbacks. Refresh resets it to 1, and the
 * success callback clears the list only on page 1. Load-more raises it before the request, and a
 * failure steps it back. The extras must be read before initView and the first loadData, because
 * both use them.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.OrgReportRtWorkAdapter;
import com.britetia.bean.OrgReportRtWorkListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * One day's ("tjTime") return-to-work figures of the organisations under a parent organisation
 * ("orgId"), a page at a time; "tab" picks the list asked for and "flag" goes with it. The header
 * opens the parent's own day, a row that organisation's day.
 */
public class OrgReportRtWorkListActivity extends BaseActivity {

    private final List<OrgReportRtWorkListBean> mList = new ArrayList<>();
    private OrgReportRtWorkAdapter mAdapter;
    private SmartRefreshLayout smartRefresh;
    /**
     * mTjTime is sent to the server and forwarded. mTjTimeStr is only formatted for the title and
     * passed on unchanged.
     */
    private String mOrgId, mOrgName, mOrgUrl, mTjTime, mTjTimeStr;
    private int mFlag, mTab;
    /**
     * This is the 1-based index of the page most recently asked for.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_report_rtwork_list);
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        mTjTime = getIntent().getStringExtra("tjTime");
        mTjTimeStr = getIntent().getStringExtra("tjTimeStr");
        mFlag = getIntent().getIntExtra("flag", 0);
        // When the extras are absent, tab defaults to 1 and flag to 0. Both are sent unchanged as
        // "type" and "flag".
        mTab = getIntent().getIntExtra("tab", 1);
        initView();
        // Only this first load shows the progress overlay. Refresh and load-more pass false and
        // rely on the refresh layout's own indicator.
        loadData(true);
    }

    private void initView() {
        findViewById(R.id.ivRtWorkReportBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvRtWorkReportTitle))
                .setText(DateUtils.str2Str(mTjTimeStr, "yyyy年MM月dd日", "M月d日") + " 复工详情");
        GlobalKt.showImg(mOrgUrl, (ImageView) findViewById(R.id.ivRtWorkReportOrgPhoto));
        ((TextView) findViewById(R.id.tvRtWorkReportOrgName)).setText(mOrgName);
        findViewById(R.id.llRtWorkReportOrgHead).setOnClickListener(v ->
                openDay(mOrgId, mOrgName, mOrgUrl, mTjTime));

        smartRefresh = findViewById(R.id.srlRtWorkReport);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh returns to page 1 and turns load-more back on, since a short last page may
            // have switched it off.
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData(false);
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is raised before the request, so on failure the fail callback lowers it
            // again and the same page can be retried.
            pageNumber++;
            loadData(false);
        });
        EmptyRecyclerView rvList = findViewById(R.id.rvRtWorkReport);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.llRtWorkReportEmpty), R.drawable.ic_empty_epidemic, "暂无数据"));
        mAdapter = new OrgReportRtWorkAdapter(this, mList, R.layout.item_org_report_rtwork_org);
        mAdapter.setOnItemClickListner((v, position) -> {
            // position indexes mList directly, so the adapter must list rows in mList order.
            OrgReportRtWorkListBean bean = mList.get(position);
            openDay(bean.getOrgId(), bean.getOrgName(), bean.getOrgUrl(), mTjTime);
        });
        rvList.setAdapter(mAdapter);
    }

    private void openDay(String orgId, String orgName, String orgUrl, String tjTime) {
        // tjTimeStr always comes from this screen, for the header and for every row.
        startActivity(new Intent(this, OrgDayRtWorkListActivity.class)
                .putExtra("orgId", orgId)
                .putExtra("orgName", orgName)
                .putExtra("orgUrl", orgUrl)
                .putExtra("tjTime", tjTime)
                .putExtra("tjTimeStr", mTjTimeStr));
    }

    private void loadData(boolean isShowProgress) {
        if (isShowProgress) {
            showLoad();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", mOrgId);
            params.put("reportDate", mTjTime);
            params.put("type", mTab);
            params.put("flag", mFlag);
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgReportRtWorkDayList();
            http.paramsJson = params;
            http.success(s -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                Gson gson = new Gson();
                // The response must hold an object "data" with an array "rows".
                JsonObject data = gson.fromJson(s, JsonObject.class).getAsJsonObject("data");
                List<OrgReportRtWorkListBean> rows = gson.fromJson(data.getAsJsonArray("rows").toString(),
                        new TypeToken<List<OrgReportRtWorkListBean>>() {}.getType());
                // Page 1 replaces the list and later pages append to it. With a page size of 10
                // and 23 rows, the list holds 10, then 20, then 23 rows.
                if (pageNumber == 1) {
                    mList.clear();
                }
                mList.addAll(rows);
                mAdapter.notifyDataSetChanged();
                // A page shorter than the page size, such as 3 rows on page 3 in that example,
                // stops further load-more until the next refresh.
                if (rows.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                // A failed refresh stays on page 1. A failed load-more goes back one page, for
                // example from 3 to 2.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}
