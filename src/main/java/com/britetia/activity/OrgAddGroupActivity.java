/*
 * Android screen that either creates an organization group or shows and edits an existing one,
 * depending on the "type" extra (CREATE or DETAILS). In create mode the member list starts with
 * the current user, and submitting posts the name, member ids and IM switch state as one JSON
 * body. In details mode the group is fetched from the server. Name edits and IM switch changes
 * each send their own request, and the group can be deleted. The member add and remove screens get
 * the list as an extra, and updated lists come back through an EventBus LOAD_ORG_GROUP_MEMBER
 * event, which showData then redraws.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.OrgGroupDetailMemberAdapter;
import com.britetia.bean.OrgGroupBean;
import com.britetia.bean.OrgGroupInfoListBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomEditTextDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrgAddGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "type" extra. It defaults to 0, which matches neither, so initView then sets
     * no title and runs neither branch.
     */
    public static final int CREATE = 1;
    public static final int DETAILS = 2;

    private String orgId;
    private String groupId;
    private LinearLayout lldel;
    private TextView tvNum;
    private EditText edtName;
    private RecyclerView rvMember;
    private Switch swImIsOpen;
    private OrgGroupDetailMemberAdapter adapter;
    private List<OrgGroupBean> list = new ArrayList<>();
    /**
     * Shared member list. The adapter is built on this same instance, so every update clears and
     * refills it rather than reassigning it, and then calls notifyDataSetChanged.
     */
    private List<OrgGroupInfoListBean> orgGroupInfoListBeanList = new ArrayList<>();
    private OrgGroupBean orgGroupBean;
    private TextView tvdel;
    private int type = 0;
    /**
     * Set while the switch is being turned back on in code, so the change listener ignores that
     * change instead of sending a request.
     */
    private boolean resettingImSwitch = false;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_add_member:
                intent = new Intent(OrgAddGroupActivity.this, OrgGroupAddMemberActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("type", type);
                intent.putExtra("groupId", groupId);
                // The list goes to the add screen as a Serializable extra; the cast depends on the
                // field holding an ArrayList.
                intent.putExtra("orgGroupInfoListBeanList", (Serializable) orgGroupInfoListBeanList);
                startActivity(intent);
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_del_member:
                intent = new Intent(OrgAddGroupActivity.this, OrgRemoveGroupInfoActivity.class);
                intent.putExtra("groupId", groupId);
                // The remove screen uses its own codes: 1 for details mode and 0 otherwise, not
                // the CREATE/DETAILS constants.
                if (type == DETAILS) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 0);
                }
                intent.putExtra("orgGroupInfoListBeanList", (Serializable) orgGroupInfoListBeanList);
                startActivity(intent);
                break;
            case R.id.tv_del_group:
                CustomDialog dialog = new CustomDialog(OrgAddGroupActivity.this);
                dialog.setMessage("是否删除小组？");
                dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
                // The delete request is sent only after the user confirms in the dialog.
                dialog.setYesOnclickListener("确定", () -> {
                    dialog.dismiss();
                    removeGroup();
                });
                dialog.show();
                break;
            case R.id.tv_submit:
                addData();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_add_group);
        // Extras must be read before initView, because initView branches on type and uses orgId
        // and groupId.
        initDataExtra();
        initView();
        EventBus.getDefault().register(this);
    }

    private void initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
    }

    private void initView() {
        findViewById(R.id.layout_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.btn_add_member).setOnClickListener(this);
        findViewById(R.id.tv_del_member).setOnClickListener(this);
        findViewById(R.id.tv_del_group).setOnClickListener(this);
        edtName = findViewById(R.id.edt_name);
        tvNum = findViewById(R.id.tv_num);
        rvMember = findViewById(R.id.rv_user_list);
        lldel = findViewById(R.id.ll_del_group);
        swImIsOpen = findViewById(R.id.sw_im_is_open);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMember.setLayoutManager(layoutManager);
        // Create mode seeds the list with the logged-in user as the only member, so "1人" is shown
        // at start, and the IM switch defaults to on.
        if (type == CREATE) {
            tvTitle.setText("创建小组");
            UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
            OrgGroupInfoListBean bean = new OrgGroupInfoListBean();
            bean.setAvatarUrl(userInfoBean.getAvatarUrl());
            bean.setRealName(userInfoBean.getRealName());
            bean.setGroupUser(userInfoBean.getId());
            orgGroupInfoListBeanList.add(bean);
            swImIsOpen.setChecked(true);
        } else if (type == DETAILS) {
            tvTitle.setText("小组设置");
            edtName.setFocusable(false);
            lldel.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_submit).setVisibility(View.GONE);
            loadData();
        }
        showData();
    }

    private void showData() {
        // Shows the member count, e.g. three members gives "3人".
        tvNum.setText(String.format(Locale.CHINA, "%d人", orgGroupInfoListBeanList.size()));
        // For an empty list no adapter is created; if one already exists it is still notified, so
        // rows that were removed disappear.
        if (orgGroupInfoListBeanList.size() < 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // The adapter is created lazily on the first non-empty list. onResume treats a non-null
        // adapter as a sign that data has already been loaded.
        if (adapter == null) {
            adapter = new OrgGroupDetailMemberAdapter(OrgAddGroupActivity.this, orgGroupInfoListBeanList, R.layout.layout_org_group_add_member_item);
            rvMember.setAdapter(adapter);
            adapter.setOnItemClickListner((view, pos) -> {
                ActivityUtil.toUserCard(getMContext(), orgGroupInfoListBeanList.get(pos).getGroupUser(), orgGroupInfoListBeanList.get(pos).getRealName());
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void removeGroup() {
        // Both success and failure finish the screen; on failure a toast shows the error first.
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getRemoveGroup();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", groupId);
            http.success((o) -> {
                closeLoad();
                finish();
                return null;
            });
            http.fail((it) -> {
                GlobalKt.showToast(it);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        switch (messageEvent.getWart()) {
            case MessageEvent.LOAD_ORG_GROUP_MEMBER:
                // Unchecked cast: the event's object is assumed to be a list of
                // OrgGroupInfoListBean. Its items are copied into the existing list so the adapter
                // keeps the same reference.
                List<OrgGroupInfoListBean> list = (List<OrgGroupInfoListBean>) messageEvent.getObject();
                orgGroupInfoListBeanList.clear();
                orgGroupInfoListBeanList.addAll(list);
                showData();
                break;
        }
    }

    private void loadData() {
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getGroupInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", groupId);
            http.success((it) -> {
                closeLoad();
                // The response is parsed twice. The whole "data" object becomes orgGroupBean, and
                // its "groupInfo" array becomes the member list.
                JsonObject jo = new Gson().fromJson(it, JsonObject.class);
                String data = jo.getAsJsonObject("data").toString();
                JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
                String materList = jsonObject.getAsJsonArray("groupInfo").toString();
                orgGroupBean = new Gson().fromJson(data, OrgGroupBean.class);
                orgGroupInfoListBeanList.clear();
                orgGroupInfoListBeanList.addAll(new Gson().fromJson(materList, new TypeToken<List<OrgGroupInfoListBean>>() {
                }.getType()));
                initGroupInfo();
                return null;
            });
            http.fail((it) -> {
                GlobalKt.showToast(it);
                closeLoad();
                // If the group can't be loaded, the screen closes after the toast.
                finish();
                return null;
            });
            return null;
        });
    }

    private void updateGroup(String name) {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getUpdateGroup();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", groupId);
            http.getParamsMap().put("groupName", name);
            http.success((it) -> {
                closeLoad();
                // The field shows the new name only after the server accepts it.
                edtName.setText(name);
                GlobalKt.showToast("修改名称成功");
                return null;
            });
            http.fail((it) -> {
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void updateGroupIm(Boolean b) {
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getGroupSwitchGroup();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("groupId", groupId);
            // The switch state is sent as 1 for on and 0 for off.
            http.getParamsMap().put("type", b ? 1 : 0);
            http.success((it) -> {
                closeLoad();
                return null;
            });
            http.fail((it) -> {
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void initGroupInfo() {
        edtName.setText(orgGroupBean.getGroupName());
        edtName.setOnClickListener((it) -> {
            CustomEditTextDialog dialog = new CustomEditTextDialog(OrgAddGroupActivity.this);
            dialog.setTitle("修改小组名称");
            dialog.setMessage(orgGroupBean.getGroupName());
            dialog.setYesOnclickListener("确认", result -> {
                dialog.dismiss();
                updateGroup(result);
            });
            dialog.setNoOnclickListener("取消", () -> {
                dialog.dismiss();
            });
            dialog.show();
        });
        // On the first load this state is set before any listener is attached in this method, so
        // it sends no request.
        swImIsOpen.setChecked(orgGroupBean.getImIsOpen() == 1);
        swImIsOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (resettingImSwitch) {
                return;
            }
            // Turning the switch on sends the request at once. Turning it off first asks for
            // confirmation, because the group chat and its messages are deleted.
            if (isChecked) {
                updateGroupIm(isChecked);
            } else {
                CustomDialog dialog = new CustomDialog(OrgAddGroupActivity.this);
                dialog.setMessage("关闭后，小组群以及聊天内容会删除，是否确认删除");
                dialog.setYesOnclickListener("确认", () -> {
                    dialog.dismiss();
                    updateGroupIm(isChecked);
                });
                dialog.setNoOnclickListener("取消", () -> {
                    dialog.dismiss();
                    // Cancelling turns the switch back on. The flag is set around setChecked so
                    // that this change does not re-enter the listener and open another dialog.
                    resettingImSwitch = true;
                    swImIsOpen.setChecked(true);
                    resettingImSwitch = false;
                });
                dialog.show();
            }
        });
        // Draws the member list that loadData has just filled.
        showData();
    }

    private void addData() {
        String name = edtName.getText().toString().trim();
        // The name is trimmed, so a blank or whitespace-only name is rejected before the loading
        // indicator is shown.
        if (name.length() < 1) {
            GlobalKt.showToast("请输入小组名称");
            return;
        }
        showLoad();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Only each member's user id is sent; names and avatars stay on the client.
            for (OrgGroupInfoListBean bean : orgGroupInfoListBeanList) {
                JSONObject js = new JSONObject();
                js.put("groupUser", bean.getGroupUser());
                array.put(js);
            }
            jsonObject.put("orgId", orgId);
            jsonObject.put("groupName", name);
            jsonObject.put("groupInfo", array);
            jsonObject.put("imIsOpen", swImIsOpen.isChecked() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getCreateGroup();
            http.paramsJson = jsonObject;
            http.success((it) -> {
                closeLoad();
                // The starting intent is returned with result code 1 and "isOk" set to "1", so the
                // caller can tell a group was created.
                Intent intent = getIntent();
                intent.putExtra("isOk", "1");
                setResult(1, intent);
                finish();
                return null;
            });
            http.fail((it) -> {
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null adapter means loadData has already filled the list. The first resume after
        // onCreate therefore doesn't send a second request, while later resumes (for example,
        // after returning from a member screen) reload the group.
        if (adapter != null && type == DETAILS) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no more events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
