/*
 * Shows a paged list of members for the category id passed in the intent, under a title taken from
 * the intent's page name. onCreate reads the extras and binds the views, then wires
 * pull-to-refresh and load-more, attaches the adapter over a shared member list, and fetches the
 * first page. loadData posts the category id, page number and page size, and its callbacks either
 * replace or extend the list. pageNumber is the state shared by the refresh listeners and those
 * callbacks, so all of them must agree on which page is in flight.
 */
package com.britetia.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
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

public class PageFirendListActivity extends BaseActivity implements View.OnClickListener {

    private String mId;
    private String mPageName;
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private MembersAdapter adapter;
    /**
     * One-based page cursor: refresh resets it to 1, load-more raises it before the request is
     * sent, and a failed later page lowers it again.
     */
    private int pageNumber = 1;
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing stale rows.
     */
    private List<MemberPagesBean> mMemberList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_page_firend_list);

        // initView must run first because initRefresh and initRecycle use the views it looks up,
        // and loadData needs mId to be set.
        initView();
        initRefresh();
        initRecycle();
        loadData();
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing extra gives null; org.json's put with a null value drops the key, so the
        // request would then carry no categoryId.
        mId = intent.getStringExtra("id");
        mPageName = intent.getStringExtra("pageName");

        findViewById(R.id.ivBack).setOnClickListener(this);
        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(mPageName);

        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onClick(View view) {
        // Ignores a repeated click on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            handleClick(view);
        }
    }

    /**
     * Only the back button is handled; clicks on any other view fall through and do nothing.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A short page earlier may have switched load-more into its no-more-data state, so a
            // refresh turns it back on before fetching page 1 again.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Raised before the request so that loadData asks for the next page, for example page
            // 3 after pages 1 and 2 have loaded.
            pageNumber++;
            loadData();
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list shows this view in place of rows whenever the adapter has no items.
        View emptyView = EmptyView.getEmptyView(this, findViewById(2131231210),
                R.drawable.ic_empty_friend, "暂无数据");
        recyclerView.setEmptyView(emptyView);
        adapter = new MembersAdapter(this, mMemberList, R.layout.layout_member_list_item, 1);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        JSONObject data = new JSONObject();
        try {
            data.put("categoryId", mId);
            // Example body: {"categoryId": id, "pageNumber": 2, "pageSize": the global page size}.
            data.put("pageNumber", pageNumber);
            data.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(params -> {
            params.url = Url.INSTANCE.getAddressBookMembers();
            params.paramsJson = data;
            params.success(result -> {
                // One success callback serves both refresh and load-more, so both indicators are
                // stopped whichever one started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the list and later pages append to it, so a refresh never leaves
                // the old rows in place.
                if (pageNumber == 1) {
                    mMemberList.clear();
                }
                List<MemberPagesBean> listSource = GsonTools.parseJsonList(result,
                        MemberPagesBean.class, "rows", new String[]{"data"});
                // A page shorter than the page size ends paging. With a size of 20, a reply of 13
                // rows stops it at once; 40 members in total need a third request that returns 0
                // rows before paging stops.
                if (listSource.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mMemberList.addAll(listSource);
                adapter.notifyDataSetChanged();
                // The callbacks return null to match the Unit return type of the Kotlin lambdas
                // they implement.
                return null;
            });
            params.fail(error -> {
                // On failure the list is left unchanged; a failed later page is asked for again by
                // the next load-more, the indicators are stopped and the error is shown.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(error);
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
