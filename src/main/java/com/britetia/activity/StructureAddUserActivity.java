/*
 * Lets the user pick organisation members, plus externally added people, and submit them either as
 * administrators of an organisation or as personnel of a structure. Intent extras decide the mode:
 * an empty structureId switches loading and submitting to the admin endpoints. onCreate reads the
 * extras, wires two lists to their adapters, then fetches members. Once the fetch returns, members
 * whose id was passed in are pre-checked. Row taps, the fetch and each returned external person
 * all call updateCheckNum, which keeps the confirm button and the counters in step with both
 * lists' check flags.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StructureAddUserActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = StructureAddUserActivity.class.getName();
    private NoScrollRecyclerView recyclerView;
    private NoScrollRecyclerView rvAbroad;
    private Button btnOk;
    private TextView tvSelectedNum;

    /**
     * An empty or missing value switches the screen into admin mode (see initDataExtra).
     */
    private String structureId;
    private String orgId = "";
    private String structureName;
    /**
     * The adapter holds this same list object, so clearing and refilling it in place and then
     * notifying is how fetched members reach the screen.
     */
    private List<StructureUserInfo> list = new ArrayList<>();
    /**
     * People returned from the add-external-user screen; entries are only appended in
     * onActivityResult, never fetched, and are serialised into the submit body.
     */
    private List<AddOrgOutUser> listAbroad = new ArrayList<>();
    /**
     * Ids of members to show as already selected; replaced by the intent extra in initDataExtra.
     */
    private List<String> ids = new ArrayList<>();
    private OrgStructureAddUserInfoAdapter adapter;
    private OrgStructureAddAbroadUserInfoAdapter adapterAbroad;
    //记录是否是添加管理员
    private boolean isAddManage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色为白色
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_structure_add_user);

        // Extras must be read before loadData, which picks its URL from isAddManage and sends
        // orgId.
        initDataExtra();
        initView();
        loadData();
    }

    /**
     * Reads orgId, structureId, structureName and the preselected ids from the intent, and returns
     * true only when orgId is non-empty.
     */
    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        structureId = intent.getStringExtra("structureId");
        structureName = intent.getStringExtra("structureName");
        if (StringUtil.isEmpty(structureId)) {
            isAddManage = true;
        }
        ids = intent.getStringArrayListExtra("ids");
        return orgId != null && orgId.length() > 0;
    }

    private void initView() {
        findViewById(R.id.ib_top_back).setOnClickListener(this);
        findViewById(R.id.rl_add_abroad_user).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("添加");

        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        tvSelectedNum = findViewById(R.id.tvSelectedNum);

        recyclerView = findViewById(R.id.recyclerview);
        rvAbroad = findViewById(R.id.rv_abroad);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // Both adapters are given the field lists themselves, so toggling an item and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new OrgStructureAddUserInfoAdapter(this, list, R.layout.layout_structure_add_user_item);
        recyclerView.setAdapter(adapter);
        // Tapping a row flips its checked flag, then recounts so the button and counter reflect
        // the new selection.
        adapter.setOnItemClickListner((view, position) -> {
            list.get(position).setChecked(!list.get(position).isChecked());
            adapter.notifyDataSetChanged();
            updateCheckNum();
        });

        rvAbroad.setLayoutManager(new LinearLayoutManager(this));
        rvAbroad.setNestedScrollingEnabled(false);
        adapterAbroad = new OrgStructureAddAbroadUserInfoAdapter(this, listAbroad, R.layout.layout_structure_add_user_item);
        rvAbroad.setAdapter(adapterAbroad);
        adapterAbroad.setOnItemClickListner((view, position) -> {
            listAbroad.get(position).setCheck(!listAbroad.get(position).isCheck());
            adapterAbroad.notifyDataSetChanged();
            updateCheckNum();
        });
        // Runs once while both lists are empty, so the button starts disabled and reads 0/0.
        updateCheckNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_top_back:
                finish();
                break;
            case R.id.rl_add_abroad_user:
                // Opens the screen that creates an external person; the person it returns is
                // handled in onActivityResult.
                ActivityUtil.toStructureAddBranchUserActivity(this, orgId, structureId, structureName, getIntent().getStringExtra("orgName"), getIntent().getStringExtra("orgUrl"), 1);
                break;
            case R.id.btn_ok:
                // Both branches send the same selection, but admin mode posts to a different
                // endpoint and leaves out structureId.
                if (isAddManage) {
                    newAddAdmin();
                } else {
                    addStructurePersonnel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a body with orgId, the ids of checked members as onOrgList, and every entry of
     * listAbroad serialised by Gson as orgOut, then posts it; success closes the screen, while
     * failure keeps it open with the selection intact.
     */
    private void newAddAdmin() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        // Only checked members are sent; for example, three loaded members with two checked give
        // an onOrgList of two ids, while orgOut carries all of listAbroad, checked or not.
        for (StructureUserInfo userInfo : list) {
            if (userInfo.isChecked()) {
                array.put(userInfo.getId());
            }
        }
        Gson gson = new Gson();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("onOrgList", array);
            // The Gson text is parsed back into a JSONArray so orgOut nests as an array rather
            // than as a quoted string.
            jsonObject.put("orgOut", new JSONArray(gson.toJson(listAbroad)));
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
            closeLoad();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewAddAdmin();
            http.paramsJson = jsonObject;
            http.success(json -> {
                closeLoad();
                GlobalKt.showToast("添加成功");
                finish();
                return null;
            });
            http.fail(json -> {
                closeLoad();
                GlobalKt.showToast(json);
                return null;
            });
            return null;
        });
    }

    /**
     * Fetches the organisation's members, from the non-paged admin endpoint or the structure
     * endpoint depending on mode, replaces list with them and checks those whose id appears in
     * ids. A failed fetch closes the screen.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(httpUtils -> {
            if (isAddManage) {
                httpUtils.url = Url.INSTANCE.getNewGetOrgUserNoPage();
            } else {
                httpUtils.url = Url.INSTANCE.getGetOrgUser();
            }
            httpUtils.setParamsMap(new HashMap<String, Object>());
            httpUtils.getParamsMap().put("orgId", orgId);
            httpUtils.success(json -> {
                closeLoad();
                // A reply that lacks the text data is treated as having nothing to show: the
                // loader closes and the list stays as it was.
                if (!json.contains("data")) {
                    return null;
                }
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(json, JsonObject.class);
                String array = object.getAsJsonArray("data").toString();
                list.clear();
                list.addAll(gson.fromJson(array, new TypeToken<List<StructureUserInfo>>() {
                }.getType()));
                // Compares every member with every preselected id; for example, ids ["a"] with
                // members a and b leaves only a checked.
                for (StructureUserInfo userInfo : list) {
                    for (String id : ids) {
                        if (StringUtil.equals(userInfo.getId(), id)) {
                            userInfo.setChecked(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateCheckNum();
                return null;
            });
            httpUtils.fail(json -> {
                GlobalKt.showToast(json);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Same steps as newAddAdmin, but the body also carries structureId and goes to the
     * structure-personnel endpoint.
     */
    private void addStructurePersonnel() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (StructureUserInfo userInfo : list) {
            if (userInfo.isChecked()) {
                array.put(userInfo.getId());
            }
        }
        Gson gson = new Gson();
        try {
            jsonObject.put("structureId", structureId);
            jsonObject.put("orgId", orgId);
            jsonObject.put("onOrgList", array);
            // Here orgOut is the Gson JSON text stored as a string value, unlike the nested array
            // built in newAddAdmin.
            jsonObject.put("orgOut", gson.toJson(listAbroad));
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
            closeLoad();
        }
        HttpKt.http(httpUtils -> {
            httpUtils.url = Url.INSTANCE.getNewAddStructurePersonnel();
            httpUtils.paramsJson = jsonObject;
            httpUtils.success(json -> {
                closeLoad();
                GlobalKt.showToast("添加成功");
                finish();;
                return null;
            });
            httpUtils.fail(json -> {
                closeLoad();
                GlobalKt.showToast(json);
                return null;
            });
            return null;
        });
    }

    /**
     * For request code 10024, a returned addOrgOutUser is appended to listAbroad and the counts
     * are refreshed; results without data or without that extra change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10024:
                if (data != null) {
                    AddOrgOutUser user = data.getParcelableExtra("addOrgOutUser");
                    if (user != null) {
                        listAbroad.add(user);
                        adapterAbroad.notifyDataSetChanged();
                        updateCheckNum();
                    }
                }
                break;
        }
    }

    /**
     * Counts checked entries across both lists; the confirm button is enabled only when at least
     * one entry is checked.
     */
    private void updateCheckNum() {
        int checkNum = 0;
        for (StructureUserInfo userInfo : list) {
            if (userInfo.isChecked()) {
                checkNum++;
            }
        }
        for (AddOrgOutUser user : listAbroad) {
            if (user.isCheck()) {
                checkNum++;
            }
        }
        if (checkNum == 0) {
            btnOk.setEnabled(false);
        } else {
            btnOk.setEnabled(true);
        }
        tvSelectedNum.setText(String.format(Locale.CHINA, "已选择：%d人", checkNum));
        // The total counts every entry in both lists; for example, five members plus one external
        // person with two checked shows 2/6.
        btnOk.setText(String.format(Locale.CHINA, "确定（%d/%d）", checkNum, (list.size() + listAbroad.size())));
    }
}
