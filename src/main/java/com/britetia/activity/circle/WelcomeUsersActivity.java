/*
 * Lists, page by page, the members shown under a circle's welcome entry and lets the user like or
 * unlike each one. The CircleHomeBean from the intent supplies the org id and welcome user for
 * every request, plus the org name, url and id stamped onto each row. loadData serves first load,
 * pull-to-refresh and load-more alike, with pageNumber deciding whether the list is cleared and
 * advancing after each non-empty page. Tapping an item's llThumbs area calls updateThumbs, and on
 * success refreshThumbs patches the like list and count locally without reloading.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.circle.WelcomeUsersAdapter;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CircleHomeWelcomeUser;
import com.britetia.bean.ThumbsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeUsersActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private WelcomeUsersAdapter adapter;
    /**
     * The adapter's backing list, changed in place with clear and addAll so the adapter keeps the
     * same reference.
     */
    private List<CircleHomeWelcomeUser> list = new ArrayList<>();
    private EditText edtSearch;
    private ImageView ivSearchDel;
    /**
     * Next page to request; 1 means start over and clear the list when the response arrives.
     */
    private int pageNumber = 1;
    private CircleHomeBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_welcome_users);
        // Must be present: loadData reads its id and welcome user on every request.
        data = (CircleHomeBean) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnBack) {
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.ibtnBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("欢迎新成员");
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        initRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.llNoData), R.drawable.ic_empty_news, "暂无数据"));
        adapter = new WelcomeUsersAdapter(this, list, R.layout.layout_circle_home_welcome_user_item, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            @SuppressLint("NonConstantResourceId")
            public void onItemClickListner(View v, int position) {
                switch (v.getId()) {
                    case R.id.llThumbs:
                        updateThumbs(position);
                        break;
                }
            }
        });
        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts paging and re-enables load-more, which loadData turns off after
            // an empty page.
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            adapter.setShowBottom(false);
            loadData();
        });
        // pageNumber already points at the next page, so load-more needs no other setup.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> loadData());
    }

    private void updateThumbs(int position) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAppUserThumbs();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("thumbsId", list.get(position).getUserId());
            http.getParamsMap().put("type", 20);
            // status carries the state before the tap: 1 if already liked, otherwise 0.
            http.getParamsMap().put("status", list.get(position).getIsThumbs() != 1 ? 0 : 1);
            http.success(jsonData -> {
                closeLoad();
                // The local flip happens only after the server accepts: 1 becomes 0, any other
                // value becomes 1.
                list.get(position).setIsThumbs(list.get(position).getIsThumbs() == 1 ? 0 : 1);
                refreshThumbs(list.get(position));
                return null;
            });
            http.fail(error -> {
                closeLoad();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    private void refreshThumbs(CircleHomeWelcomeUser bean) {
        if (bean.getIsThumbs() == 1) {
            // Liking puts the current user's avatar first and adds one to the count; unliking
            // subtracts one and removes the first entry with the current user's id.
            bean.getThumbsList().add(0, new ThumbsBean(GlobalKt.getUserId(), GlobalKt.getUserInfoBean().getAvatarUrl()));
            bean.setThumbsCount(bean.getThumbsCount() + 1);
        } else {
            bean.setThumbsCount(bean.getThumbsCount() - 1);
            for (ThumbsBean thumbsBean : bean.getThumbsList()) {
                if (StringUtil.equals(thumbsBean.getUserId(), GlobalKt.getUserId())) {
                    bean.getThumbsList().remove(thumbsBean);
                    // Stopping right after the remove matters, since continuing a for-each over a
                    // list changed inside it throws ConcurrentModificationException.
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", data.getId());
            params.put("shareId", data.getWelcomeUser().getUserId());
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getWelcomeNewMemberList();
            http.paramsJson = params;
            http.success(jsonData -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Clearing waits for the response, so the old rows stay on screen while a refresh
                // loads.
                if (pageNumber == 1) {
                    list.clear();
                }
                List<CircleHomeWelcomeUser> rows = GsonTools.parseJsonList(jsonData, CircleHomeWelcomeUser.class, "rows", new String[]{"data"});
                for (CircleHomeWelcomeUser row : rows) {
                    row.setOrgName(data.getOrgName());
                    row.setOrgUrl(data.getOrgUrl());
                    row.setOrgId(data.getId());
                }
                if (rows.size() > 0) {
                    list.addAll(rows);
                    pageNumber = pageNumber + 1;
                    // With a page size of 10, a 7-row page is added, pageNumber moves on and no
                    // more data is shown; a 10-row page allows another load; 0 rows shows the
                    // footer, disables load-more and leaves pageNumber as it was.
                    if (rows.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                        adapter.setShowBottom(true);
                    }
                } else {
                    adapter.setShowBottom(true);
                    smartRefresh.setEnableLoadmore(false);
                }
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                return null;
            });
            // Both indicators are stopped so the spinner does not hang, and pageNumber is
            // unchanged so a retry asks for the same page.
            http.fail(error -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }
}
