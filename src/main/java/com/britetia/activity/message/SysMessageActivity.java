/*
 * Shows system messages in pages with pull-to-refresh and load-more, and lets the user open or
 * delete each one. loadData sends a fixed messageType with pageNumber and pageSize, then replaces
 * the list on page 1 and appends to it otherwise. A tap marks the message read on the server
 * through one of two endpoints, chosen by sender id, marks the row read locally and navigates. A
 * long press asks for confirmation and then calls messageDeleteOne, which removes the row once the
 * server accepts the delete.
 */
package com.britetia.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.message.MsgSysItemAdapter;
import com.britetia.bean.MsgSysItemBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMessageActivity extends BaseActivity implements View.OnClickListener {

    public final static int STATIC_MSG_TYPE_FRIEND = -1;

    private String mId;
    private String mPageName;

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private MsgSysItemAdapter adapter;

    /**
     * One-based page shared by the listeners, loadData and messageUpdateStatus. Load-more
     * increments it before loading and a failed load steps it back, never below 1.
     */
    private int pageNumber = 1;
    /**
     * Shared by reference with the adapter and indexed by click positions, so its order must match
     * the rows shown.
     */
    private List<MsgSysItemBean> mMemberList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_sys_message);
        initView();
        initRefresh();
        initRecycle();
        // loadData runs after initRecycle because its success callback notifies the adapter.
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
        ((TextView) findViewById(R.id.tv_title)).setText("系统消息");

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more and clears any end-of-data state before reloading page 1.
                smartRefresh.setEnableLoadmore(true);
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
        adapter = new MsgSysItemAdapter(this, mMemberList, R.layout.layout_sys_msg_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                MsgSysItemBean bean = mMemberList.get(position);
                // A sender id equal to "2" uses the friend-status endpoint and opens the user card
                // for the receiver id, without reloading. Any other sender id uses the general
                // read endpoint, whose success reloads the list, and then goToActivity.
                if (bean.getSenderId().equals("2")) {
                    messageUpdateUserStatus(bean.getId());
                    // Set locally before the request returns, so the row can show as read the next
                    // time the adapter redraws, for example in the request's success callback.
                    bean.setIsRead(1); // 更新当前item状态
                    ActivityUtil.toUserCard(SysMessageActivity.this, bean.getReceiveId());
                } else {
                    messageUpdateStatus(bean.getId());
                    goToActivity(bean);
                }
            }
        });
        adapter.setOnItemLongClickListner(new BaseRecyclerViewAdapter.OnItemLongClickListner() {
            @Override
            public void onItemLongClickListner(View view, int position) {
                // Deletion happens only from the confirm button; the cancel button just dismisses
                // the dialog.
                final CustomDialog dialog = new CustomDialog(SysMessageActivity.this);
                dialog.setMessage("是否删除此条消息");
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("删除", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        // position is the one captured at long-press time, and messageDeleteOne
                        // reads the id at that position right away.
                        messageDeleteOne(position);
                    }
                });
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        JSONObject jsonParams = new JSONObject();
        try {
            // The message type is fixed for this screen; only the page fields change between
            // calls.
            jsonParams.put("messageType", 3);
            jsonParams.put("pageNumber", pageNumber);
            jsonParams.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http-> {
            http.url = Url.INSTANCE.getMsgListByType();
            http.paramsJson = jsonParams;
            http.success((data)-> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the rows and later pages append. A page shorter than pageSize,
                // say 4 items when it is 10, marks the end of data.
                if (pageNumber == 1) {
                    mMemberList.clear();
                }
                List<MsgSysItemBean> list = GsonTools.parseJsonList(data, MsgSysItemBean.class, "rows","data");
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mMemberList.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail((info)-> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                if (pageNumber > 1) {
                    pageNumber--;
                }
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

    /**
     * 设置消息已读
     */
    private void messageUpdateStatus(final String id) {
        JSONObject jsonParams = new JSONObject();
        try {
            // The id is sent as a one-element array, for example {"ids":["15"]}.
            JSONArray array = new JSONArray();
            array.put(id);
            jsonParams.put("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http-> {
            http.url = Url.INSTANCE.getUpdateMsgStatus();
            http.paramsJson = jsonParams;
            http.success((data)-> {
                // On success the list is reloaded from page 1, and receivers
                // registered locally for "new_msg_list" are notified.
                adapter.notifyDataSetChanged();
                // These steps mirror a pull-to-refresh, so the reload starts from page 1 and
                // replaces the rows rather than appending.
                smartRefresh.resetNoMoreData();
                pageNumber = 1;
                loadData(); //刷新网络
                LocalBroadcastManager.getInstance(SysMessageActivity.this).sendBroadcast(new Intent("new_msg_list"));
                return null;
            });
            return null;
        });
    }

    /**
     * 删除消息之一
     */
    private void messageDeleteOne(final int position) {
        JSONObject jsonParams = new JSONObject();
        try {
            // The id is read when the request is built. The row with that id is removed
            // only after the server reports success, so a failed delete leaves the list as it was.
            jsonParams.put("id", mMemberList.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http-> {
            http.url = Url.INSTANCE.getMessageDeleteOne();
            http.paramsJson = jsonParams;
            http.success((data)-> {
                // The id is read back from the request body instead of using position, because the
                // list may be reloaded while the request is pending. Matching by id removes the
                // deleted row, or nothing if it is no longer there.
                String deletedId = jsonParams.optString("id");
                // Only the first row with a matching id is removed.
                for (int i = 0; i < mMemberList.size(); i++) {
                    if (deletedId.equals(mMemberList.get(i).getId())) {
                        mMemberList.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                // MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER) goes to subscribers on the default EventBus after every
                // successful delete.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                return null;
            });
            return null;
        });
    }

    /**
     * 设置好友状态为已读
     */
    private void messageUpdateUserStatus(String id) {
        JSONObject jsonParams = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(id);
            jsonParams.put("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http-> {
            http.url = Url.INSTANCE.getMessageupdateFriendStatus();
            http.paramsJson = jsonParams;
            http.success((data)-> {
                // The caller already set isRead, so this only redraws the rows.
                adapter.notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }

    // 前往Activity
    private void goToActivity(MsgSysItemBean bean) {
        // Every message opened here is marked read locally, including type 78, which does not
        // navigate.
        bean.setIsRead(1); // 更新当前item状态
        // Type 78 only marks the message read. Every other type goes to ActivityUtil.ToMsgActivity
        // with the bean's type, send type, activity id, org fields and check status.
        if (bean.getMsgType() != 78) {
            ActivityUtil.ToMsgActivity(this, bean.getMsgType(), bean.getSendType(), bean.getActivityId(), bean.getOrgId(),
                    bean.getOrgName(), bean.getCheckStatus(), bean.getOrgType());
        }
    }
}
