/*
 * Lets the user rename an organisation whose id and current name arrive in the launching intent.
 * Each click first passes a guard that drops a repeated tap on the same view inside a minimum
 * delay, then reaches a handler that either closes the screen or validates the typed name. A valid
 * name goes to a check request, and only when its reply carries an empty orgId does a second
 * request rename the organisation and close the screen.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//修改组织名称
public class UpdateOrgNameActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = UpdateOrgNameActivity.class.getName();
    /**
     * Read from the intent in initView and sent as the id of the update request.
     */
    private String orgId;
    /**
     * initView replaces this with the intent extra, which is null when the extra is absent, hence
     * the null check there.
     */
    private String orgName = "";

    private EditText etOrgName;
    private TextView tvNameNum;
    /**
     * Shared error label: shown by the length check or the duplicate check, hidden again by any
     * edit.
     */
    private TextView tv_org_Name;
    private Button btnSaveName;

    @Override
    public void onClick(View v) {
        // Wraps this click with the signature prepared in joinPointSetup so the guard can read the
        // clicked view from its arguments.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //防止快速重复点击：间隔过短且点击的是同一个控件时忽略
    private void onClickAdvice(View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Enough time has passed since the last accepted click, so the click runs and then becomes
        // the new reference for time and view.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Reached inside the delay only when no view is stored yet or the view differs from
            // the last accepted one; a second tap on save inside the delay matches neither branch
            // and is dropped, while tapping back right after save still closes the screen. Here
            // time and view are recorded before the body runs, the reverse of the first branch.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(v);
        }
    }

    /**
     * Signature of onClick, set once by the static block below before any click can arrive.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        joinPointSetup();
    }

    /**
     * 快速点击参数设置
     */
    private static void joinPointSetup() {
        Factory factory = new Factory("UpdateOrgNameActivity.java", UpdateOrgNameActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.UpdateOrgNameActivity", "android.view.View", "v", "", "void"), 90);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_update_org_name);
        // initView must follow setContentView, because it looks up views in this layout.
        initView();
    }

    private void initView() {
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        findViewById(R.id.left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.center)).setText("修改名称");
        etOrgName = findViewById(R.id.et_edit_info_sign);
        tv_org_Name = findViewById(R.id.tv_org_Name);
        btnSaveName = findViewById(R.id.btn_save_name);
        tvNameNum = findViewById(R.id.tv_name_num);
        btnSaveName.setOnClickListener(this);
        // With no orgName extra, the edit box and the counter are left as the layout defines them.
        if (orgName != null) {
            etOrgName.setText(orgName);
            tvNameNum.setText("(" + orgName.length() + "/16)");
        }
        InitTextChanged();
    }

    //输入监听：更新字数并隐藏提示
    private void InitTextChanged(){
        // For each edit, Android calls beforeTextChanged, onTextChanged and afterTextChanged in
        // that order, so length is refreshed in the middle call.
        etOrgName.addTextChangedListener(new TextWatcher() {
            private int length;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                length = etOrgName.getText().length();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // At this point length still holds the count from the previous edit;
                // afterTextChanged writes the new one.
                tvNameNum.setText("(" + length + "/16)");
                tv_org_Name.setVisibility(View.INVISIBLE);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts untrimmed characters, so "  a " shows 4 yet fails the save
                // check.
                tvNameNum.setText("(" + length + "/16)");
                tv_org_Name.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void onClickBody(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btn_save_name:
                // A trimmed length under 2 is rejected locally and no request is sent; for example
                // " a " trims to "a", length 1.
                if (etOrgName.getText().toString().trim().length() < 2) {
                    tv_org_Name.setText("组织名称字数过短，请重新输入");
                    tv_org_Name.setVisibility(View.VISIBLE);
                } else {
                    // The trimmed text is passed on, so surrounding spaces reach neither request.
                    checkAddOrg(etOrgName.getText().toString().trim());
                }
                break;
        }
    }

    private void checkAddOrg(String name) {
         HttpKt.http(http -> {
             http.url = Url.INSTANCE.getCheckAddOrg();
             http.setParamsMap(new HashMap<>());
             // The check request carries only the name; the organisation id is not part of it.
             http.getParamsMap().put("orgName", name);
             http.success(s -> {
                 closeLoad();
                 try {
                     Gson gson = new Gson();
                     JsonObject obj = gson.fromJson(s, JsonObject.class);
                     // A missing data object or orgId throws here; the catch tells the user, and
                     // no update is sent.
                     String orgId = obj.getAsJsonObject("data").get("orgId").getAsString();
                     // An empty orgId in the reply means no organisation holds this name, so the
                     // rename goes ahead; any other value marks the name as taken.
                     if (StringUtil.isEmpty(orgId)) {
                         updateOrgName(name);
                     } else {
                         tv_org_Name.setText("组织名称已存在，请重新输入");
                         tv_org_Name.setVisibility(View.VISIBLE);
                     }
                 } catch (Exception ee) {
                     GlobalKt.showToast("组织名称校验失败，请重试");
                 }
                return null;
             });
            // A failed check shows the returned message and leaves the screen open for another
            // try.
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void updateOrgName(String name) {
         HttpKt.http(http -> {
             http.url = Url.INSTANCE.getUpdateOrg();
             http.setParamsMap(new HashMap<>());
             // This is the activity field from the intent, not the orgId parsed locally in
             // checkAddOrg.
             http.getParamsMap().put("id", orgId);
             http.getParamsMap().put("orgName", name);
             http.success(s -> {
                 Log.v(TAG, "[updateOrgPic] success");
                 closeLoad();
                 // Success closes the screen; the failure branch below only shows the message, so
                 // the user stays and can retry.
                 finish();
                 GlobalKt.showToast("名称修改成功！");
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
}
