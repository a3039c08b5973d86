/*
 * Lets the user pick members of an organization for a group. It loads the organization's users
 * from the server, optionally filtered by a typed keyword. Users already in the group list passed
 * in by the intent are pre-checked and locked. Clicks toggle the other users, and two labels show
 * the running count. On submit it either sends only the newly chosen users to the server for an
 * existing group, or hands the whole selection straight back through an EventBus message.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgGroupMemberAdapter;
import com.britetia.bean.MemberBean;
import com.britetia.bean.OrgGroupInfoListBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择小组成员
 */
public class OrgGroupAddMemberActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {

    private OrgGroupMemberAdapter adapter;

    private RecyclerView rvrecyclerList;
    private TextView tvYxz;
    private TextView tvSubmit;
    private EditText edtSearch;
    private SmartRefreshLayout smartRefresh;
    /**
     * Rows shown by the adapter; it is filled with clear/addAll rather than reassigned, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<MemberBean> memberBeanList = new ArrayList<>();
    /**
     * Holds the intent's group list on entry; addMember later replaces it with the selection that
     * gets sent or posted.
     */
    private List<OrgGroupInfoListBean> orgGroupInfoListBeanList = new ArrayList<>();
    /**
     * Baseline of current group members; a loaded user whose userId matches any entry's groupUser
     * is marked as an old member.
     */
    private List<OrgGroupInfoListBean> oldGroupInfoListBeanList = new ArrayList<>();
    private int type = 0;//2：向已有小组添加成员，其他：返回所选成员
    private String orgId = "";
    private String groupId = "";

