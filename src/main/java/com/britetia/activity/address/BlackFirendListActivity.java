/*
 * Shows the blacklist as a paged list with pull-to-refresh and load-more. pageNumber is the shared
 * state: a refresh sets it to 1 and a load-more raises it before loadData posts it with the page
 * size. A successful response replaces the list on page 1 and appends on later pages. A short page
 * marks the end of the data, and a failed load-more steps the page back so the same page is asked
 * for again.
 */
package com.britetia.activity.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.user.MembersAdapter;
import com.britetia.bean.MemberPagesBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackFirendListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The page number the next loadData call will request. It starts at 1 and is only changed by
     * the refresh, load-more and failure paths.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private MembersAdapter adapter;
    private List<MemberPagesBean> mMemberList = new ArrayList<>();
    private String mId;
    private String mPageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_black_firend_list);

        initView();
        initRefresh();
        initRecycle();
        loadData();
    }

    private void initView() {
        mId = getIntent().getStringExtra("id");

        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("黑名单");
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerview);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(ref -> {
            // A short page may have set the no-more-data state earlier, so load-more is turned
            // back on before loading page 1 again.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is raised before the request. If the request fails, the failure callback
            // undoes this.
            pageNumber++;
            loadData();
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The llEmpty view, with the blacklist icon and message, is registered as the list's empty
        // state.
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.llEmpty),
                R.drawable.ic_empty_visitant, "暂无黑名单"));
        adapter = new MembersAdapter(this, mMemberList, R.layout.layout_member_list_item, 2);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        JSONObject param = new JSONObject();
        try {
            param.put("pageNumber", pageNumber);
            param.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlackList();
            http.paramsJson = param;
            http.success(json -> {
                // The same callback serves both a refresh and a load-more, so it ends both
                // indicators whichever one started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Clearing only on page 1 makes a refresh replace the rows while later pages
                // append to them.
                if (pageNumber == 1) mMemberList.clear();
                List<MemberPagesBean> list = GsonTools.parseJsonList(json, MemberPagesBean.class, "rows", "data");
                // A page smaller than the page size is treated as the last page. For example, with
                // a page size of 20, a reply of 7 rows stops any further load-more until the next
                // refresh.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mMemberList.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg -> {
                // Stepping back keeps pageNumber on the last page that loaded. For example, if
                // page 3 fails it returns to 2, and the next load-more asks for page 3 again. Page
                // 1 is never decremented.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    //快速重复点击由 FastClickBlockAspect 拦截
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
