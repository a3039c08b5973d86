/*
 * Collects a name, phone number, optional post and one or more organisation structures, then adds
 * that person to the organisation identified by the "orgId" extra. The "type" extra picks the
 * mode: in member mode the user is created on the server, and in branch mode the validated data is
 * handed back to the caller as an AddOrgOutUser result. Submitting runs three steps in order.
 * orgCheckPhone checks the phone against the organisation, judgeOrgAdmin runs a second server
 * check, and only then does addData post the user or the activity return the result. The
 * orgStructureBeans list is shared state: initView seeds it, onActivityResult replaces it, and
 * onClick reads its ids.
 */
package com.britetia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.britetia.R;
import com.britetia.bean.AddOrgOutUser;
import com.britetia.bean.OrgStructureBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DataUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialogNew;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describe 添加用户
 */
public class StructureAddBranchUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode values for the "type" extra. ADD_BRANCH_TYPE is also the default when the extra is
     * absent.
     */
    public static final int ADD_BRANCH_TYPE = 1;
    public static final int ADD_MEMBER_TYPE = 2;
    /**
     * Result code that branch mode passes to setResult together with the AddOrgOutUser extra.
     */
    public static final int ADD_BRANCH_USER = 10024;

    private EditText edtName;
    private EditText edtPhone;
    private EditText edtPost;
    private TextView tvStructure;
    private String orgId;
    private String structureId;
    private String structureName;
    /**
     * Current structure selection. Only the ids of these beans are sent to the server. The bean
     * seeded in initView carries an id but no structure name.
     */
    private List<OrgStructureBean> orgStructureBeans = new ArrayList<>();
    private int type = ADD_BRANCH_TYPE;

    // 快速重复点击由 FastClickBlockAspect 在编译期织入拦截
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.titlt_back:
            finish();
            break;
        case R.id.address_book_tv://通讯录
            getReadPhone();
            break;
        case R.id.btn_submit://提交
            String name = edtName.getText().toString().trim();
            if (StringUtil.isEmpty(name)) {
                GlobalKt.showToast("请输入姓名");
                return;
            }
            String phone = edtPhone.getText().toString().trim();
            if (!DataUtil.INSTANCE.isMobileNo(phone)) {
                GlobalKt.showToast("请输入正确手机号");
                return;
            }
            // The ids come from the current selection and may be empty if nothing was preset or
            // picked, since nothing here requires a structure.
            List<String> structureIds = new ArrayList<>();
            for (OrgStructureBean o : orgStructureBeans) {
                structureIds.add(o.getId());
            }
            orgCheckPhone(name, phone, structureIds);
            break;
        case R.id.tv_structure://选择部门
            // The current ids are passed along so the selection screen can start from them. The
            // new choice comes back in onActivityResult with result code 10010.
            List<String> structureIds2 = new ArrayList<>();
            for (OrgStructureBean o : orgStructureBeans) {
                structureIds2.add(o.getId());
            }
            ActivityUtil.toSelectStructureActivity(this, orgId, structureId, getIntent().getStringExtra("orgName"),
                    getIntent().getStringExtra("orgUrl"), structureIds2, "选择部门");
            break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_structure_add_branch_user);
        orgId = getIntent().getStringExtra("orgId");
        structureId = getIntent().getStringExtra("structureId");
        structureName = getIntent().getStringExtra("structureName");
        // A missing extra falls back to branch mode, so initView shows the "添加" title and hides
        // the address-book button.
        type = getIntent().getIntExtra("type", ADD_BRANCH_TYPE);
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.titlt_title);
        // The title changes with the mode, and the address-book button is only wired up and shown
        // in member mode.
        if (type == ADD_BRANCH_TYPE) {
            tvTitle.setText("添加");
        } else {
            tvTitle.setText("添加成员");
            TextView mAddressBook = findViewById(R.id.address_book_tv);
            mAddressBook.setText("通讯录");
            mAddressBook.setVisibility(View.VISIBLE);
            mAddressBook.setOnClickListener(this);
        }
        findViewById(R.id.titlt_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        edtName = findViewById(R.id.edt_name);
        edtPhone = findViewById(R.id.edt_phone);
        edtPost = findViewById(R.id.edt_post);
        tvStructure = findViewById(R.id.tv_structure);
        tvStructure.setOnClickListener(this);
        // A preset structure is added to the selection only when its name is non-empty. Otherwise
        // the list starts empty until the user picks structures.
        if (!StringUtil.isEmpty(structureName)) {
            tvStructure.setText(structureName);
            OrgStructureBean o = new OrgStructureBean();
            o.setId(structureId);
            orgStructureBeans.add(o);
        }
        // On losing focus the number is first checked locally and then checked with the server.
        // This only warns the user; submitting repeats the check itself.
        edtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!DataUtil.INSTANCE.isMobileNo(edtPhone.getText().toString().trim())) {
                    GlobalKt.showToast("请输入正确的手机号码");
                    return;
                }
                if (DataUtil.INSTANCE.isMobileNo(edtPhone.getText().toString().trim())) {
                    orgCheckUserPhone(edtPhone.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that returns without data, such as a cancelled pick, leaves the form unchanged.
        if (data == null) {
            return;
        }
        // The new selection replaces the old one completely. Names are joined with "、", so picking
        // structures A and B shows "A、B".
        if (resultCode == 10010) {
            orgStructureBeans.clear();
            orgStructureBeans.addAll(data.<OrgStructureBean>getParcelableArrayListExtra("result"));
            StringBuilder names = new StringBuilder();
            for (OrgStructureBean o : orgStructureBeans) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(o.getStructure());
            }
            tvStructure.setText(names.toString());
        } else if (resultCode == 4) {
            Bundle bundle = data.getBundleExtra("user");
            edtName.setText(bundle.getString("name"));
            edtPhone.setText(bundle.getString("telPhone"));
        }
    }

    @SuppressLint("CheckResult")
    private void getReadPhone() {
        // Runtime permission requests only apply from API 23 on. Below that the contacts screen
        // opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission
                    .request(Manifest.permission.READ_CONTACTS)
                    .subscribe(new Consumer<Boolean>() {

                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                AddressBookActivity.startActivity(StructureAddBranchUserActivity.this);
                            } else {
                                GlobalKt.showToast("请授予必要的权限");
                            }
                        }
                    });
        } else {
            AddressBookActivity.startActivity(this);
        }
    }

    /**
     * 检查手机号在组织内的状态，未加入时继续校验
     */
    private void orgCheckPhone(final String applyName, final String applyTel, final List<String> structureIds) {
        // If building the body fails, the exception is only printed and the request is still sent
        // with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("applyTel", applyTel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewCheckOrgUser();
            http.paramsJson = jsonObject;
            http.success(str -> {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject1 = (JsonObject) parser.parse(str);
                JsonObject result = jsonObject1.get("data").getAsJsonObject();
                // This local `type` is the server's string and hides the int field. "1" and "2"
                // show a blocking dialog, "0" continues to judgeOrgAdmin, and any other value does
                // nothing.
                String type = result.get("type").getAsString();
                // Uses string equals, so a non-string or missing "type" would fail at getAsString
                // rather than fall through.
                if (type.equals("1")) {
                    showTipDialog("此用户已经是组织内成员");
                } else if (type.equals("2")) {
                    showTipDialog("此用户已被管理员冻结，请在官网恢复后再试");
                } else if (type.equals("0")) {
                    judgeOrgAdmin(applyName, applyTel, structureIds);
                }
                return null;
            });
            http.fail(str -> {
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }

    /**
     * 检查手机号在组织内的状态，已加入或被冻结时提示
     */
    private void orgCheckUserPhone(String applyTel) {
        // Uses the same endpoint and body as orgCheckPhone, but a "0" answer is ignored because
        // this path is only a warning.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("applyTel", applyTel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewCheckOrgUser();
            http.paramsJson = jsonObject;
            http.success(str -> {
                JsonParser parser = new JsonParser();
                JsonObject o = (JsonObject) parser.parse(str);
                JsonObject result = o.get("data").getAsJsonObject();
                String type = result.get("type").getAsString();
                if (type.equals("1")) {
                    showTipDialog("此用户已经是组织内成员");
                } else if (type.equals("2")) {
                    showTipDialog("此用户已被管理员冻结，请在官网恢复后再试");
                }
                return null;
            });
            http.fail(str -> {
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }

    /**
     * The dialog cannot be cancelled, and confirming clears the phone field, so a rejected number
     * has to be typed again.
     */
    private void showTipDialog(String tip) {
        CustomDialogNew cdn = new CustomDialogNew(this);
        cdn.setTitle("提示");
        cdn.setMessage(tip);
        cdn.setCancelable(false);
        cdn.setYesOnclickListener("确认", () -> {
            edtPhone.setText("");
            cdn.dismiss();
        });
        cdn.show();
    }

    private void judgeOrgAdmin(final String applyName, final String applyTel, final List<String> structureIds) {
        // Each callback below calls closeLoad, so the loading indicator is cleared whether the
        // request succeeds or fails.
        showLoad();
        HttpKt.http(http -> {
            // Here `type` is the mode field, and it chooses which of two check endpoints to call.
            if (type == ADD_MEMBER_TYPE) {
                http.url = Url.INSTANCE.getJudgeOrgAdmin();
            } else {
                http.url = Url.INSTANCE.getCheckWebOrgUser();
            }
            // Unlike the other requests, this one sends a parameter map instead of a JSON body.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put( "orgId", orgId);
            // Both phone parameters are read from the field when the request is built, not from
            // the applyTel argument.
            http.getParamsMap().put( "managerPhone", edtPhone.getText().toString().trim());
            http.getParamsMap().put( "applyTel", edtPhone.getText().toString().trim());
            http.success(str -> {
                closeLoad();
                // Member mode goes on to addData, which posts the user. Branch mode makes no
                // further request.
                if (type == ADD_MEMBER_TYPE) {
                    addData(applyName, applyTel, structureIds);
                } else {
                    AddOrgOutUser addOrgOutUser = new AddOrgOutUser();
                    addOrgOutUser.setOrgId(orgId);
                    addOrgOutUser.setApplyName(applyName);
                    addOrgOutUser.setApplyTel(applyTel);
                    // The branch result is marked as checked and keeps the post text untrimmed,
                    // while addData trims it.
                    addOrgOutUser.setCheck(true);
                    addOrgOutUser.setOrgPositions(edtPost.getText().toString());
                    addOrgOutUser.setStructureList(structureIds);
                    // Reuses the launching Intent as result data, so the caller gets back its own
                    // extras plus "addOrgOutUser".
                    Intent intent = getIntent();
                    intent.putExtra("addOrgOutUser", addOrgOutUser);
                    setResult(ADD_BRANCH_USER, intent);
                    finish();
                }
                return null;
            });
            http.fail(o -> {
                GlobalKt.showToast(o);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    //添加数据
    private void addData(String applyName, String applyTel, List<String> structureIds) {
        // Structure ids become a JSON array, so the ids "a" and "b" are sent as
        // "structureList":["a","b"].
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (String id : structureIds) {
                array.put(id);
            }
            jsonObject.put("orgId", orgId);
            jsonObject.put("applyTel", applyTel);
            jsonObject.put("applyName", applyName);
            jsonObject.put("orgPositions", edtPost.getText().toString().trim());
            jsonObject.put("structureList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is shown only after the body is built, and each callback below
        // clears it.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewAddOrgUser();
            http.paramsJson = jsonObject;
            http.success(str -> {
                closeLoad();
                GlobalKt.showToast("添加成功");
                // Finishes without calling setResult, so the launching screen gets the default
                // cancelled result with no data.
                finish();
                return null;
            });
            http.fail(str -> {
                closeLoad();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }
}
