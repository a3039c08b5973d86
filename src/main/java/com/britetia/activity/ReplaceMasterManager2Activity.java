/*
 * Lets the user pick who takes over as main administrator of the organisation given by the
 * intent's orgId. On creation it reads the intent extras, builds two lists (organisation members
 * and external users), then fetches the members from the server and pre-checks the one whose id
 * matches supervisorId. Every checkbox change recounts selections to enable or disable the OK
 * button. OK passes the checked member's ids to the next step through ActivityUtil, and an
 * EventBus REPLACE_SUPERVISOR event closes this screen.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.OrgStructureAddAbroadUserInfoAdapter;
import com.britetia.adapter.OrgStructureAddUserInfoAdapter;
import com.britetia.bean.AddOrgOutUser;
import com.britetia.bean.StructureUserInfo;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换主管理员2：选择接替人
 */
public class ReplaceMasterManager2Activity extends BaseActivity implements View.OnClickListener {

    private final String TAG = ReplaceMasterManager2Activity.class.getName();
    private Button btnOk;
    private RecyclerView recyclerView;
    private RecyclerView rvAbroad;
    private OrgStructureAddUserInfoAdapter adapter;
    private OrgStructureAddAbroadUserInfoAdapter adapterAbroad;
    /**
     * Both ids come from intent extras and become null if the extra is absent.
     */
    private String orgId = "";
    private String supervisorId = "";
    /**
     * Both lists are shared by reference with their adapters, so they are changed in place and
     * never reassigned.
     */
    private List<StructureUserInfo> list = new ArrayList<>();
    private List<AddOrgOutUser> listAbroad = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_replace_master_manager2);
        // Registered here and unregistered in onDestroy; the pair must stay balanced.
        EventBus.getDefault().register(this);
        initDataExtra();
        // initView must run before loadData, because the load callback uses adapter and btnOk.
        initView();
        loadData();
    }

    /**
     * Returns true only when orgId is non-null and non-empty.
     */
    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        supervisorId = intent.getStringExtra("supervisorId");
        return orgId != null && orgId.length() > 0;
    }

    private void loadData() {
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getGetOrgUser();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId", orgId);
            it.success(s -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // The "data" array is turned back into a string so Gson can parse it into a typed
                // StructureUserInfo list.
                String data = jsonObject.getAsJsonArray("data").toString();
                // Cleared rather than replaced so the adapter, which holds this same list, sees
                // the new rows.
                list.clear();
                list.addAll(gson.fromJson(data, new TypeToken<List<StructureUserInfo>>() {}.getType()));
                for (StructureUserInfo info : list) {
                    // Pre-selects the current supervisor, so OK can be enabled right after
                    // loading.
                    if (StringUtil.equals(supervisorId, info.getId())) {
                        info.setChecked(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateCheckNum();
                closeLoad();
                return null;
            });
            // On failure the screen is closed, since there is nothing to choose from.
            it.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.rl_add_abroad_user).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("更换主管理员");
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        rvAbroad = findViewById(R.id.rv_abroad);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OrgStructureAddUserInfoAdapter(this, list, R.layout.layout_structure_add_user_item);
        recyclerView.setAdapter(adapter);
        // Single selection: every member is unchecked first, so the toggle below always sees false
        // and sets true. Tapping an already checked row leaves it checked.
        adapter.setOnItemClickListner((view, position) -> {
            StructureUserInfo info = list.get(position);
            for (StructureUserInfo userInfo : list) {
                userInfo.setChecked(false);
            }
            info.setChecked(!list.get(position).isChecked());
            adapter.notifyDataSetChanged();
            updateCheckNum();
        });

        rvAbroad.setLayoutManager(new LinearLayoutManager(this));
        rvAbroad.setNestedScrollingEnabled(false);
        adapterAbroad = new OrgStructureAddAbroadUserInfoAdapter(this, listAbroad, R.layout.layout_structure_add_user_item);
        rvAbroad.setAdapter(adapterAbroad);
        // External users toggle independently, so any number of them can be checked.
        adapterAbroad.setOnItemClickListner((view, position) -> {
            listAbroad.get(position).setCheck(!listAbroad.get(position).isCheck());
            adapterAbroad.notifyDataSetChanged();
            updateCheckNum();
        });

        // The member list is still empty here, so OK starts disabled unless external users are
        // already checked.
        updateCheckNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rl_add_abroad_user:
                // Empty recipient ids send the user to the next step without choosing an existing
                // member.
                openReplaceMasterManager3Activity("", "");
                break;
            case R.id.btnOk:
                String onOrgId = "";
                String userId = "";
                // If more than one member were checked, the last one in list order would win. If
                // none is checked, both values stay empty.
                for (StructureUserInfo info : list) {
                    if (info.isChecked()) {
                        onOrgId = info.getId();
                        userId = info.getUserId();
                    }
                }
                // The member's userId becomes the recipient id and its id becomes the recipient
                // org id, which is the reverse of the local variable order.
                openReplaceMasterManager3Activity(userId, onOrgId);
                break;
        }
    }

    /*
    跳转到下一步页面
     */
    private void openReplaceMasterManager3Activity(String recipientId, String recipientOrgId) {
        // Read from the intent on each call, so they are null if the caller did not supply them.
        String orgName = getIntent().getStringExtra("orgName");
        String orgUrl = getIntent().getStringExtra("orgUrl");
        ActivityUtil.toReplaceMasterManager3Activity(this, orgId, recipientId, orgName, orgUrl, recipientOrgId);
    }

    /*
    提交选中的组织成员及外部成员
     */
    private void addStructurePersonnel() {
        showLoad();

        // The payload holds orgId, an onOrgList array of checked member ids, and orgOut, a Gson
        // JSON string of the whole listAbroad, including unchecked entries.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (StructureUserInfo info : list) {
            if (info.isChecked()) {
                jsonArray.put(info.getId());
            }
        }

        Gson gson = new Gson();

        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("onOrgList", jsonArray);
            jsonObject.put("orgOut", gson.toJson(listAbroad));
        } catch (JSONException e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
            closeLoad();
        }
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getNewAddStructurePersonnel();
            it.paramsJson = jsonObject;

            // On success the loader is closed before the screen finishes.
            it.success(s -> {
                closeLoad();
                GlobalKt.showToast("添加成功");
                finish();
                return null;
            });
            it.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Counts checked entries across both lists. For example, zero members and one external user
     * give 1, which enables OK.
     */
    private void updateCheckNum() {
        int mumberCount = 0;
        for (StructureUserInfo info : list) {
            if (info.isChecked()) {
                mumberCount++;
            }
        }
        for (AddOrgOutUser user : listAbroad) {
            if (user.isCheck()) {
                mumberCount++;
            }
        }
        if (mumberCount == 0) {
            btnOk.setEnabled(false);
        } else {
            btnOk.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Prevents events from being delivered to this Activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        // Any other message type is ignored. A REPLACE_SUPERVISOR event posted elsewhere closes
        // this step as well.
        if (messageEvent.getWart() == MessageEvent.REPLACE_SUPERVISOR) {
            finish();
        }
    }
}
