/*
 * Shows a paged list of exchange-card entries for the category id passed in the intent extra "id",
 * with pull-to-refresh and load-more. onCreate binds the views, sets up the refresh layout and
 * attaches the adapter, then asks for page 1. Every load goes through loadData. It posts
 * categoryId, pageNumber and pageSize, and on success it replaces the list for page 1 or appends
 * to it for later pages. The refresh listeners, loadData and its callbacks share pageNumber and
 * the list that the adapter draws from.
 */
package com.britetia.activity.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.message.ExchangeAdapter;
import com.britetia.bean.ExchangeCardsBean;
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

public class SwapUserCardActivity extends BaseActivity implements View.OnClickListener  {

    private String mId;
    private String mPageName;

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private ExchangeAdapter adapter;

    /**
     * One-based page sent with each request. Refresh resets it to 1, and load-more increments it
     * before calling loadData. A failed load undoes the increment, so after a failure on page 3 it
     * returns to 2 and the next load-more asks for page 3 again.
     */
    private int pageNumber = 1;
    /**
     * The adapter is built over this same list, so rows change by mutating it and calling
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<ExchangeCardsBean> mMemberList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_swap_user_card);
        // initView must run first because initRefresh and initRecycle use the views it looks up,
        // and loadData comes last so the adapter exists when the success callback notifies it.
        initView();
        initRefresh();
        initRecycle();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mId = getIntent().getStringExtra("id");
        mPageName = getIntent().getStringExtra("pageName");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("交换名片");

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                smartRefresh.setEnableLoadmore(true);
                // Clears the end-of-data state that a short page set, so load-more works again
                // after refreshing.
                smartRefresh.resetNoMoreData();
                pageNumber = 1;
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                loadData();
            }
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.iv_empty), R.drawable.ic_empty_friend, "暂无数据"));
        adapter = new ExchangeAdapter(this, mMemberList, R.layout.layout_exchanges_item);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("categoryId", mId);
            jsonParams.put("pageNumber", pageNumber);
            jsonParams.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http-> {
            http.url = Url.INSTANCE.getExchangeCards();
            http.paramsJson = jsonParams;
            http.success((data)-> {
                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the rows, so a refresh does not duplicate them; later pages
                // append.
                if (pageNumber == 1) {
                    mMemberList.clear();
                }
                List<ExchangeCardsBean> list = GsonTools.parseJsonList(data, ExchangeCardsBean.class, "data");
                // A page shorter than pageSize ends paging. With a page size of 10, 7 items stops
                // load-more, while exactly 10 allows one more request, which may return 0 items
                // and stop it then.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mMemberList.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail((info)-> {
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(info);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
