/*
 * Shows a paged list of personal heat records, with the total heat handed in by the launching
 * screen, the heat gained today and how far the next level is. onCreate styles the status bar and
 * calls initView, which reads the hotValue extra, wires pull-to-refresh and load-more, attaches
 * the adapter and requests page 1. Every request goes through loadData, whose success callback
 * stores calorific, level and todayValue, redraws the labels and replaces or extends the shared
 * list. Its fail callback steps the page counter back only when no later request has moved it.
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
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.UserHotAdapter;
import com.britetia.bean.UserHotBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserHotDetailActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView rvHot;
    private ImageView ivBack;
    private TextView tvTitle, tvHotValue, tvHotAddvalue, tvLevel;

    /**
     * Handed to the adapter at construction; cleared for page 1 and appended to otherwise before
     * the adapter is notified.
     */
    private List<UserHotBean> list = new ArrayList<>();
    private UserHotAdapter adapter;
    /**
     * Shared by both listeners and the fail callback; it holds the last requested page, starting
     * at 1.
     */
    private int pageNumber = 1;

    private String calorific;
    private int level;
    private String hotValue = "";
    private String calorificValue;
    private int todayValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_hot_user_detail);
        initView();
    }

    private void initView() {
        hotValue = getIntent().getStringExtra("hotValue");

        smartRefresh = findViewById(R.id.smart_refresh);
        rvHot = findViewById(R.id.rv_hot);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvHotValue = findViewById(R.id.tv_hot_value);
        tvHotAddvalue = findViewById(R.id.tv_hot_addvalue);
        tvLevel = findViewById(R.id.tv_hot_level);

        tvTitle.setText("个人热度");
        // Shown as received; responses never replace it.
        tvHotValue.setText(hotValue);
        ivBack.setOnClickListener(this);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Clearing the no-more-data state set by an earlier short page lets load-more work
            // again after a refresh.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData(pageNumber);
        });

        // The list itself never scrolls vertically, so vertical gestures are left to the
        // surrounding layout.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvHot.setLayoutManager(manager);
        adapter = new UserHotAdapter(this,list,R.layout.layout_user_hot_item);
        rvHot.setAdapter(adapter);
        loadData(pageNumber);
    }

    private void refreshView(){
        // With level 2 and calorific "40", the label names 40 as the heat still needed and V3 as
        // the target; calorific is read as a string, so it is shown exactly as sent.
        tvLevel.setText("还差" + calorific + "热度值达到V" + (level + 1));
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

    /**
     * Only paging values are sent; unlike the organization screen, no id goes into the request.
     */
    private void loadData(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getUserHotList();
            it.paramsJson = jsonObject;
            it.success(on -> {
                // Both indicators are finished since either a refresh or a load-more may have
                // started this request.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();

                Gson gson = new Gson();
                JsonObject resultJson = gson.fromJson(on,JsonObject.class);
                // The rows array is re-serialized so it can be parsed into typed beans further
                // down.
                String json = resultJson.getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("rows").toString();
                calorific = gson.fromJson(on,JsonObject.class).get("data").getAsJsonObject().get("calorific").getAsString();
                level = gson.fromJson(on,JsonObject.class).get("data").getAsJsonObject().get("level").getAsInt();
                todayValue = gson.fromJson(on,JsonObject.class).get("data").getAsJsonObject().get("todayValue").getAsInt();

                refreshView();

                // A page-1 result replaces the list, so refreshing does not duplicate rows.
                if (page == 1){
                    list.clear();
                }
                List<UserHotBean> listObj = gson.fromJson(json,new TypeToken<List<UserHotBean>>(){}.getType());
                // Fewer rows than the page size means no further pages: with a size of 20 and 5
                // rows, load-more stops until the next refresh.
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
                // The extra check skips the rollback when another request has already changed
                // pageNumber: if page 3 fails after a refresh has reset it to 1, it stays 1
                // instead of becoming 2.
                if (page > 1 && pageNumber == page) {
                    pageNumber = page - 1;
                }
                GlobalKt.showToast(on);
                return null;
            });
            return null;
        });
    }
}
