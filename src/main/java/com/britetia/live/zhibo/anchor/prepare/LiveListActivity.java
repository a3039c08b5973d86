/*
 * Pages through an organisation's live list from the server into mList, which LiveListAdapter
 * shows in an EmptyRecyclerView that falls back to an empty view. pageNumber is the shared state:
 * pull to refresh resets it to 1, load more advances it, and loadData sends it and steps it back
 * when a later page fails. Tapping a row either relaunches the anchor screen for its creator's
 * unfinished live or opens the live's share page in a web view.
 */
package com.britetia.live.zhibo.anchor.prepare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.news.LiveListAdapter;
import com.britetia.bean.LiveListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.live.zhibo.anchor.TCCameraAnchorActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Live broadcasts of one organisation ("orgId"), a page at a time. The creator of a live that has
 * not ended goes back on air with its push address; any other row opens the live's web page.
 */
public class LiveListActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private final List<LiveListBean> mList = new ArrayList<>();
    private LiveListAdapter mAdapter;
    private String mOrgId;
    /**
     * Pages count from 1; page 1 replaces the list and later pages append to it.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_live_list);
        mOrgId = getIntent().getStringExtra("orgId");
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.ivLiveListBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvLiveListTitle)).setText("直播列表");
        smartRefresh = findViewById(R.id.srlLiveList);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        // A refresh turns load more back on and clears the no-more-data state left by the previous
        // last page, so paging can continue after a reload.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        // The page advances before the request is sent; if the request fails, the fail handler
        // steps it back, so the next load more asks for the same page again.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData();
        });
        EmptyRecyclerView rvList = findViewById(R.id.rvLiveList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.llLiveListEmpty), R.drawable.ic_live_list_nostart, "暂无直播"));
        mAdapter = new LiveListAdapter(this, mList, R.layout.item_live_list);
        // The position indexes mList, the same list the adapter was given.
        mAdapter.setOnItemClickListner((v, position) -> openLive(mList.get(position)));
        rvList.setAdapter(mAdapter);
    }

    private void openLive(LiveListBean bean) {
        // Only the creator of a live whose end flag is not 1 goes back on air. Anyone else, or the
        // creator of an ended live, gets the web page.
        if (GlobalKt.getUserId().equals(bean.getCreateUid()) && bean.getEndFlag() != 1) {
            Intent intent = new Intent(this, TCCameraAnchorActivity.class);
            intent.putExtra("org_id", mOrgId);
            intent.putExtra("org_type", bean.getBusinessType());
            intent.putExtra("room_title", bean.getTitle());
            intent.putExtra("user_id", GlobalKt.getUserId());
            intent.putExtra("user_nick", bean.getCreateRealName());
            intent.putExtra("user_headpic", bean.getCreateAvatarUrl());
            intent.putExtra("cover_pic", bean.getCoverUrl());
            intent.putExtra("is_old_live", true);
            intent.putExtra("old_push_url", bean.getPushUrl());
            intent.putExtra("old_room_id", bean.getStreamName());
            // TCCameraAnchorActivity sends this id to the server to end the live when the anchor
            // stops.
            intent.putExtra("live_id", bean.getId());
            startActivity(intent);
        } else {
            // The share address takes the live's id as a query, e.g. id 42 gives the share URL
            // followed by "?id=42".
            ActivityUtil.toWebViewActivity(this, bean.getTitle(), Url.INSTANCE.getShareLive() + "?id=" + bean.getId());
        }
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        try {
            params.put("businessId", mOrgId);
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getLiveList();
            http.paramsJson = params;
            // Success stops both the refresh and load-more indicators, whichever one was running.
            http.success(s -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                Gson gson = new Gson();
                // The response is read as an object whose "data" holds a "rows" array of lives.
                JsonObject data = gson.fromJson(s, JsonObject.class).getAsJsonObject("data");
                List<LiveListBean> rows = gson.fromJson(data.getAsJsonArray("rows").toString(),
                        new TypeToken<List<LiveListBean>>() {}.getType());
                // Page 1 clears the list first, so a refresh replaces the rows instead of
                // appending to them.
                if (pageNumber == 1) {
                    mList.clear();
                }
                mList.addAll(rows);
                mAdapter.notifyDataSetChanged();
                // A short page marks the end: with a page size of 10, a reply of 7 rows turns load
                // more off. A full last page leaves load more on, and the next request then comes
                // back short and marks the end.
                if (rows.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });
            http.fail(s -> {
                // Undoes the advance made by load more; page 1 is never stepped below 1.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}
