/*
 * Shows an organisation's dues records as a paged, pull-to-refresh list, with a title-bar button
 * for publishing new dues that is made visible for admins. onCreate reads the org id and role
 * flags from the intent, wires the refresh layout and the recycler view, then requests page 1.
 * Pull-to-refresh, load-more and a refresh MessageEvent all go through loadData, which keeps
 * pageNumber and the shared mDuesList in step with server responses. Title-bar clicks pass through
 * onClickAdvice, which uses the shared FastClickBlockAspect state to drop a repeated tap on the
 * same view before onClickBody acts on it.
 */
package com.britetia.activity.dues;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.org.DuesDetailActivity;
import com.britetia.adapter.DuesListAdapter;
import com.britetia.bean.DuesListBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 描述：会费列表
 */
public class DuesListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvAtvList;
    /**
     * The same list instance is handed to the adapter, so loadData changes it in place and then
     * notifies the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    private List<DuesListBean> mDuesList = new ArrayList<>();
    private DuesListAdapter mDuesAdapter;

    private String mOrgId;
    private TextView tvTitle, tvFunction;

    /**
     * Page the next request asks for, starting at 1; load-more increments it before calling
     * loadData and a failed load-more rolls it back.
     */
    private int pageNumber = 1;
    private int isAdmin = 0;          //是否是组织管理员 1是 0不是
    private int isManager = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Registered so receiveEvent gets refresh events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_dues_list);
        // initView must run first because it assigns smartRefresh and rvAtvList, which the next
        // two calls use, and the adapter must exist before loadData so the success callback can
        // notify it.
        initView();
        initRefresh();
        initRecyclerView();
        //初始化数据
        loadData();
    }


    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        isManager = getIntent().getIntExtra("isManager", 0);
        findViewById(R.id.ivBack).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        rvAtvList = findViewById(R.id.recyclerView);
        tvTitle = findViewById(R.id.commit_title_name);
        tvFunction = findViewById(R.id.commit_title_function);
        tvFunction.setOnClickListener(this);
        // The publish button is made visible only when isAdmin is 1; otherwise its visibility is
        // whatever the layout declares.
        if (isAdmin == 1) {
            tvFunction.setVisibility(View.VISIBLE);
            tvFunction.setText("发布");
        }
        if (isManager == 1) {
            tvTitle.setText("会费管理");
        } else {
            tvTitle.setText("会费缴纳");
        }
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Pull-to-refresh restarts from page 1 and re-enables load-more, undoing any no-more-data
        // state that loadData set on an earlier short page.
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            pageNumber++;
            loadData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAtvList.setLayoutManager(layoutManager);
        rvAtvList.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rootView), R.drawable.ic_empty_require, "暂无内容"));
        mDuesAdapter = new DuesListAdapter(this, mDuesList, R.layout.layout_dues_list_item);
        rvAtvList.setAdapter(mDuesAdapter);
        // position indexes mDuesList directly, which matches because the adapter renders that same
        // list.
        mDuesAdapter.setOnItemClickListner((v, position) -> {
            DuesListBean bean = mDuesList.get(position);
            startActivity(new Intent(DuesListActivity.this, DuesDetailActivity.class).putExtra("id", bean.getId()));
        });
    }

    @Override
    public void onClick(View v) {
        // Packs this call into a join point so onClickAdvice can read the clicked view back from
        // point.getArgs()[0].
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the click unless the same view was clicked again within the aspect's delay
    private static void onClickAdvice(DuesListActivity activity, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint point) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(activity, v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) point.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != point.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) point.getArgs()[0]);
            onClickBody(activity, v);
        }
    }

    private static void onClickBody(DuesListActivity activity, View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                activity.finish();
                break;
            case R.id.commit_title_function:
                activity.startActivity(new Intent(activity, AddDuesActivity.class).putExtra("orgId", activity.mOrgId));
                break;
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs after the field initializer above sets clickJoinPoint to null, since static
        // initializers run in source order; moving this block above that field would leave the
        // join point null.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("DuesListActivity.java", DuesListActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.dues.DuesListActivity", "android.view.View", "v", "", "void"), 132);
    }

    /***
     * 加载数据
     **/
    private void loadData() {
        showLoad();
        // Snapshot of the page this request is for, so the callbacks can tell whether pageNumber
        // changed while the request was in flight.
        final int requestPage = pageNumber;
        JSONObject json = new JSONObject();
        try {
            json.put("orgId", mOrgId);
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getDuesPayList();
            http.paramsJson = json;
            http.success(data -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // A load-more response that arrives after a refresh reset pageNumber to 1 is
                // stale: for example, a page 3 response arriving when pageNumber is 1 is dropped
                // instead of being appended to the fresh first page.
                if (pageNumber == 1 && requestPage != 1) {
                    return null;
                }
                List<DuesListBean> list = GsonTools.getInstance().parseJsonList(data,
                        DuesListBean.class, "rows", "data");
                // Page 1 replaces the list contents; later pages append to them.
                if (pageNumber == 1) {
                    mDuesList.clear();
                }
                // A short page ends paging: with a page size of 20, receiving 7 rows marks no more
                // data, and load-more stays off until a refresh calls resetNoMoreData.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mDuesList.addAll(list);
                mDuesAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                // Undoes the load-more increment so the next attempt asks for the same page; for
                // example, a failed page 3 sets pageNumber back to 2, unless a refresh has already
                // changed it.
                if (requestPage > 1 && pageNumber == requestPage) {
                    pageNumber--;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Only REFRESH_ORG_DUES_LIST is handled; it reloads from page 1 exactly as pull-to-refresh
        // does, on the main thread because it touches views.
        switch (event.getWart()) {
            case MessageEvent.REFRESH_ORG_DUES_LIST:
                pageNumber = 1;
                smartRefresh.setEnableLoadmore(true);
                smartRefresh.resetNoMoreData();
                loadData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
