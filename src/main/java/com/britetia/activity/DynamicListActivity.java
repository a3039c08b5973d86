/*
 * Shows a paged feed of dynamic items with pull-to-refresh, load-more, an empty view and a
 * no-network panel. onCreate builds the views and adapter, wires paging, and loads page 1 only if
 * the network is available; otherwise it shows the retry panel. loadData fetches the current
 * pageNumber into the list shared with the adapter, and tapping an item opens a detail screen
 * chosen by the item's type. Clicks on the back, retry, join and create controls pass through
 * onClick. There a fast-click guard, whose state lives in FastClickBlockAspect, decides whether
 * performClick dispatches the click by view id.
 */
package com.britetia.activity;

import android.content.Intent;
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
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.DynamicRecyclerAdapter;
import com.britetia.bean.DynamicListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;

/**
 * One onClick serves the back, retry, join-organization and create-organization controls
 * registered in initView.
 */
public class DynamicListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    /**
     * Shared with the adapter by reference; loadData clears or appends to it in place and then
     * notifies.
     */
    private List<DynamicListBean> scheduleBeanList = new ArrayList<>();
    private DynamicRecyclerAdapter adapter;
    /**
     * 1-based page to request next. Load-more raises it first, and a failed load-more lowers it
     * back so the same page is asked for again.
     */
    private int pageNumber = 1;
    private LinearLayout llNoNetWork;
    private TextView tvNetRefresh;

    /**
     * Built once in initView; afterwards loadData only toggles it between visible and gone.
     */
    private View mEmptyView ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_dynamic_list);
        initView();
        initRefresh();
        // Without a network the first load is skipped entirely, and the retry panel is the only
        // way to trigger it.
        if (AppCommonUtil.isNetworkAvailable(this)) {
            llNoNetWork.setVisibility(View.GONE);
            loadData();
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        ((TextView)findViewById(R.id.tv_title)).setText("动态");
        findViewById(R.id.tvjoinOrg).setOnClickListener(this);
        findViewById(R.id.tvCreateOrg).setOnClickListener( this);
        llNoNetWork = (LinearLayout) findViewById(R.id.llNoNetWork);
        tvNetRefresh = (TextView) findViewById(R.id.tvNetRefresh);
        tvNetRefresh.setOnClickListener(this);

        mEmptyView = EmptyView.getEmptyView(this , findViewById(R.id.iv_empty) , R.drawable.ic_empty_dynamic , "空空如也 快来创建组织或者加入组织吧！");
        // rv
        EmptyRecyclerView mRv = findViewById(R.id.rvSyllabus);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // 处理冲突
        mRv.setNestedScrollingEnabled(false);
        // The adapter exists before any data arrives, so every loadData reply can notify it
        // directly.
        adapter = new DynamicRecyclerAdapter(this, scheduleBeanList, R.layout.layout_dynamic_item);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListner((v, position) -> {
            DynamicListBean bean = scheduleBeanList.get(position);
            // Type 0 opens AtvDetailActivity and type 1 opens NoticeDetailActivity, both with the
            // item id. Type 7 also passes the act type to the policy detail. Any other type does
            // nothing on tap.
            if (bean.getType() == 0) {
                Intent intent = new Intent(DynamicListActivity.this, AtvDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            } else if (bean.getType() == 1) {
                startActivity(new Intent(DynamicListActivity.this, NoticeDetailActivity.class)
                        .putExtra("id", bean.getId()));
            } else if (bean.getType() == 7) {
                ActivityUtil.toPolicyDetail(this, bean.getId(), bean.getActType());
            }
        });
    }

    private void initRefresh(){
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber = pageNumber + 1;
            loadData();
        });
    }

    /**
     * des：加载数据
     */
    private void loadData() {
        // The loading indicator is closed on both the success and the failure path.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getDynamicList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.success(o -> {
                closeLoad();
                // Any successful reply hides the no-network panel, which is how a retry tap clears
                // it.
                llNoNetWork.setVisibility(View.GONE);
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject bodyJsonObj = gson.fromJson(o, JsonObject.class);
                JsonObject dataJsonObj = gson.fromJson(bodyJsonObj.getAsJsonObject("data").toString(), JsonObject.class);
                JsonArray rowsJsonArr = dataJsonObj.getAsJsonArray("rows");
                // An empty first page clears the list and shows the empty view before returning.
                // Load-more stays enabled.
                if (pageNumber == 1 && rowsJsonArr.size() == 0) {
                    scheduleBeanList.clear();
                    mEmptyView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    return null;
                }
                List<DynamicListBean> data = gson.fromJson(rowsJsonArr.toString(), new TypeToken<List<DynamicListBean>>() {}.getType());
                if (pageNumber == 1) {
                    scheduleBeanList.clear();
                }
                scheduleBeanList.addAll(data);

                // Visibility follows the accumulated list, not the last page, so an empty later
                // page keeps the existing rows and hides the empty view.
                if (scheduleBeanList.size() > 0) mEmptyView.setVisibility(View.GONE);
                else mEmptyView.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
                // With a page size of 10, a reply of 4 rows stops load-more until a refresh turns
                // it back on.
                if (data.size() < GlobalKt.getPageSize()) {
                    smartRefresh.setEnableLoadmore(false);
                }
                return null;
            });
            http.fail(ex -> {
                closeLoad();
                // Undoes the load-more increment so the failed page is requested again; page 1
                // stays at 1.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();

                // The empty view reflects whatever rows are already loaded, so a failed first load
                // with no rows shows it.
                if (scheduleBeanList.size() > 0) mEmptyView.setVisibility(View.GONE);
                else mEmptyView.setVisibility(View.VISIBLE);
                return null;
            });
            return null;
        });
    }

    //================================方法拦截=================================

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // clickJoinPoint has to be set before any click arrives, and the static initializer does
        // this when the class loads.
        initStaticPart();
    }

    private static  void initStaticPart() {
        Factory factory = new Factory("DynamicListActivity.java", DynamicListActivity.class);
        // Describes onClick's signature once as a static join point that every click reuses
        // instead of rebuilding.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.DynamicListActivity", "android.view.View", "v", "", "void"), 178);
    }

    @Override
    public void onClick(View v) {
        // Each click wraps this activity and the clicked view in a join point. Its first argument
        // is the view that onClickWithBlock compares with the last accepted one.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        FastClickBlockAspect aspectOf = FastClickBlockAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
        DynamicListActivity.onClickWithBlock(this, v, joinPoint,aspectOf, (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    /**
     * A click arriving more than the aspect's minimum delay after the last recorded click runs and
     * becomes the new last click. Within the delay, a repeat on the same view is dropped, while a
     * click on a different view is recorded and run. With a minimum delay of 500 ms, two retry
     * taps 200 ms apart call loadData once, but retry then back 200 ms apart runs both.
     */
    private static final void onClickWithBlock(DynamicListActivity activity, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long curClickTime = System.currentTimeMillis();
        // The last click time, the last view and the minimum delay are read from and written to
        // the aspect instance, not to this activity.
        if (curClickTime - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            DynamicListActivity.performClick(activity, view, (JoinPoint) proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, curClickTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) != null
                && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
            // 同一视图快速重复点击，忽略
        } else {
            // This branch records the click before running it, while the first branch runs it
            // before recording.
            FastClickBlockAspect.setLastClickTime(aspect, curClickTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            DynamicListActivity.performClick(activity, view, (JoinPoint) proceedingJoinPoint);
        }
    }

    private static final  void performClick(DynamicListActivity activity, View view, JoinPoint joinPoint) {

        // Ids other than these four fall through with no action.
        switch (view.getId()) {
            case R.id.iv_back:// 返回键
                activity.finish();
                break;
            case R.id.tvNetRefresh:
                // Retry resets to page 1 but leaves load-more as it was; the no-network panel
                // hides only once this load succeeds.
                activity.pageNumber = 1;
                activity.loadData();
                break;
            case R.id.tvjoinOrg:// 加入组织
                activity.startActivity(new Intent(activity, RmdOrgListActivity.class));
                break;
            case R.id.tvCreateOrg:// 创建组织
                activity.startActivity(new Intent(activity, OrgAddActivity.class));
                break;
        }
    }

}
