/*
 * Shows a paged, pull-to-refresh list of notices, news, resources or party-building items for one
 * organisation, chosen by the "type" and "orgId" intent extras. onCreate sets up the status bar
 * and layout, then initView wires the views, picks the title and empty-state text from type, and
 * requests page 1. A refresh resets pageNumber to 1 and load-more increments it, and both call
 * loadData. On success loadData replaces the shared list for page 1 or appends to it for later
 * pages, then notifies the adapter. Clicks pass through a time filter that uses the fast-click
 * aspect's state before reaching performOnClick.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.NoticeTopRecyclerAdapter;
import com.britetia.bean.NoticeBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

//通知列表页
public class NewNoticeListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in the static initialiser; each click uses it to make a join point whose first
     * argument is the clicked view.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * 1-based page most recently requested; refresh resets it, load-more increments it, and a
     * failed later page rolls it back.
     */
    private int pageNumber = 1;

    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout llDelete;


    private String mtitle;
    private TextView tvTitle;
    private String emptyStr;
    private int emptyDrawable;

    /**
     * The adapter holds this same instance, and loadData changes it in place and then notifies the
     * adapter, so it must not be reassigned.
     */
    private List<NoticeBean> list = new ArrayList<>();
    private List<NoticeBean> topList = new ArrayList<>();

    private NoticeTopRecyclerAdapter adapter;

    /**
     * Sent to the server as messageType and passed to the adapter; initView overwrites it with the
     * "type" extra, which also defaults to 3.
     */
    private int type = 3;
    private String orgId;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("NewNoticeListActivity.java", NewNoticeListActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.NewNoticeListActivity",
                        "android.view.View", "v", "", "void"), 169);
    }

    @Override
    public void onClick(View v) {
        // Wraps this activity and the clicked view into a join point, so the filter can read the
        // view back as argument 0.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private void onClickAround(View view, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click runs when more time than the aspect's minimum delay has passed since the last
        // accepted click; with a 500 ms delay, a tap 600 ms later runs.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performOnClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Inside the delay window a click still runs if no view was recorded or it targets a
            // different view, so only a quick second tap on the same view is dropped.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            performOnClick(view);
        }
    }

    private void performOnClick(View view) {
        // Only the back arrow and the delete entry are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.llDelete:
                // Forwards this screen's orgId as it is, which is null if the extra was absent.
                startActivity(new Intent(NewNoticeListActivity.this, OrgAtvDeleteListActivity.class).putExtra("orgId",orgId));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_notice_list_new);
        initView();
    }


    private void initView() {
        type = getIntent().getIntExtra("type",3);
        orgId = getIntent().getStringExtra("orgId");
        findViewById(R.id.back_arrow).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_header_title);
        recyclerView = findViewById(R.id.recyclerView);
        llDelete = findViewById(R.id.llDelete);
        llDelete.setVisibility(View.VISIBLE);
        llDelete.setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            smartRefreshLayout.setEnableLoadmore(true);
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The page is advanced before the request; the fail callback undoes it so the next
            // load-more asks for the same page again.
            pageNumber++;
            loadData(pageNumber);
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 20));
        adapter = new NoticeTopRecyclerAdapter(this,true, type,list);
        recyclerView.setAdapter(adapter);
        // Any type that matches none of the three GlobalKt constants gets the notice title, text
        // and icon.
        if (type == GlobalKt.getTYPE_NEWS()) {
            emptyStr = "暂无资讯";
            mtitle = "资讯列表";
            emptyDrawable = R.drawable.ic_empty_news;
        } else if(type == GlobalKt.getTYPE_REQUIRE()) {
            emptyStr = "暂无资源";
            mtitle = "资源列表";
            emptyDrawable = R.drawable.ic_empty_require;
        }else if(type == GlobalKt.getTYPE_PARTY_BUILDING()) {
            emptyStr = "暂无党建要闻";
            emptyDrawable = R.drawable.ic_empty_party;
            mtitle = "党建引领";
        } else {
            emptyStr = "暂无通知";
            emptyDrawable = R.drawable.ic_empty_notice;
            mtitle = "通知列表";
        }

        tvTitle.setText(mtitle);
        // The RecyclerView shows this view while the list is empty, using the icon and text chosen
        // for the type above.
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.llReturn), emptyDrawable, emptyStr));
        loadData(pageNumber);
    }

    private void loadData(int number) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", number);
            obj.put("messageType", type);
            obj.put("orgId", orgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetOrgNoticeList();
            http.paramsJson = obj;
            http.success(it -> {
                // Both indicators are stopped whatever gesture started the load, so the one that
                // is spinning always stops.
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                // Expects a response shaped as {data:{rows:[...]}}, and the rows are parsed into
                // NoticeBean items.
                JsonObject jsonObject = gson.fromJson(it, JsonObject.class).getAsJsonObject("data");
                String jsonString = jsonObject.getAsJsonArray("rows").toString();
                // Page 1 replaces the rows (first load or refresh); later pages append to them.
                if (number == 1) {
                    list.clear();
                }
                list.addAll(gson.fromJson(jsonString, new TypeToken<List<NoticeBean>>() {}.getType()) );
                adapter.notifyDataSetChanged();
                for (NoticeBean item : list) {
                    if (item.isTop() == 1) {
                        topList.add(item);
                    }
                }
                return null;
            });
            http.fail(it -> {
                // Rolls back only for a page above 1 that is still the current one; for example
                // load-more moves 2 to 3, page 3 fails, and pageNumber returns to 2.
                if (number > 1 && pageNumber == number) {
                    pageNumber--;
                }
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

}
