/*
 * Shows a paged list of audit or system messages for the type passed in the intent, fetched
 * through HttpKt and drawn by MsgItemAdapter inside a pull-to-refresh layout. onResume resets to
 * page 1 and calls LoadData, and the refresh and load-more gestures change mPage before calling it
 * again. Each successful response is merged into mMsgList, which the adapter, the item handlers
 * and the bulk read and delete actions all share. Tapping an item marks it read on the server and
 * opens a detail or user card screen, and a long press deletes one message after a confirmation.
 * Header clicks pass through a time-based filter that drops quick repeat taps on the same view
 * before handling back, mark-all-read or the bulk menu.
 */
package com.britetia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.adapter.MsgItemAdapter;
import com.britetia.bean.MsgItemBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 消息列表页面
 */
public class MsgListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MsgListActivity";

    /** 通过intent传递消息类型 **/
    public static final String MSG_TYPE_KEY = "MSG_TYPE_KEY";
    /** -1：标识 [通知消息（好友申请消息）] **/
    public static final int STATIC_MSG_TYPE_FRIEND = -1;
    /** 2：标识 [审核消息] **/
    public static final int STATIC_MSG_TYPE_AUDIT = 2;
    /** 3：标识 [系统消息] **/
    public static final int STATIC_MSG_TYPE_SYSTEM = 3;
    private EmptyRecyclerView rvMsgList;
    private SmartRefreshLayout smartRefresh;
    /** 消息列表 **/
    private List<MsgItemBean> mMsgList;
    /**
     * Page number sent as pageNumber, starting at 1. Load-more increments it, refresh and resume
     * reset it to 1, and a failed request steps it back so the next load-more asks for the same
     * page again.
     */
    private int mPage = 1;
    /**
     * Replaced by the intent value in onCreate. Any type other than 2 or 3 makes LoadData and both
     * bulk actions return without sending a request.
     */
    private int mMsgType = STATIC_MSG_TYPE_AUDIT;
    /**
     * Created on the first successful load and reused afterwards. It wraps the same mMsgList
     * instance that later pages append to, so notifyDataSetChanged is enough to show new rows.
     */
    private MsgItemAdapter mAdapter;
    private ImageView ivSet;
    /**
     * Kept as a field so the menu item listeners built in handleLogic can dismiss the popup that
     * contains them.
     */
    private CustomPopWindow mCustomPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_recyclerview_smartrefreshlayout);
        // If the extra is missing, the screen falls back to audit messages.
        mMsgType = getIntent().getIntExtra(MSG_TYPE_KEY, STATIC_MSG_TYPE_AUDIT);
        initViewByIds();
    }

    private void initViewByIds() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        smartRefresh = findViewById(R.id.smart_refresh);
        rvMsgList = findViewById(R.id.recyclerview_data);
        TextView tvTitle = findViewById(R.id.tv_title);
        // The title is set only for audit and system messages, so any other type keeps the title
        // from the layout.
        if (mMsgType == STATIC_MSG_TYPE_AUDIT) {
            tvTitle.setText("审核消息");
        } else if (mMsgType == STATIC_MSG_TYPE_SYSTEM) {
            tvTitle.setText("系统消息");
        }
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("全部已读");
        tvRight.setOnClickListener(this);
        ivSet = findViewById(R.id.iv_set);
        ivSet.setVisibility(View.VISIBLE);
        ivSet.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMsgList.setLayoutManager(layoutManager);
        initSmartRefresh();
    }

    private void initSmartRefresh() {
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            mPage++;
            LoadData();
        });
        // Refresh turns load-more back on because a short final page turns it off. For example,
        // after the last page is reached, pulling down restarts at page 1 and allows paging again.
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            smartRefresh.setEnableLoadmore(true);
            mPage = 1;
            LoadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            mPage++;
            LoadData();
        });
        rvMsgList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Sends messageType, pageNumber and pageSize to the list endpoint. The success callback parses
     * data.rows into beans and either replaces the list (page 1) or appends to it, then ends both
     * refresh and load-more animations.
     */
    private void LoadData() {
        if (mMsgType != STATIC_MSG_TYPE_AUDIT && mMsgType != STATIC_MSG_TYPE_SYSTEM) {
            return;
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMsgListByType();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("messageType", mMsgType);
            http.getParamsMap().put("pageNumber", mPage);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(s -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                JsonObject objectData = jsonObject.getAsJsonObject("data");
                JsonArray array = objectData.getAsJsonArray("rows");
                Type type = new TypeToken<List<MsgItemBean>>() {
                }.getType();
                List<MsgItemBean> listBean = gson.fromJson(array.toString(), type);
                // A page with fewer rows than the page size is treated as the last one. With a
                // page size of 10, a page of 7 rows turns load-more off until the next refresh.
                if (listBean.size() < GlobalKt.getPageSize()) {
                    smartRefresh.setEnableLoadmore(false);
                }
                if (mMsgList == null) {
                    mMsgList = new ArrayList<>();
                }
                // Clearing runs before addAll, so page 1 replaces the old rows and any later page
                // is appended to them.
                if (mPage == 1) {
                    mMsgList.clear();
                }
                // The settings icon's visibility depends only on the size of the page just
                // received.
                if (listBean.size() > 0) {
                    ivSet.setVisibility(View.VISIBLE);
                } else {
                    ivSet.setVisibility(View.GONE);
                }
                // Both finish calls run whichever gesture started the load, so neither spinner is
                // left running.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                mMsgList.addAll(listBean);
                // Listeners are attached only once, together with the adapter. They read mMsgList
                // by position when a click happens, so they always see the current contents.
                if (mAdapter == null) {
                    mAdapter = new MsgItemAdapter(this, mMsgList, R.layout.layout_msg_audit_list_item, mMsgType);
                    rvMsgList.setAdapter(mAdapter);
                    rvMsgList.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.vv_loading), R.drawable.ic_empty_msg, "暂无消息"));
                    mAdapter.setOnItemClickListner((view, pos) -> {
                        MsgItemBean bean = mMsgList.get(pos);
                        // A friend-request message (sendType -1) is marked read on the server and
                        // locally, then opens the sender's user card. Every other message goes
                        // through the generic read update and goToActivity.
                        if (bean.getSendType() == STATIC_MSG_TYPE_FRIEND) {
                            messageUpdateUserStatus(bean.getId());
                            bean.setIsRead(1);
                            UserCardActivity.startActivity(this, bean.getSenderId(), bean.getSenderName(), 1, bean.getId(), bean.getCheckStatus());
                        } else {
                            messageUpdateStatus(bean.getId());
                            goToActivity(bean);
                        }
                    });
                    // A long press asks for confirmation first. messageDeleteOne runs only when
                    // the delete button is pressed, using the position captured here.
                    mAdapter.setOnItemLongClickListner((view, pos) -> {
                        CustomDialog dialog = new CustomDialog(this);
                        dialog.setMessage("是否删除此条消息");
                        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
                        dialog.setYesOnclickListener("删除", () -> {
                            dialog.dismiss();
                            messageDeleteOne(pos);
                        });
                        dialog.show();
                    });
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(s -> {
                // Stepping back only when mPage is above 1 keeps the page number from dropping
                // below 1 after a failed first-page load.
                if (mPage > 1) {
                    mPage--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Sends the single id inside an "ids" array. The request is asynchronous, so by the time it
     * succeeds goToActivity has already set isRead to 1 locally, and the adapter refresh draws the
     * row as read.
     */
    private void messageUpdateStatus(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(id);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateMsgStatus();
            http.paramsJson = jsonObject;
            http.success(s -> {
                mAdapter.notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }

    /**
     * Called with an adapter position from the long-press dialog. get(position) runs at once, so
     * the position must still be valid in mMsgList when the dialog is confirmed.
     */
    final void messageDeleteOne(int position) {
        JSONObject jsonObject = new JSONObject();
        MsgItemBean target = mMsgList.get(position);
        try {
            // The id is read when the request is built, and the same message is removed after the
            // server confirms.
            jsonObject.put("id", target.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageDeleteOne();
            http.paramsJson = jsonObject;
            http.success(s -> {
                mMsgList.remove(target);
                mAdapter.notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }

    /**
     * Same "ids" array body as messageUpdateStatus, but sent to the friend-status endpoint. It is
     * used only for friend-request messages.
     */
    private void messageUpdateUserStatus(String messageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(messageId);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageupdateFriendStatus();
            http.paramsJson = jsonObject;
            http.success(s -> {
                mAdapter.notifyDataSetChanged();
                return null;
            });
            return null;
        });
    }

    /**
     * Marks every message of the current type read on the server. On success, each loaded bean is
     * flagged read locally and the list is redrawn without reloading. Failures are ignored
     * silently.
     */
    private void messageUpdateAllStatus() {
        if (mMsgType != STATIC_MSG_TYPE_AUDIT && mMsgType != STATIC_MSG_TYPE_SYSTEM) {
            return;
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageUpdateAllStatus();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("type", mMsgType);
            http.success(s -> {
                if (mMsgList != null) {
                    for (MsgItemBean bean : mMsgList) {
                        bean.setIsRead(1);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Deletes every message of the current type on the server. On success, the local list is
     * cleared and the settings icon is hidden. The icon stays as it is when the list was already
     * empty.
     */
    private void messageUpdateAllDelete() {
        if (mMsgType != STATIC_MSG_TYPE_AUDIT && mMsgType != STATIC_MSG_TYPE_SYSTEM) {
            return;
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageUpdateAllDelete();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("type", mMsgType);
            http.success(s -> {
                if (mMsgList != null && mMsgList.size() > 0) {
                    mMsgList.clear();
                    ivSet.setVisibility(View.GONE);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Wires the menu items before the popup is built, then shows it below the anchor with offsets
     * of 10 and -20 and the background dimmed to 0.7.
     */
    private void showPopTopWithDarkBg(View anchorView) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_opportunity_more, null);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss"))
                .create()
                .showAsDropDown(anchorView, 10, -20);
    }

    private void handleLogic(View contentView) {
        TextView item1 = contentView.findViewById(R.id.tv_1);
        TextView item2 = contentView.findViewById(R.id.tv_2);
        contentView.findViewById(R.id.line_pop1).setVisibility(View.VISIBLE);
        item2.setVisibility(View.VISIBLE);
        item1.setText("一键全读");
        item2.setText("一键清除");
        // Each action dismisses the popup first. Read-all runs immediately, while clear-all waits
        // for a second confirmation dialog.
        View.OnClickListener listener = view -> {
            switch (view.getId()) {
                case R.id.tv_1:
                    if (mCustomPopWindow != null) {
                        mCustomPopWindow.dissmiss();
                    }
                    messageUpdateAllStatus();
                    break;
                case R.id.tv_2:
                    if (mCustomPopWindow != null) {
                        mCustomPopWindow.dissmiss();
                    }
                    showDeleteDiaLog("是否确认删除");
                    break;
                default:
                    break;
            }
        };
        item1.setOnClickListener(listener);
        item2.setOnClickListener(listener);
    }

    /**
     * 二次确认，确认后清除全部消息
     */
    public void showDeleteDiaLog(String ss) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(ss);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The bulk delete request is sent only from the positive button. The negative
                // button just closes the dialog.
                messageUpdateAllDelete();
            }
        });
        builder.setNegativeButton("再想想", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because every resume reloads page 1, read states changed in screens opened from here
        // show up on return. This also performs the first load after onCreate.
        mPage = 1;
        LoadData();
    }

    private void goToActivity(MsgItemBean bean) {
        // The local read flag is set before the next screen opens, so the row is already marked
        // when the list is redrawn.
        bean.setIsRead(1);
        ActivityUtil.ToMsgActivity(this, bean.getMsgType(), bean.getSendType(), bean.getActivityId(), bean.getOrgId(), bean.getOrgName(), bean.getCheckStatus(), bean.getOrgType());
    }

    /**
     * Built once in the static initializer and reused for every click to create a fresh join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MsgListActivity.java", MsgListActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.MsgListActivity", "android.view.View", "v", "", "void"), 413);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument. onClickAdvice reads it back through
        // getArgs()[0] to compare it with the last accepted view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        MsgListActivity.onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A click runs if more than the aspect's minimum delay has passed since the last accepted
     * click. Inside that window it still runs if it comes from a different view than the last one.
     * For example, with delay D, tapping back at t and again at t plus D/2 drops the second tap,
     * but tapping tv_right at t plus D/2 runs it and makes tv_right the last view.
     */
    private static final void onClickAdvice(MsgListActivity msgListActivity, View v, JoinPoint j, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint p) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(msgListActivity, v, p);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) p.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != p.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) p.getArgs()[0]);
            onClickBody(msgListActivity, v, p);
        }
    }

    /**
     * Handles clicks that passed the filter. The settings icon opens the bulk menu anchored to
     * itself, and tv_right marks all messages read, the same action as the menu's read-all item.
     */
    private static final void onClickBody(MsgListActivity msgListActivity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.iv_back:
                msgListActivity.finish();
                break;
            case R.id.iv_set:
                msgListActivity.showPopTopWithDarkBg(msgListActivity.ivSet);
                break;
            case R.id.tv_right:
                msgListActivity.messageUpdateAllStatus();
                break;
            default:
                break;
        }
    }
}
