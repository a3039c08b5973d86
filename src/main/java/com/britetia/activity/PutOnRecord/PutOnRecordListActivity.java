/*
 * Shows a paged list of business reply records for one organisation and reloads it on
 * pull-to-refresh, load-more or an event bus message. onCreate registers for events, reads the
 * intent and builds the views, sets up the refresh listeners and requests page one. loadData
 * builds a JSON request from orgId, pageNumber and type, then merges the parsed result into
 * policyBeanList, the list given to the adapter. The type extra chooses the request filters, the
 * endpoint, the empty-state picture and text, and whether the add button shows. pageNumber is
 * shared state moved by refresh, load-more, the event handler and the failure callback.
 */
package com.britetia.activity.PutOnRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.policy.PutInDetailActivity;
import com.britetia.adapter.PutOnRecordListAdapter;
import com.britetia.bean.BusinessReplyBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 备案列表页面
 */
public class PutOnRecordListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private SmartRefreshLayout smartRefresh;
    /**
     * 备案适配器
     */
    private PutOnRecordListAdapter adapter;
    /**
     * Given to the adapter when it is built, changed in place and followed by
     * notifyDataSetChanged; item clicks read it by adapter position.
     */
    private List<BusinessReplyBean> policyBeanList = new ArrayList<>();
    /**
     * 分页码
     */
    private int pageNumber = 1;

    /**
     *  	企业id
     */
    private String mOrgId = "";
    /**
     * 页面类型  1、2 按备案状态筛选的列表  3 查询记录
     */
    private int type = 1;
    private TextView tvHead;
    private TextView tvAddRecord;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Registered before the first load and unregistered in onDestroy, so the refresh event can
        // arrive while the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_put_on_record_list);
        initView();
        initRefresh();
        loadData();
    }

    private void initView() {
        Intent intent = this.getIntent();
        mOrgId = intent.getStringExtra("orgId");
        // Defaults to 1 when the extra is absent, which gives the status-filtered list with the
        // add button.
        type = intent.getIntExtra("type", 1);
        findViewById(R.id.iv_back).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        tvHead = findViewById(R.id.tvHead);
        tvAddRecord = findViewById(R.id.tvAddRecord);
        tvAddRecord.setOnClickListener(this);
        // Built only after type and mOrgId are read, because both are passed in.
        adapter = new PutOnRecordListAdapter(this, policyBeanList, R.layout.layout_put_on_record_item, type, mOrgId);
        recyclerView.setAdapter(adapter);
        String str;
        int imageResId;
        // Only type 1 makes the head text and add button visible here.
        if (type == 1) {
            str  = "备案流程\n1.提交预备案\n2.预备案通过后，转正式备案";
            imageResId = R.drawable.ic_put_on_record_list_wxsba;
            tvAddRecord.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            str  = "您没有已通过的正式备案\n无法申请资金";
            imageResId = R.drawable.ic_put_on_record_list_wzjsq;
        } else {
            str = "无查询记录";
            imageResId = R.drawable.ic_put_on_record_list_wcxjl;
        }
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rootView), imageResId, str));
        // The position indexes policyBeanList, so the list must hold what the adapter is showing.
        adapter.setOnItemClickListner((view, position) -> {
            Intent intent1 = new Intent(PutOnRecordListActivity.this, PutInDetailActivity.class);
            intent1.putExtra("id", policyBeanList.get(position).getId());
            intent1.putExtra("orgId", mOrgId);
            startActivity(intent1);
        });
    }

    private void initRefresh(){
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // A reload re-enables load-more and clears the no-more-data state, because an earlier
        // short page would otherwise leave paging stopped after the list is rebuilt.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is advanced before the request; the failure callback steps it back.
            pageNumber++;
            loadData();
        });
    }

    private void loadData(){
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);

            // Types 1 and 2 send the same status and isPass and differ only in reply (6 against
            // 4); type 3 sends only orgId and paging fields.
            if (type == 1) {
                jsonObject.put("status", -1);
                jsonObject.put("isPass", 1);
                jsonObject.put("reply", 6);
            } else if (type == 2) {
                jsonObject.put("status", -1);
                jsonObject.put("isPass", 1);
                jsonObject.put("reply", 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            // Type 3 uses a different endpoint from the two filtered list types.
            if (type == 3){
                http.url = Url.INSTANCE.getSearchAllByEntity();
            }else {
                http.url = Url.INSTANCE.getListBusinessReply();
            }
            http.paramsJson = jsonObject;
            http.success(json -> {
                closeLoad();
                // Both finish calls run whichever gesture started the request, ending any spinner
                // that is showing.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObject1 = gson.fromJson(json, JsonObject.class);
                // The records are read from a nested shape, {"data":{"data":[...]}}.
                JsonObject jsonObject2 = jsonObject1.getAsJsonObject("data");
                JsonArray jsonArray = jsonObject2.getAsJsonArray("data");
                // An empty first page clears the list, notifies the adapter and marks load-more as
                // finished before returning.
                if (pageNumber ==1 && jsonArray.size() == 0){
                    policyBeanList.clear();
                    adapter.notifyDataSetChanged();
                    smartRefresh.finishLoadmoreWithNoMoreData();
                    return null;
                }
                List<BusinessReplyBean> list = gson.fromJson(jsonArray.toString(),new TypeToken<List<BusinessReplyBean>>(){}.getType());
                // Page one replaces the list; later pages are appended after existing items.
                if (pageNumber ==1){
                    policyBeanList.clear();
                }
                policyBeanList.addAll(list);
                adapter.notifyDataSetChanged();
                // A short page ends paging: with a page size of 10, a page of 7 items means no
                // further load-more requests.
                if (list.size() < GlobalKt.getPageSize()){
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                return null;
            });
            // On failure the list keeps its current contents and pageNumber is stepped back so the
            // failed page is requested again.
            http.fail(message -> {
                closeLoad();
                // For example, load-more moves the page from 2 to 3; a failure returns it to 2, so
                // the next load-more asks for 3 again. Page 1 is never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvAddRecord:
                // Opens the online filing screen with 1 and the current organisation id.
                ActivityUtil.toOnlineFilingActivity(this, 1, mOrgId);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent eventMsg) {
        // Resets the no-more-data state and reloads from page one, so the list is rebuilt rather
        // than appended to.
        if (eventMsg.getWart() == MessageEvent.REFRESH_PUT_ON_RECORD_LIST){
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops delivering events to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