    /**
     * The order matters: extras must supply orgId and the baseline list, and initView must bind
     * the views, before LoadData's response is handled.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_group_add_member);
        initDataExtra();
        initView();
        LoadData("");
    }

    private void initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
        orgGroupInfoListBeanList = (List<OrgGroupInfoListBean>) getIntent().getSerializableExtra("orgGroupInfoListBeanList");
        oldGroupInfoListBeanList = orgGroupInfoListBeanList;
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("选择小组成员");

        tvYxz = findViewById(R.id.tv_yxz);
        tvSubmit = findViewById(R.id.tv_submit);
        edtSearch = findViewById(R.id.edt_search);
        smartRefresh = findViewById(R.id.refres_manager_setting);
        tvSubmit.setOnClickListener(this);

        rvrecyclerList = findViewById(R.id.rv_manager_setting);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvrecyclerList.setLayoutManager(linearLayoutManager);

        initSmartRefresh();

        // Only the keyboard's search action triggers a reload, using the trimmed text; returning
        // false leaves the action unconsumed.
        edtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                LoadData(textView.getText().toString().trim());
            }
            return false;
        });
    }

    /**
     * Pull-to-refresh and load-more are both turned off, so the list only changes through
     * searches.
     */
    private void initSmartRefresh() {
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * Each call replaces all rows with freshly parsed beans. Checks made before a new search are
     * therefore not carried over; only baseline members are checked again. The adapter is built on
     * the first load and just notified on later ones.
     */
    private void initData(List<MemberBean> list) {
        memberBeanList.clear();
        memberBeanList.addAll(list);
        if (memberBeanList == null) return;
        // Nested scan over loaded users and baseline entries; a match sets both oldCheck and
        // check, so the user counts as selected but cannot be cleared.
        for (MemberBean memberBean : memberBeanList) {
            for (OrgGroupInfoListBean orgGroupInfoListBean : oldGroupInfoListBeanList) {
                if (orgGroupInfoListBean.getGroupUser().equals(memberBean.getUserId())) {
                    memberBean.setOldCheck(true);
                    memberBean.setCheck(true);
                }
            }
        }
        updateCheckNum();
        if (adapter == null) {
            adapter = new OrgGroupMemberAdapter(OrgGroupAddMemberActivity.this, memberBeanList, R.layout.layout_org_group_add_member_item);
            rvrecyclerList.setAdapter(adapter);
            adapter.setOnItemClickListner(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                addMember();
                break;
            default:
                break;
        }
    }

    /**
     * A new pick toggles between checked and unchecked. A row with oldCheck set always falls into
     * the else branch, so clicking it leaves it checked.
     */
    @Override
    public void onItemClickListner(View view, int pos) {
        if (memberBeanList.get(pos).getCheck() && !memberBeanList.get(pos).getOldCheck()) {
            memberBeanList.get(pos).setCheck(false);
        } else {
            memberBeanList.get(pos).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        updateCheckNum();
    }

    /**
     * Old members are counted too. For example, 2 existing plus 1 new pick out of 10 loaded users
     * gives "已选择：3人" and "确定（3/10）".
     */
    private void updateCheckNum() {
        int num = 0;
        for (MemberBean memberBean : memberBeanList) {
            if (memberBean.getCheck()) {
                num++;
            }
        }
        tvYxz.setText(String.format(Locale.CHINA, "已选择：%d人", num));
        tvSubmit.setText(String.format(Locale.CHINA, "确定（%d/%d）", num, memberBeanList.size()));
    }

    /**
     * An empty keyword, as sent from onCreate, requests the organization's users without a name
     * filter.
     */
    private void LoadData(String keyword) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetOrgUser();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("name", keyword);
            http.getParamsMap().put("orgId", orgId);
            http.success(str -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                closeLoad();
                Gson gson = new Gson();
                // The "data" array is turned back into a string so Gson can parse it again with a
                // TypeToken into a typed List<MemberBean>.
                String resultsData = gson.fromJson(str, JsonObject.class).getAsJsonArray("data").toString();
                initData(gson.fromJson(resultsData, new TypeToken<List<MemberBean>>() {
                }.getType()));
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Builds the outgoing list from the checked rows, copying userId, userName, avatar and
     * identityAuthName into the group-entry fields.
     */
    private void addMember() {
        // The result is collected in a fresh list, so the original group members stay available
        // for later searches.
        orgGroupInfoListBeanList = new ArrayList<>();
        for (MemberBean memberBean : memberBeanList) {
            // For an existing group only users that are checked but not old are collected, since
            // the others already belong to it. Any other type returns every checked user, old
            // members included.
            if (type == 2) {
                if (memberBean.getCheck() && !memberBean.getOldCheck()) {
                    OrgGroupInfoListBean orgGroupInfoListBean = new OrgGroupInfoListBean();
                    orgGroupInfoListBean.setGroupUser(memberBean.getUserId());
                    orgGroupInfoListBean.setAvatarUrl(memberBean.getAvatarUrl());
                    orgGroupInfoListBean.setRealName(memberBean.getUserName());
                    orgGroupInfoListBean.setStructure(memberBean.getIdentityAuthName());
                    orgGroupInfoListBeanList.add(orgGroupInfoListBean);
                }
            } else {
                if (memberBean.getCheck()) {
                    OrgGroupInfoListBean orgGroupInfoListBean = new OrgGroupInfoListBean();
                    orgGroupInfoListBean.setGroupUser(memberBean.getUserId());
                    orgGroupInfoListBean.setAvatarUrl(memberBean.getAvatarUrl());
                    orgGroupInfoListBean.setRealName(memberBean.getUserName());
                    orgGroupInfoListBean.setStructure(memberBean.getIdentityAuthName());
                    orgGroupInfoListBeanList.add(orgGroupInfoListBean);
                }
            }
        }
        // If nothing qualifies, for example only locked old members are checked while type is 2, a
        // toast is shown and the screen stays open.
        if (orgGroupInfoListBeanList.size() < 1) {
            GlobalKt.showToast("请选择组织成员");
            return;
        }
        if (type == 2) {
            addData();
        } else {
            finish();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_GROUP_MEMBER, orgGroupInfoListBeanList));
        }
    }

    /**
     * Sends a body of the form {"id": groupId, "groupInfo": [{"groupUser": id}, …]} holding only
     * the newly added users.
     */
    private void addData() {
        showLoad();
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (OrgGroupInfoListBean orgGroupInfoListBean : orgGroupInfoListBeanList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupUser", orgGroupInfoListBean.getGroupUser());
                array.put(jsonObject);
            }
            object.put("id", groupId);
            object.put("groupInfo", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddGroupInfo();
            http.paramsJson = object;
            http.success(str -> {
                // Listeners receive just the added entries, not the full membership, and the
                // screen closes only after the server accepts them.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_GROUP_MEMBER, orgGroupInfoListBeanList));
                closeLoad();
                finish();
                return null;
            });
            // On failure the screen stays open with the selection intact, so submitting again
            // resends the same users.
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                closeLoad();
                return null;
            });
            return null;
        });
    }
}
