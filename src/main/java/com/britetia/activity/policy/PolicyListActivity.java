/*
 * Lists entries from the policy-list endpoint for the organisation id and type passed in the
 * starting intent, with pull-to-refresh and paged load-more, and sends one cancel-red-dot request
 * when the screen opens. The type picks the title and whether the top tab row is shown; only type
 * 1600 shows it, and its four tabs open other screens through ActivityUtil. The refresh listeners
 * and the HTTP callbacks share pageNumber and policyBeanList: page 1 replaces the list, later
 * pages are added to it, and a failure rolls the page counter back.
 */
package com.britetia.activity.policy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.PolicyListAdapter;
import com.britetia.bean.ChanceCollectsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * @描述 政策列表
 */
public class PolicyListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private View mEmptyView;
    private PolicyListAdapter adapter;
    private List<ChanceCollectsBean> policyBeanList = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    private int pageNumber = 1;
    private String mTitle;
    private String mOrgId = "";
    /**
     * initView replaces this 1600 default with the intent's type extra, which is 0 when the extra
     * is missing.
     */
    private int mType = 1600;

    //顶部Tab
    private LinearLayout llPolicyTopTab;
    private LinearLayout llCkzc;
    private LinearLayout llXsba;
    private LinearLayout llZjsq;
    private LinearLayout llCxjl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_policy_list);
        initView();
        initRefresh();
        loadData();
        // Sent once per open; its reply is ignored, so nothing on screen waits for it.
        loadCancelRed();
    }

    private void initView() {
        // Read before the views are set up, because setTetile, the tab-row visibility and the
        // adapter all depend on mType.
        mType = getIntent().getIntExtra("type", 0);
        mOrgId = getIntent().getStringExtra("orgId");
        findViewById(R.id.ivReturn).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        tvTitle = findViewById(R.id.tvRankTitle);
        //顶部Tab
        llPolicyTopTab = findViewById(R.id.llPolicyTopTab);
        llCkzc = findViewById(R.id.llCkzc);
        llXsba = findViewById(R.id.llXsba);
        llZjsq = findViewById(R.id.llZjsq);
        llCxjl = findViewById(R.id.llCxjl);

        llCkzc.setOnClickListener(this);
        llXsba.setOnClickListener(this);
        llZjsq.setOnClickListener(this);
        llCxjl.setOnClickListener(this);

        setTetile();//设置标题

        // Only type 1600 shows the tab row; any other value, including the 0 from a missing extra,
        // hides it.
        if (mType == 1600) {
            llPolicyTopTab.setVisibility(View.VISIBLE);
        } else {
            llPolicyTopTab.setVisibility(View.GONE);
        }


        mEmptyView = EmptyView.getEmptyView(this, findViewById(R.id.ivNull), R.drawable.ic_empty_require, "暂无内容");
        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stops the list from passing nested scroll events to its parent layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEmptyView(mEmptyView);
        adapter = new PolicyListAdapter(this, policyBeanList, mType, R.layout.layout_list_policy_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner((View view, int i) -> {
            ChanceCollectsBean table = policyBeanList.get(i);
            // The detail screen gets the tapped entry's own id and type, not mType.
            ActivityUtil.toPolicyDetail(this, table.getId(), table.getType());
        });
    }

    /**
     * 刷新组件初始化
     */
    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            pageNumber = 1;
            // Turns load-more back on and clears the no-more-data flag left by an earlier short
            // page, so paging can resume.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener((RefreshLayout refreshLayout) -> {
            pageNumber += 1;
            loadData();
        });
    }

    private void loadData() {
        // Each showLoad here is matched by closeLoad in both the success and the fail callback.
        showLoad();
        JSONObject params = new JSONObject();
        try {
            params.put("entityId", mOrgId);
            params.put("type", mType);
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
            // status is sent as 1 on every request.
            params.put("status", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(hp -> {
            hp.url = Url.INSTANCE.getPolicyList();
            hp.paramsJson = params;
            hp.success(method -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(method, JsonObject.class);
                JsonArray data = json.getAsJsonArray("data");
                // An empty first page clears the list, tells the adapter, and returns before any
                // parsing.
                if (pageNumber == 1) {
                    if (data.size() == 0) {
                        policyBeanList.clear();
                        adapter.notifyDataSetChanged();
                        return null;
                    }
                }
                // The data array is turned back into a string and parsed through a TypeToken,
                // because Gson needs the full generic List type to build ChanceCollectsBean
                // objects.
                List<ChanceCollectsBean> bean = gson.fromJson(data.toString(), new TypeToken<List<ChanceCollectsBean>>() {
                }.getType());
                // Page 1 replaces the old rows; any later page is added after them.
                if (pageNumber == 1) {
                    policyBeanList.clear();
                }
                policyBeanList.addAll(bean);
                adapter.notifyDataSetChanged();
                // Fewer rows than the page size ends paging. With a page size of 10, a page of 4
                // rows turns off further load-more.
                if (bean.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });
            hp.fail(data -> {
                // Undoes the load-more increment so the next try asks for the same page again;
                // page 1 stays at 1. The loading indicator and both refresh states are closed here
                // as well.
                if (pageNumber > 1) pageNumber--;
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    /**
     * 取消红点
     */
    private void loadCancelRed() {
        JSONObject params = new JSONObject();
        try {
            // Only the organisation id is sent, and both the success and the fail callback return
            // without acting on the reply.
            params.put("orgId", mOrgId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(hp -> {
            hp.url = Url.INSTANCE.getCancelPolicyRed();
            hp.paramsJson = params;
            hp.success(method -> {
                return null;
            });
            hp.fail(data -> {
                return null;
            });
            return null;
        });
    }

    private void setTetile() {
        // Any type other than 1600, including the 0 from a missing extra, gets the generic title.
        if (mType != 1600) {
            mTitle = "列表";
        } else {
            mTitle = "政府政策";
        }
        tvTitle.setText(mTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCkzc://查看政策
                // This tab opens the detail screen with the literal id string and type 1600, not
                // with an entry taken from the list.
                ActivityUtil.toPolicyDetail(this, "id", 1600);
                break;
            case R.id.llXsba://线上备案
                // The three record tabs open the same list screen for mOrgId, told apart by their
                // title and by the numbers 1, 2 and 3.
                ActivityUtil.toPutOnRecordListActivity(this, "线上备案", 1, mOrgId);
                break;
            case R.id.llZjsq://资金申请
                ActivityUtil.toPutOnRecordListActivity(this, "资金申请", 2, mOrgId);
                break;
            case R.id.llCxjl://查询记录
                ActivityUtil.toPutOnRecordListActivity(this, "查询记录", 3, mOrgId);
                break;
            case R.id.ivReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
