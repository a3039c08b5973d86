/*
 * Lets the user edit one organization member's department, post, company details and phone-hiding
 * flag. The screen is first filled from intent extras. It is then overwritten by the member record
 * fetched from the server, and a save action posts the edited values back. orgStructureBeanList is
 * the shared state: loadData seeds it with department ids, onActivityResult replaces it with the
 * departments the user picked, and both the picker launch and editStructurePeople read its ids.
 * Extras must be read before initView and loadData, since both use the copied fields.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.bean.OrgStructureBean;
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

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改组织架构成员
 */
public class OrgStructureEditUserActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = OrgStructureEditUserActivity.class.getName();
    private String orgId;//组织id
    private String orgUrl, orgName, userId, orgUserId, structureName, title;
    private String company;//所在公司
    private String companyPositions;//公司职务
    /**
     * Read from the intent with a default of 3; only the values 1 and 2 change the layout in
     * initView, and any other value keeps the company rows and default labels.
     */
    private int orgType;
    private TextView tvOrgName, tvStructureTitle, tvTitleStructure;
    private EditText edtPost, edtUserName, edtUserQyName, edtUserQyZw;
    private TextView tvStructure, tvPost;//所属部门
    private ImageView ivOrgLogo;
    private LinearLayout ll_structure_title;
    private Switch swPhone;
    /**
     * Holds the member's departments: beans carrying only ids after loadData, full beans from the
     * picker after onActivityResult.
     */
    private List<OrgStructureBean> orgStructureBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_structure_edit_user);
        // Runs first because initView displays these fields and loadData sends orgId, userId and
        // orgUserId.
        initDataExtra();
        initView();
        loadData();
    }

    /**
     * Copies each launch extra into a field and returns false only when orgId is null or empty,
     * true otherwise.
     */
    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        structureName = intent.getStringExtra("structureName");
        orgName = intent.getStringExtra("orgName");
        orgUrl = intent.getStringExtra("orgUrl");
        title = intent.getStringExtra("title");
        userId = intent.getStringExtra("userId");
        orgUserId = intent.getStringExtra("orgUserId");
        orgType = intent.getIntExtra("orgType", 3);
        company = intent.getStringExtra("company");
        companyPositions = intent.getStringExtra("companyPositions");
        if (orgId == null || orgId.length() <= 0) {
            return false;
        }
        return true;
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText(title);
        TextView tvSerach = (TextView)findViewById(R.id.ivSerach);
        tvSerach.setVisibility(View.VISIBLE);
        tvSerach.setOnClickListener(this);
        tvOrgName = findViewById(R.id.tv_org_name);
        ivOrgLogo = findViewById(R.id.iv_org_logo);
        tvStructureTitle = findViewById(R.id.tv_structure_title);
        tvPost = findViewById(R.id.tv_post);
        tvTitleStructure = findViewById(R.id.tv_title_structure);
        edtUserName = findViewById(R.id.edt_user_name);
        tvStructure = findViewById(R.id.tv_structure);
        ll_structure_title = findViewById(R.id.ll_structure_title);
        tvStructure.setOnClickListener(this);
        edtPost = findViewById(R.id.edt_post);

        edtUserQyName = findViewById(R.id.edt_user_qy_name);
        edtUserQyZw = findViewById(R.id.edt_user_qy_zw);

        tvOrgName.setText(orgName);
        // The department-name row appears only when a non-empty structureName was passed in.
        if (StringUtil.isEmpty(structureName)) {
            ll_structure_title.setVisibility(View.GONE);
        } else {
            tvStructureTitle.setText(structureName);
            ll_structure_title.setVisibility(View.VISIBLE);
        }
        GlobalKt.showImg(orgUrl, ivOrgLogo);
        // The name and post fields both start with the title extra as placeholder text until
        // loadData's success replaces them.
        edtUserName.setText(title);
        edtPost.setText(title);
        swPhone = findViewById(R.id.swPhone);

        // For type 1 and type 2 the company name and company post rows are hidden and the labels
        // become chamber-of-commerce or association department and post; the hidden fields still
        // get the company extras, so editStructurePeople sends them back.
        if (orgType == 1) {
            findViewById(R.id.ll_user_qy_name).setVisibility(View.GONE);
            findViewById(R.id.ll_user_qy_zw).setVisibility(View.GONE);
            tvTitleStructure.setText("商会部门");
            tvPost.setText("商会职务");
            edtUserQyName.setText(company);
            edtUserQyZw.setText(companyPositions);
        }
        if (orgType == 2) {
            findViewById(R.id.ll_user_qy_name).setVisibility(View.GONE);
            findViewById(R.id.ll_user_qy_zw).setVisibility(View.GONE);
            tvTitleStructure.setText("协会部门");
            tvPost.setText("协会职务");
            edtUserQyName.setText(company);
            edtUserQyZw.setText(companyPositions);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == 10010) {
            orgStructureBeanList.clear();
            orgStructureBeanList.addAll(data.<OrgStructureBean>getParcelableArrayListExtra("result"));
            StringBuilder structureStr = new StringBuilder();
            for (OrgStructureBean orgStructureBean : orgStructureBeanList) {
                // Puts the separator before every name but the first, so beans named A and B
                // display as "A、B".
                if (structureStr.length() > 0) structureStr.append("、");
                structureStr.append(orgStructureBean.getStructure());
            }
            tvStructure.setText(structureStr.toString());
        }
    }

    /**
     * Fetches the member record by orgId, userId and orgUserId under a loading indicator that both
     * callbacks close.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getNewGetMemberStructure();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId", orgId);
            it.getParamsMap().put("userId", userId);
            it.getParamsMap().put("orgUserId", orgUserId);
            it.success(s -> {
                JsonObject asJsonObject = new Gson().fromJson(s, JsonObject.class).getAsJsonObject("data");
                JsonArray structureArray = asJsonObject.getAsJsonArray("structureList");
                // Each element of data.structureList is read as a plain id string and appended as
                // a bean with only its id set.
                for (JsonElement o : structureArray) {
                    OrgStructureBean orgStructureBean = new OrgStructureBean();
                    orgStructureBean.setId(o.getAsString());
                    orgStructureBeanList.add(orgStructureBean);
                }
                edtUserName.setText(asJsonObject.get("userName").getAsString());
                edtPost.setText(asJsonObject.get("orgPositions").getAsString());
                // The department label comes from the server's structure string, because the beans
                // built above carry no names.
                tvStructure.setText(asJsonObject.get("structure").getAsString());
                edtUserQyName.setText(asJsonObject.get("company").getAsString());
                edtUserQyZw.setText(asJsonObject.get("companyPositions").getAsString());
                // The switch is on only when isHideTel is the string "1", matching the 1 or 0 that
                // editStructurePeople sends.
                swPhone.setChecked(StringUtil.equals(asJsonObject.get("isHideTel").getAsString(), "1"));
                closeLoad();
                return null;
            });
            it.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                // Without the record there is nothing to edit, so a failed load shows the message
                // and closes the screen.
                finish();
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The view with id ivSerach, made visible in initView, is the save action for this
            // screen.
            case R.id.ivSerach:
                editStructurePeople();
                break;
            case R.id.tv_structure:
                // Collects the current department ids for the picker, which gets them with orgId,
                // an empty string, orgName, orgUrl and title.
                List<String> list = new ArrayList<>();
                for (OrgStructureBean orgStructureBean : orgStructureBeanList) {
                    list.add(orgStructureBean.getId());
                }
                ActivityUtil.toSelectStructureActivity(
                        OrgStructureEditUserActivity.this, orgId,
                        "", orgName, orgUrl, list, title);

                break;
        }
    }

    /**
     * Builds a JSON body from the department list and the current field values, then posts it with
     * a loading indicator.
     */
    private void editStructurePeople() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (OrgStructureBean orgStructureBean : orgStructureBeanList) {
                jsonArray.put(orgStructureBean.getId());
            }
            // Sends the phone-hiding flag as the number 1 when the switch is on and 0 when it is
            // off.
            jsonObject.put("isHideTel", swPhone.isChecked()?1:0);
            jsonObject.put("structureList", jsonArray);
            jsonObject.put("orgId", orgId);
            jsonObject.put("orgUserId", orgUserId);
            // The company fields go as typed, while the post and nickname are trimmed first.
            jsonObject.put("companyPositions", edtUserQyZw.getText().toString());
            jsonObject.put("company", edtUserQyName.getText().toString());
            jsonObject.put("orgPositions", edtPost.getText().toString().trim());
            // The name field is sent as groupNickname, though loadData fills it from userName.
            jsonObject.put("groupNickname", edtUserName.getText().toString().trim());
        } catch (JSONException e) {
            // A JSON error is reported through MyMobclickAgent and shown to the user as a toast.
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getNewEditStructurePeople();
            // This request sends a JSON body, whereas loadData sends a parameter map.
            it.paramsJson = jsonObject;
            it.success(s -> {
                closeLoad();
                GlobalKt.showToast("修改成功");
                // Only a successful save closes the screen; on failure it stays open with the
                // edits intact for another try.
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
}
