/*
 * Shows one category of messages as a paged, pull-to-refresh list, and lets the user open, mark
 * read or delete messages through server calls. The category comes from the constructor argument.
 * Only the audit and system categories run list or bulk requests, so a fragment built with any
 * other value sends none of those requests. Each load fetches page mPage: page 1 replaces the list
 * and later pages append to it, and onResume starts again from page 1. Pull-to-refresh and each
 * successful read, single delete or bulk action post an UPDATE_MESSAGE_ACTIVITY_NUMBER event on
 * the default EventBus.
 */
package com.britetia.fragment.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.MsgItemAdapter;
import com.britetia.bean.MsgItemBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MsgListFragment extends BaseFragment {

    //接口类型
    public final static String MSG_TYPE_KEY  = "MSG_TYPE_KEY";
    /**
     * This value is compared with an item's send type when a row is tapped, not with mMsgType. The
     * other two values are sent to the server as the messageType and type parameters.
     */
    public final static int STATIC_MSG_TYPE_FRIEND = -1;  //聊天消息
    public final static int STATIC_MSG_TYPE_AUDIT = 2;    //审核消息
    public final static int STATIC_MSG_TYPE_SYSTEM = 3;   //系统通知

    private static final String TAG = "MsgListActivity";

    /**
     * Root view inflated in onCreateView. initViewByIds and the empty-view lookup search this
     * field rather than the onViewCreated argument, so it must be set before onViewCreated runs.
     */
    private View view;

    //刷新
    private SmartRefreshLayout smartRefresh;

    //页码
    private int mPage = 1;
    //消息类型
    private int mMsgType = STATIC_MSG_TYPE_AUDIT;
    //适配器
    private MsgItemAdapter mAdapter;
    //数据集合
    private List<MsgItemBean> mMsgList;

    /**
     * The recycler gets no adapter here. The adapter and the empty view are attached on the first
     * successful page load.
     */
    private EmptyRecyclerView rvMsgList;
    /**
     * 按消息类型创建 int msgType
     */
    @SuppressLint("ValidFragment")
    public MsgListFragment(int msgType) {
        // Sets the messageType parameter and the bulk request type, and decides whether LoadData
        // and the bulk actions do anything at all.
        mMsgType = msgType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without attaching it to the container. Later lookups expect the layout to hold
        // smart_refresh_layout, rv_list and root_container.
        view = inflater.inflate(R.layout.layout_recyclerview_smartrefreshlayout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle saveBundle) {
        super.onViewCreated(view, saveBundle);

        // Views are wired here, before onResume calls LoadData, whose callbacks use smartRefresh
        // and rvMsgList.
        initViewByIds();
    }

    private void initViewByIds() {
        smartRefresh = view.findViewById(R.id.smart_refresh_layout);
        rvMsgList = view.findViewById(R.id.rv_list);

        //RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvMsgList.setLayoutManager(layoutManager);

        initSmartRefresh();
    }

    private void initSmartRefresh() {
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        // A refresh restarts paging from page 1 and also notifies EventBus subscribers so they can
        // update message counts.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Turns load-more back on and clears the no-more-data state set by an earlier short
            // page, so paging works again after the reset to page 1.
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            mPage = 1;
            LoadData();

            //通知主界面更新消息状态
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page number advances before the load. If the request fails, it steps back so the
            // same page is retried: page 3 fails, mPage returns to 2, and the next load-more asks
            // for 3 again.
            mPage++;
            LoadData();
        });

        rvMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void LoadData() {
        // Any other type, including STATIC_MSG_TYPE_FRIEND, sends no request, so the list, adapter
        // and empty view are never set up.
        if (mMsgType == STATIC_MSG_TYPE_AUDIT || mMsgType == STATIC_MSG_TYPE_SYSTEM) {
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getMsgListByType();

                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("messageType", mMsgType);
                // Page numbers start at 1 here, matching the initial and reset value of mPage.
                http.getParamsMap().put("pageNumber", mPage);
                http.getParamsMap().put("pageSize", GlobalKt.getPageSize());

                http.success((response) -> {
                    final Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    // Assumes the body is a JSON object whose data field holds a rows array.
                    JsonArray rows = jsonObject.getAsJsonObject("data").getAsJsonArray("rows");
                    List<MsgItemBean> mList = gson.fromJson(rows.toString(),
                            new TypeToken<List<MsgItemBean>>() {
                            }.getType());
                    // A short page ends paging. With a page size of 10, a page of 7 rows marks no
                    // more data. Exactly 10 rows leave load-more on, and if the next page returns
                    // 0 rows, that page marks the end.
                    if (mList.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    // The list is created lazily so it exists before the adapter below is built
                    // over it.
                    if (mMsgList == null) {
                        mMsgList = new ArrayList<>();
                    }
                    // Page 1 clears the list first, which covers both refresh and onResume. Later
                    // pages append.
                    if (mPage == 1) {
                        mMsgList.clear();
                    }

                    // Both finish calls are made because either a refresh or a load-more may have
                    // started this request.
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadmore();

                    mMsgList.addAll(mList);
                    // The adapter, empty view and listeners are set up once, on the first
                    // successful response. Item clicks and long presses can therefore only happen
                    // after a page has loaded, and later responses just notify the adapter.
                    if (mAdapter == null) {
                        mAdapter = new MsgItemAdapter(getContext(), mMsgList, R.layout.layout_msg_audit_list_item, mMsgType);
                        rvMsgList.setAdapter(mAdapter);
                        rvMsgList.setEmptyView(EmptyView.getEmptyView(getContext(), view.findViewById(R.id.root_container),
                                R.drawable.ic_empty_msg, "暂无消息"));

                        //点击事件
                        mAdapter.setOnItemClickListner((view, position) -> {
                            MsgItemBean msgItemBean = mMsgList.get(position);
                            // Rows whose send type equals the friend constant use the friend
                            // status endpoint and open the sender's user card. All other rows use
                            // the general read endpoint and open through goToActivity.
                            if (msgItemBean.getSendType() == STATIC_MSG_TYPE_FRIEND) {
                                messageUpdateUserStatus(msgItemBean.getId());
                                // The item is marked read locally right away. The adapter is
                                // notified only when the server call succeeds.
                                msgItemBean.setIsRead(1);

                                UserCardActivity.startActivity(getActivity(), msgItemBean.getSenderId(),
                                        msgItemBean.getSenderName(), 1,
                                        msgItemBean.getId(), msgItemBean.getCheckStatus());
                            } else {
                                messageUpdateStatus(msgItemBean.getId());
                                goToActivity(msgItemBean);
                            }
                        });

                        //长按删除单条
                        mAdapter.setOnItemLongClickListner(new BaseRecyclerViewAdapter.OnItemLongClickListner() {
                            @Override
                            public void onItemLongClickListner(View view, int position) {
                                // The confirm dialog captures the position at long-press time.
                                // messageDeleteOne turns that position into an item before it
                                // sends the request.
                                CustomDialog messageDialog = new CustomDialog(getContext());
                                messageDialog.setMessage("是否删除此条消息");
                                messageDialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        messageDialog.dismiss();
                                    }
                                });
                                messageDialog.setYesOnclickListener("删除", new CustomDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        //删除动作
                                        messageDialog.dismiss();
                                        messageDeleteOne(position);
                                    }
                                });
                                messageDialog.show();
                            }
                        });
                    } else {
                        // The list was changed in place, so notifying the existing adapter is
                        // enough.
                        mAdapter.notifyDataSetChanged();
                    }
                    return null;
                });
                http.fail((msg) -> {
                    // Undoes the increment made by load-more. A failed page 1 leaves mPage at 1.
                    if (mPage > 1) {
                        mPage--;
                    }
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadmore();
                    GlobalKt.showToast(msg);
                    closeLoad();
                    return null;
                });
                return null;
            });
        }
    }

    /**
     * 消息更新为已读
     */
    private void messageUpdateStatus(String ids) {
        // Builds the body as an ids array holding the single id. A JSONException is only logged,
        // and the request is still sent with whatever the object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ids);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateMsgStatus();
            http.paramsJson = jsonObject;
            http.success((response) -> {
                // mAdapter is non-null here because this method is reached only from the item
                // click listener, which is registered after the adapter is created.
                mAdapter.notifyDataSetChanged();
                //更新state宫格消息通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                return null;
            });
            return null;
        });

    }

    /**
     * 消息删除单条
     */
    final void messageDeleteOne(int position) {
        JSONObject jsonObject = new JSONObject();
        // The item is looked up before the request and removed with List.remove(Object) on
        // success. Rows shifting in the meantime, for example after a refresh, therefore do not
        // change which entry is dropped. If the item is gone by then, nothing is removed.
        MsgItemBean target = mMsgList.get(position);
        try {
            jsonObject.put("id", target.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageDeleteOne();
            http.paramsJson = jsonObject;
            http.success((response) -> {
                mMsgList.remove(target);
                mAdapter.notifyDataSetChanged();

                //更新state宫格消息通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                return null;
            });
            return null;
        });
    }

    /**
     * 更新用户消息
     */
    private void messageUpdateUserStatus(String ids) {
        // Same ids-array body as messageUpdateStatus, but sent to the friend status endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ids);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageupdateFriendStatus();
            http.paramsJson = jsonObject;
            // On success only the adapter is notified. Unlike the general read call, this one
            // posts no EventBus event.
            http.success((response) -> {
                mAdapter.notifyDataSetChanged();
                return null;
            });

            return null;
        });
    }

    /**
     * 全部已读
     */
    public void messageUpdateAllStatus() {
        // Other types have no bulk endpoint here, so the method returns before the loader is
        // shown.
        if (mMsgType != STATIC_MSG_TYPE_AUDIT && mMsgType != STATIC_MSG_TYPE_SYSTEM) {
            return;
        }
        // The loader opened here is closed on both success and failure.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageUpdateAllStatus();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("type", mMsgType);
            http.success((response) -> {
                closeLoad();
                // These null checks cover a call made before any page has loaded, when the list
                // and adapter do not exist yet.
                if (mMsgList != null) {
                    for (MsgItemBean itemBean : mMsgList) {
                        itemBean.setIsRead(1);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                //更新state宫格消息通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                return null;
            });

            http.fail((msg) -> {
                closeLoad();
                return null;
            });

            return null;
        });
    }

    /**
     * 标记删除
     */
    private void messageUpdateAllDelete() {
        // Same type guard as messageUpdateAllStatus, so for other types confirming the delete
        // dialog does nothing.
        if (mMsgType != STATIC_MSG_TYPE_AUDIT && mMsgType != STATIC_MSG_TYPE_SYSTEM) {
            return;
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageUpdateAllDelete();

            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("type", mMsgType);
            http.success((response) -> {
                closeLoad();

                // Rows are cleared only after the server confirms, so a failed request leaves them
                // visible.
                if (mMsgList != null && mMsgList.size() > 0) {
                    mMsgList.clear();
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                //更新state宫格消息通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MESSAGE_ACTIVITY_NUMBER));
                return null;
            });

            http.fail((msg) -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * 全部删除
     */
    public void showDeleteDiaLog(String msg) {
        // Confirm dismisses the dialog and calls messageUpdateAllDelete. The other button only
        // dismisses.
        new AlertDialog.Builder(getContext()).setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        messageUpdateAllDelete();
                    }
                })
                .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1, which drops any pages appended beyond the
        // first.
        mPage = 1;
        LoadData();
    }

    private void goToActivity(MsgItemBean itemBean) {
        // The item is marked read locally. The read request from messageUpdateStatus runs
        // separately, and its success notifies the adapter.
        itemBean.setIsRead(1);
        ActivityUtil.ToMsgActivity(getActivity(), itemBean.getMsgType(), itemBean.getSendType(),
                itemBean.getActivityId(), itemBean.getOrgId(), itemBean.getOrgName(),
                itemBean.getCheckStatus(), itemBean.getOrgType());
    }

}
