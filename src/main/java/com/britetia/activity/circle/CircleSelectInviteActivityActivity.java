/*
 * Shows a paged server list of activities and lets the user check exactly one of them before
 * confirming. onCreate builds the views, sets up the load-more control and asks for the first
 * page. loadData posts pageSize and pageNumber and appends the parsed rows to the list that the
 * adapter renders. pageNumber advances only after a non-empty page, so each load-more asks for the
 * next one.
 */
package com.britetia.activity.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.circle.CircleSelectInviteActivityAdapter;
import com.britetia.bean.CircleSelectInviteActivityBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @del 选择要邀请的活动
 */
public class CircleSelectInviteActivityActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private CircleSelectInviteActivityAdapter adapter;
    /**
     * The adapter receives this same instance, and loadData changes it in place before notifying,
     * so the field must not be reassigned.
     */
    private List<CircleSelectInviteActivityBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; only the refresh listener resets it to 1.
     */
    private int pageNumber = 1;
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_select_invite_activity);
        userId = getIntent().getStringExtra("userId");
        initView();
    }

    private void initView() {
        findViewById(R.id.ivFinish).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvMidText);
        tvTitle.setText("选择一个我的活动");
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        initRefresh();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.null_view), R.drawable.ic_empty_news, "暂无数据"));
        adapter = new CircleSelectInviteActivityAdapter(this, list, R.layout.layout_circle_select_invite_activity_item);
        recyclerView.setAdapter(adapter);
        // Tapping the check control sets that row's flag and clears every other row's, so at most
        // one row stays checked; for example, tapping position 2 of four rows leaves only index 2
        // true. Any other view id opens the detail screen for that row's id.
        adapter.setOnItemClickListner((view, position) -> {
            if (view.getId() == R.id.rvCbSelect) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setCheck(true);
                    } else {
                        list.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                ActivityUtil.toAtvDetailActivity(CircleSelectInviteActivityActivity.this, list.get(position).getId());
            }
        });
        loadData();
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        // With pull-to-refresh off, the refresh listener below runs only if refresh is enabled
        // again, so further pages come in only through load-more.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnRefreshListener(r -> {
            pageNumber = 1;
            // Load-more is turned back on here because an empty page turns it off.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(r -> loadData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFinish:
                finish();
                break;
            case R.id.tvSubmit:
                // An empty list makes submit do nothing, without a toast.
                if (list.size() < 1) return;
                // The empty default lets the isEmpty check below catch the case where no row is
                // checked; otherwise the first checked row's id is used.
                String eventId = "";
                for (CircleSelectInviteActivityBean bean: list) {
                    if (bean.isCheck()) {
                        eventId = bean.getId();
                        break;
                    }
                }
                if (StringUtil.isEmpty(eventId)) {
                    GlobalKt.showToast("请选择一个活动");
                    return;
                }
                GlobalKt.showToast("发送成功");
                finish();
                break;
        }
    }

    private void loadData() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(h -> {
            h.setUrl(Url.INSTANCE.getActManageInviteActManage());
            h.setParamsJson(json);
            h.success(t -> {
                closeLoad();
                // Both finish calls run whichever gesture started the load, so the active
                // indicator always stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // On page 1 the old rows are dropped, so a reload replaces the list instead of
                // adding to it.
                if (pageNumber == 1) {
                    list.clear();
                }
                List<CircleSelectInviteActivityBean> temp = GsonTools.parseJsonList(t, CircleSelectInviteActivityBean.class, "rows", "data");
                // A non-empty page is appended and moves pageNumber on; a page shorter than the
                // page size is the last one, for example 7 rows when the size is 10. An empty page
                // disables load-more instead.
                if (temp.size() > 0) {
                    list.addAll(temp);
                    pageNumber++;
                    if (temp.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    smartRefresh.setEnableLoadmore(false);
                }
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                return null;
            });
            // On failure the list and pageNumber stay unchanged, so the next load-more asks for
            // the same page again.
            h.fail(t -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(t);
                return null;
            });
            return null;
        });
    }

}
