/*
 * Shows a paged list of recommended users with pull-to-refresh, and opens a user's card when a row
 * is tapped. onCreate sets up the views, the refresh layout and the adapter before the first
 * loadData call, because loadData's reply callbacks use smartRefresh and adapter. The refresh
 * listeners and the HTTP callbacks share pageNumber and mMemberList: a refresh goes back to page 1
 * and its reply replaces the list, while load-more moves to the next page and its reply is
 * appended.
 */
package com.britetia.activity.org;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.org.HomeRemUserListAdapter;
import com.britetia.bean.MyOrgUserListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@描述 推荐人脉列表
 */
public class RemOrgUserListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private HomeRemUserListAdapter adapter;
    /**
     * The adapter is built over this list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being reassigned.
     */
    private List<MyOrgUserListBean> mMemberList = new ArrayList<>();
    /**
     * One-based page that the next loadData asks for; refresh sets it to 1, load-more raises it by
     * one, and a failed request steps it back.
     */
    private int pageNumber = 1;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivReturn) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_rem_org_user_list);
        initView();
        initRefresh();
        initRecycle();
        // Runs last because its reply callbacks need smartRefresh and adapter to be set up
        // already.
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvRankTitle)).setText("推荐人脉");
        findViewById(R.id.ivReturn).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // Turns load-more back on and clears the no-more-data state left by an earlier short
            // page, so paging can resume after a refresh.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener((RefreshLayout refreshLayout) -> {
            pageNumber += 1;
            loadData();
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.ivNull), R.drawable.ic_empty_friend, "暂无数据"));
        adapter = new HomeRemUserListAdapter(this, mMemberList, R.layout.item_home_rem_org_user_list);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int index) {
                // The tapped index is looked up in mMemberList to get the user id handed to the
                // card screen.
                ActivityUtil.toUserCard(RemOrgUserListActivity.this, mMemberList.get(index).getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("pageNumber", pageNumber);
            postJson.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getListRecommandUserPage();
            http.paramsJson = postJson;
            http.success(method -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the list instead of adding to it, which is how a refresh drops
                // the old rows.
                if (pageNumber == 1) {
                    mMemberList.clear();
                }
                List<MyOrgUserListBean> beanList = GsonTools.parseJsonList(method, MyOrgUserListBean.class, "rows", "data");
                // A page shorter than the page size marks the end. With a page size of 10, a reply
                // of 7 rows turns off further load-more, while exactly 10 rows leaves it on.
                if (beanList.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mMemberList.addAll(beanList);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(data -> {
                // Undoes the load-more increment so the next try asks for the same page. For
                // example, a failed page 3 sets the counter back to 2, and the next load-more asks
                // for 3 again; page 1 is never lowered.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }
}
