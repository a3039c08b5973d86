/*
 * Shows a paged list of heat records for one organization, along with the total heat handed in by
 * the launching screen and the heat gained today. onCreate styles the status bar, logs an
 * analytics event and calls initView. initView reads the orgId and hotValue extras, wires
 * pull-to-refresh and load-more, attaches the adapter and requests page 1. Every request goes
 * through loadData, whose success callback updates today's value, replaces or extends the shared
 * list and decides whether more pages exist, while its fail callback steps the page counter back.
 */
package com.britetia.activity.hot;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.OrgHotAdapter;
import com.britetia.bean.OrgHotBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotDetailActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvHot;
    private ImageView ivBack;
    private TextView tvTitle, tvHotValue, tvHotAddvalue;

    /**
     * Handed to the adapter at construction; loadData clears it for page 1, otherwise appends to
     * it, and then notifies the adapter.
     */
    private List<OrgHotBean> list = new ArrayList<>();
    private OrgHotAdapter adapter;
    /**
     * 1-based index of the last requested page; load-more increments it before requesting and a
     * failed request above page 1 steps it back.
     */
    private int pageNumber = 1;

    private String orgId;
    private String hotValue = "";
    private int todayValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_hot_detail);
        MobclickAgent.onEvent(this, "app_org_heat");
        initView();
    }

    private void initView() {
        orgId = getIntent().getStringExtra("orgId");
        // Shown as received and never replaced by server data; only todayValue is refreshed from
        // responses.
        hotValue = getIntent().getStringExtra("hotValue");

        smartRefresh = findViewById(R.id.smart_refresh);
        rvHot = findViewById(R.id.rv_hot);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvHotValue = findViewById(R.id.tv_hot_value);
        tvHotAddvalue = findViewById(R.id.tv_hot_addvalue);

        tvTitle.setText("组织热度");
        tvHotValue.setText(hotValue);
        ivBack.setOnClickListener(this);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Re-enabled and reset because an earlier short page put the layout into its
            // no-more-data state, which would otherwise still block load-more after a refresh.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData(pageNumber);
        });

        // The list never scrolls vertically by itself, so vertical gestures are left to the
        // surrounding layout.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvHot.setLayoutManager(manager);
        adapter = new OrgHotAdapter(this,list,R.layout.layout_org_hot_item);
        rvHot.setAdapter(adapter);
        loadData(pageNumber);
    }

    private void refreshView(){
        tvHotAddvalue.setText("今日增加" + todayValue + "分");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getOrgHotList();
            it.paramsJson = jsonObject;
            it.success(on -> {
                // Both indicators are finished because either gesture may have started this
                // request.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();

                Gson gson = new Gson();
                JsonObject resultJson = gson.fromJson(on,JsonObject.class);
                // The rows array is turned back into a string so it can be parsed into a typed
                // list below.
                String json = resultJson.getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("rows").toString();
                todayValue = gson.fromJson(on,JsonObject.class).get("data").getAsJsonObject().get("todayValue").getAsInt();

                refreshView();

                // Page 1 comes from the first load or a refresh, so it replaces the old rows
                // instead of duplicating them.
                if (page == 1){
                    list.clear();
                }
                // The TypeToken carries the element type that a plain List class would lose to
                // erasure.
                List<OrgHotBean> listObj = gson.fromJson(json,new TypeToken<List<OrgHotBean>>(){}.getType());
                // A short page means the end was reached: with a page size of 20 and 12 rows
                // returned, load-more is switched off until the next refresh.
                if (listObj.size() < GlobalKt.getPageSize()){
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }

                list.addAll(listObj);
                adapter.notifyDataSetChanged();

                return null;
            });
            it.fail(on ->{
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // Stepping back lets the next load-more retry the same page: if loading page 3
                // fails, pageNumber returns to 2 and the next gesture asks for 3 again.
                if (page > 1){
                    pageNumber = page - 1;
                }
                GlobalKt.showToast(on);
                return null;
            });
            return null;
        });
    }
}
