/*
 * Shows a paged list of recommended organisations with pull-to-refresh and load-more. pageNumber
 * is shared by the refresh listener, the load-more listener and the request callbacks. A refresh
 * resets it to 1 and the success callback then replaces the list, while load-more raises it and
 * the success callback appends. A short page switches off load-more, and a failed load-more steps
 * the page back so it can be retried. Tapping an entry opens that organisation's details through
 * ActivityUtil.toOrgInfo.
 */
package com.britetia.activity.org;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.org.HomeRemOrgAdapter;
import com.britetia.bean.MyOrgListBean;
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

public class RemOrgListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private HomeRemOrgAdapter adapter;

    /**
     * One-based number of the page most recently requested; it is raised before a load-more
     * request, not after the response.
     */
    private int pageNumber = 1;
    private List<MyOrgListBean> mMemberList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏使用深色字体
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_rem_org_list);
        initView();
        initRefresh();
        initRecycle();
        loadData();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("推荐商会");
        findViewById(R.id.ivBack).setOnClickListener(this);

        smartRefresh = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recycleView);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Re-enabling load-more and resetting the no-more-data state undoes
            // finishLoadmoreWithNoMoreData, so a list that ran out can page again after a refresh.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Raised before the request; the fail callback lowers it again if this page could not
            // be loaded.
            pageNumber = pageNumber + 1;
            loadData();
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(RemOrgListActivity.this));
        recyclerView.setEmptyView(EmptyView.getEmptyView(RemOrgListActivity.this,
                findViewById(R.id.status_bar), R.drawable.ic_empty_friend, "暂无数据"));
        adapter = new HomeRemOrgAdapter(RemOrgListActivity.this, mMemberList, R.layout.item_rem_org_list);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int Position) {
                ActivityUtil.toOrgInfo(RemOrgListActivity.this, mMemberList.get(Position).getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // 快速重复点击由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
        }
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        // Captures the page this request asks for, since a refresh may reset pageNumber to 1
        // before the response arrives.
        final int requestedPage = pageNumber;
        try {
            object.put("pageNumber", pageNumber);
            object.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRecommandCOCList();
            http.paramsJson = object;
            http.success(content -> {
                // Both indicators are stopped, because either gesture (or onCreate) may have
                // started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the current contents; any later page is appended to them.
                if (pageNumber == 1) mMemberList.clear();
                List<MyOrgListBean> list = GsonTools.parseJsonList(content, MyOrgListBean.class, "rows", new String[]{"data"});
                // With a page size of 10, a response of 7 rows means the server has nothing more,
                // so load-more is switched off; exactly 10 rows leaves it on.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mMemberList.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg -> {
                // Example: a load-more for page 3 fails while pageNumber is still 3, so it drops
                // to 2 and the next load-more asks for 3 again. If a refresh has meanwhile set it
                // to 1, it is left alone.
                if (requestedPage > 1 && pageNumber == requestedPage) pageNumber = requestedPage - 1;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }
}
