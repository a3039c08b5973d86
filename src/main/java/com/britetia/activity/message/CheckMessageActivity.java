/*
 * Shows a paged, pull-to-refresh list of review messages, fetched with messageType 5. pageNumber
 * is shared state: refresh resets it to 1, load-more increments it, a failed load rolls it back,
 * and loadData replaces the list on page 1 and appends on later pages. Tapping an item marks it
 * read on the server and opens either the activity detail screen or the organisation review
 * screen. After the status update succeeds, a local "new_msg_list" broadcast is sent and the list
 * reloads from page 1. Two further requests update or delete a single message; the delete removes
 * the row locally and posts an EventBus event.
 */
package com.britetia.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.OrgReviewActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.message.MsgCheckItemAdapter;
import com.britetia.bean.MsgSysItemBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckMessageActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    /**
     * One-based page index sent to the server; every change to it is followed by loadData or made
     * by a failed load undoing its own increment.
     */
    private int pageNumber = 1;
    private List<MsgSysItemBean> mMemberList = new ArrayList<>();
    private MsgCheckItemAdapter adapter;
    public static final int STATIC_MSG_TYPE_FRIEND = -1; // 好友请求

    private String mPageName;
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_check_message);
        initView();
        initRefresh();
        initRecycle();
        loadData();
    }

    /**
     * Must run first, because initRefresh and initRecycle use the smartRefresh and recyclerView
     * looked up here.
     */
    private void initView(){
        mId = getIntent().getStringExtra("id");
        mPageName = getIntent().getStringExtra("pageName");
        findViewById(R.id.tvBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText("审核消息");
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerView);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // A short page earlier may have marked the list as having no more data, so refresh
        // re-enables load-more and clears that flag before fetching page 1.
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        // The page is incremented before the request, and the fail callback decrements it, so a
        // retry asks for the same page again.
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            pageNumber = pageNumber + 1;
            loadData();
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.root),
                R.drawable.ic_empty_friend, "暂无数据"));
        adapter = new MsgCheckItemAdapter(this, mMemberList, R.layout.layout_check_msg_item);
        // The read-status request is sent before navigating. Type 2 opens the activity detail
        // screen, passing the message's orgId as "id"; every other type opens the organisation
        // review screen with orgId and orgName.
        adapter.setOnItemClickListner((view, position) -> {
            MsgSysItemBean bean = mMemberList.get(position);
            messageUpdateStatus(bean.getId());
            if (bean.getMessageType() == 2) { // 活动跳转
                startActivity(new Intent(this, AtvDetailActivity.class)
                        .putExtra("id", bean.getOrgId()));
            } else {
                startActivity(new Intent(this, OrgReviewActivity.class)
                        .putExtra("orgId", bean.getOrgId())
                        .putExtra("orgName",bean.getOrgName()));
            }
        });
        // Long presses are consumed with no action.
        adapter.setOnItemLongClickListner(new BaseRecyclerViewAdapter.OnItemLongClickListner() {
            @Override
            public void onItemLongClickListner(View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posts messageType 5 with pageNumber and pageSize as a JSON body. Both the refresh and
     * load-more indicators are stopped on either outcome, since either gesture may have started
     * the request.
     */
    private void loadData() {
        showLoad();
        JSONObject params = new JSONObject();
        try {
            params.put("messageType", 5);
            params.put("pageNumber", pageNumber);
            params.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getMsgListByType();
                http.paramsJson = params;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        if (pageNumber == 1) {
                            mMemberList.clear();
                        }
                        List<MsgSysItemBean> list = GsonTools.parseJsonList(it, MsgSysItemBean.class, "rows", "data");
                        // A page shorter than the page size ends paging; if the size were 10 and
                        // page 3 returned 4 rows, those 4 would be appended and load-more would
                        // show no more data.
                        if (list.size() < GlobalKt.getPageSize()) {
                            smartRefresh.finishLoadmoreWithNoMoreData();
                        }
                        mMemberList.addAll(list);
                        adapter.notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        closeLoad();
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                        // Page 1 is never decremented, so a failed refresh keeps pageNumber at 1,
                        // while a failed page 3 returns it to 2.
                        if (pageNumber > 1) {
                            pageNumber = pageNumber - 1;
                        }
                        GlobalKt.showToast(it);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends {"ids":[id]} to mark one message. On success it notifies the adapter, broadcasts
     * "new_msg_list" locally for other screens, and reloads page 1; a failure has no handler.
     */
    private void messageUpdateStatus(String id) {
        JSONObject params = new JSONObject();
        try {
            JSONArray items = new JSONArray();
            items.put(id);
            params.put("ids", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Activity activity = this;
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUpdateMsgStatus();
                http.paramsJson = params;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        adapter.notifyDataSetChanged();
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("new_msg_list"));
                        // Reloads from page 1.
                        pageNumber = 1;
                        // Clears any earlier no-more-data state so paging works again after the
                        // reload.
                        smartRefresh.resetNoMoreData();
                        loadData();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Sends {"id": name}; on success it reloads with the current pageNumber, and a failure does
     * nothing.
     */
    private void upateMessage(String name,int position){
        JSONObject object = new JSONObject();
        try {
            object.put("id", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUpdateMessage();
                http.paramsJson = object;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        loadData();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Reads the id from the row at position when called, and removes that same index locally only
     * after the server confirms the delete. It then posts UPDATE_MESSAGE_ACTIVITY_NUMBER so
     * subscribers can update their message count.
     */
    private void messageDeleteOne(final int position) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", mMemberList.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getMessageDeleteOne();
                http.paramsJson = params;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        mMemberList.remove(position);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                        return null;
                    }
                });
                return null;
            }
        });
    }
}
