/*
 * Shows an organization's groups in a list fetched from the server, opens a group chat when a
 * tapped group has chat turned on, and opens the group creation screen from the title bar.
 * onCreate reads the orgId extra and sets up the views, then onResume calls loadData. Its success
 * callback passes the parsed "data" array to initData, which refills orgGroupBeanList and builds
 * the adapter on the first load. The adapter and the click handlers all index into that same list,
 * so a tapped position maps to the row shown.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgGroupAdapter;
import com.britetia.bean.OrgGroupBean;
import com.britetia.bean.OrgManagerBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class OrgGroupListActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {

    private EmptyRecyclerView rvUserList;

    private OrgGroupAdapter orgGroupAdapter;

    /**
     * Set from the "orgId" intent extra, sent as the group list request parameter and passed on to
     * the creation screen.
     */
    private String orgId = "";

    /**
     * The adapter holds this same list instance, so initData clears and refills it in place;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private List<OrgGroupBean> orgGroupBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_group);
        // The orgId extra is read before any loading, since the first loadData call comes later
        // from onResume.
        initDataExtra();
        initView();
    }

    private void initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operation_finish: {
                Intent intent = new Intent(this, OrgAddGroupActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("type", 1);
                // onActivityResult ignores this request code and decides to reload only from the
                // result code and the "isOk" extra.
                startActivityForResult(intent, 1);
                break;
            }
        }

    }

    private void loadData() {
        showLoad();
        // Each callback returns null because the http helpers take value-returning function types
        // whose result is ignored here.
        HttpKt.http((Http http) -> {
            closeLoad();
            http.url = Url.INSTANCE.getGroupList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                Gson gson = new Gson();
                // Parses twice: first into a JsonObject to pull out the "data" array, then that
                // array's JSON text into a List<OrgGroupBean>. The TypeToken keeps the element
                // type that erasure would otherwise lose, so {"data":[{…},{…}]} yields a
                // two-element list.
                initData(gson.fromJson(gson.fromJson(s, JsonObject.class).getAsJsonArray("data").toString(),
                        new TypeToken<List<OrgGroupBean>>() {}.getType()));
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void initData(List<OrgGroupBean> list) {
        orgGroupBeanList.clear();
        orgGroupBeanList.addAll(list);
        // The adapter and empty view are set up only on the first successful load. Later loads
        // just notify the adapter, because the list it holds was already refilled above.
        if (orgGroupAdapter == null) {
            orgGroupAdapter = new OrgGroupAdapter(this, orgGroupBeanList, R.layout.layout_org_group_item);
            orgGroupAdapter.setOnItemClickListner(this);
            rvUserList.setAdapter(orgGroupAdapter);
            rvUserList.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.ll_top_title), R.drawable.ic_empty_org_group, "暂无小组"));
        } else {
            orgGroupAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("小组管理");
        TextView tvNext = (TextView)findViewById(R.id.tv_operation_finish);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setOnClickListener(this);
        tvNext.setText("新建");
        rvUserList = (EmptyRecyclerView) findViewById(R.id.rv_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvUserList.setLayoutManager(layoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both an OK result and a data intent, so a cancelled creation leaves the
        // list unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("isOk").equals("1")) {
                loadData();
            }
        }
    }

    @Override
    public void onItemClickListner(View v, int position) {
        OrgGroupBean bean = orgGroupBeanList.get(position);
        // Only an imIsOpen of exactly 1 opens the chat. Any other value shows a toast instead.
        if (bean.getImIsOpen() == 1) {
            sendMessage(bean);
        } else {
            GlobalKt.showToast("请在小组设置中打开群聊");
        }
    }

    /**
     * Builds the message extension from two sources: the sender's identity from global user state
     * and the target group's identity from the bean. Sender name and avatar are set only when user
     * info exists. chatType 2 and the IM group id as "userId" select the conversation ChatActivity
     * opens.
     */
    private void sendMessage(OrgGroupBean bean) {
        Intent intent = new Intent(this, ChatActivity.class);
        IMMessageExt imMessageExt = new IMMessageExt();
        imMessageExt.setSendUserId(GlobalKt.getUserId());
        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        if (userInfoBean != null) {
            imMessageExt.setSendUserName(userInfoBean.getRealName());
            imMessageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
        }
        imMessageExt.setOrgId(bean.getOrgId());
        imMessageExt.setSendForGroupId(bean.getImGroupId());
        imMessageExt.setSendForGroupHeader(bean.getOrgUrl());
        imMessageExt.setSendForGroupName(bean.getGroupName());
        imMessageExt.setReceiveUserName(bean.getGroupName());
        imMessageExt.setReceiveUserHeader(bean.getOrgUrl());
        imMessageExt.setGroupId(bean.getId());
        imMessageExt.setGroupType("2");
        imMessageExt.setYqlwAuthStatusIm(bean.getAuthStatus() + "");
        // group chat type
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", bean.getImGroupId());
        intent.putExtra("messageExt", imMessageExt);
        startActivity(intent);
    }

    /**
     * Asks for confirmation, then sends the bean's id to the removal endpoint. On success it
     * removes the entry at position, refreshes the adapter and closes the dialog. On failure it
     * shows the message as a toast and leaves the dialog open.
     */
    private void delOrgManager(OrgManagerBean bean, int position) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(String.format(Locale.CHINA, "是否要移除管理员：%s？", bean.getManager()));
        customDialog.setNoOnclickListener("取消", customDialog::dismiss);
        customDialog.setYesOnclickListener("确认删除", () -> {
            showLoad();
            HttpKt.http((Http http) -> {
                http.url = Url.INSTANCE.getRemoveOrgManager();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("id", bean.getId());
                http.success(s -> {
                    orgGroupBeanList.remove(position);
                    orgGroupAdapter.notifyDataSetChanged();
                    customDialog.dismiss();
                    closeLoad();
                    return null;
                });
                http.fail(s -> {
                    GlobalKt.showToast(s);
                    closeLoad();
                    return null;
                });
                return null;
            });
        });
        customDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on the first display and again
        // each time the screen returns to the foreground, such as after leaving a chat.
        loadData();
    }
}
