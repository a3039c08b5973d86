/*
 * Collects a replacement main administrator's name, phone, SMS code, position and departments for
 * one organisation, and submits them to replace the supervisor. The intent extras orgId, userId
 * and orgUserId set the mode. With a non-empty orgUserId, an existing member's details are loaded
 * from the server and the name and phone are locked. Without it, judgeOrgAdmin must first check
 * the phone against the organisation before a code is sent. After a code is sent, a Handler counts
 * down 60 seconds on the code button. Selected departments are kept in orgStructureBeans, filled
 * by loadData or by the structure picker, and sent as structureList on submit.
 */
package com.britetia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.bean.OrgStructureBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DataUtil;
import com.britetia.utils.MiuiUtils;
import com.britetia.utils.PhoneCode;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceMasterManager3Activity extends BaseActivity implements View.OnClickListener {

    private EditText edtName;
    private EditText edtPhone;
    private EditText edtCode;
    private EditText edtPost;
    private TextView btnCheckCode;
    private TextView tvStructure;

    /**
     * Departments chosen for the new manager. Entries from loadData carry only an id, while
     * entries from the picker also carry a name. Submit and the picker use only the ids.
     */
    private List<OrgStructureBean> orgStructureBeans = new ArrayList<>();

    /**
     * These are read once from the intent in onCreate. A null or empty orgUserId puts the screen
     * in new-person mode for both loading and code requests.
     */
    private String orgId, userId, orgUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_replace_master_manager3);
        orgId = getIntent().getStringExtra("orgId");
        userId = getIntent().getStringExtra("userId");
        orgUserId = getIntent().getStringExtra("orgUserId");
        initView();

        // When MiuiUtils.isXiaoMi() is true, the code field can be filled from incoming SMS once
        // READ_SMS is granted. Otherwise a long press on the code field pastes clipboard content
        // instead.
        if (MiuiUtils.isXiaoMi()) {
            checkPermissionsAndRegisterObserver(this);
        } else {
            edtCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AppCommonUtil.getClipboardContent(ReplaceMasterManager3Activity.this, edtCode);
                    return true;
                }
            });
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title_v2)).setText("更换主管理员");
        findViewById(R.id.btn_back_v2).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        edtName = findViewById(R.id.edt_name);
        edtPhone = findViewById(R.id.edt_phone);
        edtCode = findViewById(R.id.edt_code);
        edtPost = findViewById(R.id.edt_post);
        btnCheckCode = findViewById(R.id.btn_check_code);
        tvStructure = findViewById(R.id.tv_structure);
        tvStructure.setOnClickListener(this);
        btnCheckCode.setOnClickListener(this);
        // loadData writes into the views bound above, so it must run after them, at the end of
        // initView.
        if (!StringUtil.isEmpty(orgUserId)) {
            loadData();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back_v2:
                finish();
                break;
            case R.id.btn_submit:
                // Checks run in order (name, then phone, then code), and the first failure shows a
                // toast and stops the submit.
                if (StringUtil.isEmpty(edtName.getText().toString().trim())) {
                    GlobalKt.showToast("请输入姓名");
                    return;
                }
                String phone = edtPhone.getText().toString().trim();
                if (!DataUtil.INSTANCE.isMobileNo(phone)) {
                    GlobalKt.showToast("请输入正确手机号");
                    return;
                }
                String code = edtCode.getText().toString().trim();
                // The trimmed code must be exactly 6 characters. For example, "12345" is rejected
                // with a toast and no request is sent.
                if (code == null || code.length() != 6) {
                    GlobalKt.showToast("请输入正确验证码");
                    return;
                }
                replaceSupervisor();
                break;
            case R.id.tv_structure:
                // Passes the ids of the current selection so the picker can show them. The new
                // selection comes back through onActivityResult.
                List<String> ids = new ArrayList();
                for (OrgStructureBean beans : orgStructureBeans) {
                    ids.add(beans.getId());
                }
                ActivityUtil.toSelectStructureActivity(this, orgId, "", getIntent().getStringExtra("orgName"), getIntent().getStringExtra("orgUrl"), ids, "选择部门");
                break;
            case R.id.btn_check_code:
                String verifPlanPhone = edtPhone.getText().toString().trim();
                if (!DataUtil.INSTANCE.isMobileNo(verifPlanPhone)) {
                    GlobalKt.showToast("请输入正确手机号");
                    return;
                }
                // For an existing member, the code is requested at once. For a new person,
                // judgeOrgAdmin must succeed first, and it then requests the code itself.
                if (!StringUtil.isEmpty(orgUserId)) {
                    // Disabling the button before the request blocks repeat taps while waiting.
                    // getVerifyCode re-enables it if the request fails.
                    refreshCheckCodeBtn(false);
                    getVerifyCode();
                } else {
                    judgeOrgAdmin();
                }
                break;
        }
    }

    private void replaceSupervisor() {
        showLoad();
        JSONObject json = new JSONObject();
        Gson gson = new Gson();
        try {
            json.put("orgId", orgId);
            // The orgUserId key is always sent, as an empty string when there is no member id.
            if (!StringUtil.isEmpty(orgUserId)){
                json.put("orgUserId", orgUserId);
            }else {
                json.put("orgUserId", "");
            }
            json.put("applyTel", edtPhone.getText().toString().trim());
            json.put("applyName", edtName.getText().toString().trim());
            json.put("code", edtCode.getText().toString().trim());
            json.put("orgPositions", edtPost.getText().toString().trim());
            // Only department ids go into structureList, in list order. An empty selection sends
            // an empty array.
            JSONArray jsonArray = new JSONArray();
            for (OrgStructureBean beans : orgStructureBeans) {
                jsonArray.put(beans.getId());
            }
            json.put("structureList", jsonArray);

        } catch (JSONException e) {
            closeLoad();
            GlobalKt.showToast(e.getMessage());
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewReplaceSupervisor();
            http.paramsJson = json;
            http.success(s -> {
                closeLoad();
                // Other screens learn of the change through this EventBus event before this screen
                // closes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REPLACE_SUPERVISOR));
                finish();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker returns without data, is ignored.
        if (null == data) return;
        // Only result code 10010 is handled. The picked list replaces the old selection entirely.
        // Names are joined with "、", so picking A and B shows "A、B".
        if (resultCode == 10010) {
            orgStructureBeans.clear();
            orgStructureBeans.addAll(data.getParcelableArrayListExtra("result"));
            StringBuilder names = new StringBuilder();
            for (OrgStructureBean beans : orgStructureBeans) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(beans.getStructure());
            }
            tvStructure.setText(names.toString());
        }
    }

    /**
     * Fetches the existing member's record. On success it prefills the form. On failure it shows
     * the message and closes, because this mode needs that record.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewGetMemberStructure();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId",orgId);
            http.getParamsMap().put("userId",userId);
            http.getParamsMap().put("orgUserId",orgUserId);
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s,JsonObject.class);
                JsonObject data = jsonObject.getAsJsonObject("data");
                JsonArray structureList = data.getAsJsonArray("structureList");
                // Each id becomes a bean with only its id set. The displayed text comes from the
                // record's single "structure" field, not from these beans.
                for (JsonElement jsonElement : structureList){
                    OrgStructureBean orgStructureBean = new OrgStructureBean();
                    orgStructureBean.setId(jsonElement.getAsString());
                    orgStructureBeans.add(orgStructureBean);
                }
                edtName.setText(data.get("userName").getAsString());
                edtPost.setText(data.get("orgPositions").getAsString());
               edtPhone.setText(data.get("applyTel").getAsString());
               // Name and phone come from the server record and are locked. Position and code stay
               // editable.
               edtName.setEnabled(false);
               edtPhone.setEnabled(false);
               tvStructure.setText(data.get("structure").getAsString());
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                finish();
                return null;
            });
            return null;
        });
    }
    // 限制发送短信间隔
    private int time = 60;
    /**
     * Each message decrements time and schedules the next one 1 s later. Only a successful
     * getVerifyCode starts the countdown, via startDelay(0L). The first message shows 59 on the
     * button. About 59 s later time reaches 0, the label resets, time returns to 60 and the button
     * is re-enabled.
     */
    private Handler handler = new Handler(message -> {
        time--;
        if (time <= 0) {
            time = 60;
            btnCheckCode.setText("获取验证码");
            refreshCheckCodeBtn(true);
        } else {
            btnCheckCode.setText("获取验证码" + time);
            startDelay(1000L);
        }
        return false;
    });

    /**
     * Sets whether the code button is clickable and switches its colour and background to match
     * the enabled or waiting state.
     */
    private void refreshCheckCodeBtn(Boolean enable) {
        btnCheckCode.setClickable(enable);
        if (enable) {
            btnCheckCode.setTextColor(getResources().getColor(R.color.text_homne_blue));
            btnCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_get_yzm_blue_solid));
        } else {
            btnCheckCode.setTextColor(getResources().getColor(R.color.black_999));
            btnCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_get_yzm_loding_blue_solid));
        }
    }

    private void startDelay(Long delay) {
        // All countdown messages use what = 0. onDestroy clears them together.
        handler.sendEmptyMessageDelayed(0, delay);
    }

    private void getVerifyCode() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getVerificationCode();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("telPhone", edtPhone.getText().toString().trim());
            http.getParamsMap().put("type", 14);
            http.success(s -> {
                closeLoad();
                // Starts the countdown at once. The caller has already disabled the button.
                startDelay(0L);
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                // On failure the countdown never starts, so the button is re-enabled here.
                refreshCheckCodeBtn(true);
                return null;
            });
            return null;
        });
    }

    /**
     * Sends the same phone as both managerPhone and applyTel. A code is requested only if the
     * server accepts the check.
     */
    private void judgeOrgAdmin() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCheckWebOrgUser();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("managerPhone", edtPhone.getText().toString().trim());
            http.getParamsMap().put("applyTel", edtPhone.getText().toString().trim());
            http.success(s -> {
                closeLoad();
                refreshCheckCodeBtn(false);
                getVerifyCode();
                return null;
            });
            http.fail(s -> {
                // On failure the button stays enabled and no code is sent, so the user can correct
                // the phone and retry.
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    //自动填取
    private PhoneCode mPhoneCode;

    /**
     * Watches the SMS content provider and its child URIs, writing each result that PhoneCode
     * reports into the code field. mPhoneCode is kept so onDestroy can unregister it.
     */
    private void fixedPhone() {
        mPhoneCode = new PhoneCode(this, new Handler(), new PhoneCode.SmsListener() {
            @Override
            public void onResult(String result) {
                edtCode.setText(result);
            }
        });
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mPhoneCode);
    }

    private static final int PERMISSION_REQ_ID_READ_SMS = 2;//短信
    /**
     * If READ_SMS is not yet granted, it is requested and the answer arrives in
     * onRequestPermissionsResult. Otherwise the observer is registered immediately.
     */
    private void checkPermissionsAndRegisterObserver(Context context) {//读取短信验证码
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_SMS}, PERMISSION_REQ_ID_READ_SMS);
        } else {
            fixedPhone();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_ID_READ_SMS) {
            // Only the first result is checked, since exactly one permission was requested. On
            // denial, a dialog is shown when MiuiUtils.isXiaoMi() is true.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fixedPhone();
            } else {
                if (MiuiUtils.isXiaoMi()) {
                    MiuiUtils.showDeleteDiaLog(this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending countdown messages stops the Handler from touching views after destroy.
        // The observer is unregistered only if fixedPhone registered it.
        handler.removeCallbacksAndMessages(null);
        if (mPhoneCode != null) {
            getContentResolver().unregisterContentObserver(mPhoneCode);
        }
    }
}
