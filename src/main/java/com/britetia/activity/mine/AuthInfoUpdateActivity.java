/*
 * Lets the user edit and resubmit the explanation text for a big-V verification. onCreate wires
 * the views, then loadDataInfo fetches the current status, content and verified text and sets the
 * form state from the status. Status 0 hides the submit button, shows tvAuthing and locks the text
 * field, and any other status unlocks it; status 2 also opens a rejection dialog. Submitting from
 * the button or from that dialog goes through enterSubmit, which posts the trimmed text and, on
 * success, locks the form the same way status 0 does. A counter beside the field follows the text
 * length as it changes.
 */
package com.britetia.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleHomeInfoDialog;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 描述：大V认证修改信息页面
 */
public class AuthInfoUpdateActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvAuthText, tvChanged, tvAuthing, tvSubmit;

    private EditText edtContent;

    /**
     * Filled by loadDataInfo. mVStatus decides whether the form is editable and whether the
     * rejection dialog appears.
     */
    private String mContent, mVerified;
    private int mVStatus = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_auth_bigv_info_update);
        initView();
        // The order matters because the load callback writes to views that initView assigns.
        loadDataInfo();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("大V认证");

        tvAuthText = (TextView) findViewById(R.id.tvAuthText);
        edtContent = (EditText) findViewById(R.id.edtContent);
        tvChanged = (TextView) findViewById(R.id.tvChanged);
        tvAuthing = (TextView) findViewById(R.id.tvAuthing);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvAuthing.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // Only afterTextChanged does any work: it rewrites the counter after each edit, so 12
        // characters give "(12/100)". The 100 is only displayed here and is not enforced by this
        // code.
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvChanged.setText("(" + s.length() + "/100" + ")");
            }
        });
    }

    // 快速重复点击由 FastClickBlockAspect 过滤
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and no request is sent.
                if (StringUtil.isEmpty(edtContent.getText().toString().trim())) {
                    GlobalKt.showToast("请填写修改说明");
                    return;
                }
                enterSubmit();
                break;
        }
    }

    /**
     * 加载大V认证信息
     */
    private void loadDataInfo() {
        JSONObject object = new JSONObject();
        HttpKt.http(obj -> {
            obj.url = Url.INSTANCE.getApplyVAuthInfo();
            obj.paramsJson = object;
            obj.success(s -> {
                mVStatus = GsonTools.getGsonInt(s,"status");
                mContent = GsonTools.getGsonString(s,"content");
                mVerified = GsonTools.getGsonString(s,"verified");
                tvAuthText.setText(mVerified);
                edtContent.setText(mContent);
                if(mVStatus != -1){
                    edtContent.setText(mContent);
                }
                // The dialog opens before the form state below is applied. Because 2 is not 0, the
                // field ends up editable behind the dialog.
                if(mVStatus == 2){
                    showAuthVDialog();
                }
                // Status 0 is the only value that locks the form, and every other value, including
                // 2 and -1, brings back the submit button and editing. Both setFocusable and
                // setEnabled are set, so the field can neither take focus nor accept typing.
                if(mVStatus == 0){
                    tvSubmit.setVisibility(View.GONE);
                    tvAuthing.setVisibility(View.VISIBLE);
                    edtContent.setFocusable(false);
                    edtContent.setEnabled(false);
                }else {
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvAuthing.setVisibility(View.GONE);
                    edtContent.setFocusable(true);
                    edtContent.setEnabled(true);
                }
                return null;
            });
            obj.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void enterSubmit() {
        // showLoad is paired with closeLoad in both callbacks, so the loading state ends whether
        // the request succeeds or fails.
        showLoad();
        JSONObject object = new JSONObject();
        // With a fixed key and a String value, put does not fail here; the catch is only there for
        // the checked JSONException.
        try {
            object.put("content",edtContent.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(obj -> {
            obj.url = Url.INSTANCE.getApplyVAuth();
            obj.paramsJson = object;
            obj.success(s -> {
                // On success the form is locked just as for status 0 in loadDataInfo, without
                // reloading the info from the server.
                closeLoad();
                tvSubmit.setVisibility(View.GONE);
                tvAuthing.setVisibility(View.VISIBLE);
                edtContent.setFocusable(false);
                edtContent.setEnabled(false);
                return null;
            });
            obj.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void showAuthVDialog() {
        CircleHomeInfoDialog dialog = new CircleHomeInfoDialog(this, false, false);
        dialog.setTitle("大V认证未通过");
        dialog.setMessage("很遗憾，您申请的大V认证未通过");
        // The retry button dismisses the dialog and calls enterSubmit directly. This sends the
        // field's current text, which loadDataInfo has just set to the loaded content, and does
        // not go through onClick's empty check.
        dialog.setYesOnclickListener("重新认证", new CircleHomeInfoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                enterSubmit();
            }
        });
        // Closing the dialog leaves the form editable, so the user can change the text and submit
        // with tvSubmit.
        dialog.setNoOnclickListener(new CircleHomeInfoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
