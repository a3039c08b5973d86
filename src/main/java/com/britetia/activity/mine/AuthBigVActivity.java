/*
 * Drives the big-V verification screen. It shows the user's avatar and name from the intent,
 * fetches the real-name status and any existing application, and lets the user submit a
 * description. Real-name status is refreshed on every resume and gates two things: the header row,
 * which opens the next real-name step, and submission, which needs status 2 and non-empty text.
 * The application status decides whether the editor is prefilled, whether the submit button or the
 * in-review label shows, and whether the rejection dialog appears.
 */
package com.britetia.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleHomeInfoDialog;
import com.britetia.utils.widgets.textview.TextViewSystBold;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 真实姓名 大V认证
 */
public class AuthBigVActivity extends BaseActivity implements View.OnClickListener {

    private String mUserUrl;
    private String mUserName;

    private TextView tvTitle;
    private LinearLayout llAuthUser;
    private ImageView ivUserImage;
    private TextViewSystBold tvUserName;
    private TextView tvUserStatus;
    private EditText edtContent;
    private TextView tvChanged;
    private TextView tvSubmit;
    private TextView tvAuthing;

    /**
     * Real-name status from the server: 0 leads to the ID-photo step, 1 to face verification, and
     * 2 means complete. It stays 0 until loadData answers, so an early tap on the header row opens
     * the photo step.
     */
    private int mAuthStatus = 0;
    /**
     * Application status: -1 leaves the editor empty, 0 locks the form as in review, and 2
     * triggers the rejection dialog.
     */
    private int mVStatus = 0;
    private String mContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏黑色字体
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_auth_bigv);
        // loadData runs here and again in onResume, so the first launch requests real-name status
        // twice; loadDataInfo runs only once.
        initView();
        loadData();
        loadDataInfo();

    }

    private void initView() {
        mUserUrl = getIntent().getStringExtra("userUrl");
        mUserName = getIntent().getStringExtra("userName");

        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("大V认证");
        llAuthUser = findViewById(R.id.llAuthUser);
        ivUserImage = findViewById(R.id.ivUserImage);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserStatus = findViewById(R.id.tvUserStatus);
        edtContent = findViewById(R.id.edtContent);
        tvChanged = findViewById(R.id.tvChanged);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvAuthing = findViewById(R.id.tvAuthing);

        llAuthUser.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        tvUserName.setText(mUserName);
        GlobalKt.showImg(mUserUrl, ivUserImage);

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 100; for example, 12 characters
                // shows "(12/100)". This watcher only displays the count and does not cut the
                // text.
                tvChanged.setText("(" + s.length() + "/100)");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llAuthUser:
                // Any other status, including 2, makes the row do nothing.
                if (mAuthStatus == 0) {
                    ActivityUtil.toRealNameUpPic(this);
                } else if (mAuthStatus == 1) {
                    ActivityUtil.toRealNameUserFace(this);
                }
                break;
            case R.id.tvSubmit:
                // Real-name status is checked before the text, so an unverified user sees only the
                // identity prompt. The text is trimmed, so whitespace alone counts as empty.
                if (mAuthStatus != 2) {
                    GlobalKt.showToast("请先完成身份认证");
                    return;
                }
                if (StringUtil.isEmpty(edtContent.getText().toString().trim())) {
                    GlobalKt.showToast("请填写大V认证申请说明");
                    return;
                }
                enterSubmit();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-fetching here updates mAuthStatus after the user returns from the photo or face step
        // opened by the header row.
        loadData();
    }

    /**
     * 加载真实姓名认证状态
     */
    private void loadData() {
        // An empty JSON body is sent and only myUserAuthStatus is read from the reply; any value
        // other than 2 shows the not-verified label.
        JSONObject jsonObject = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFaceAuthFlag();
            http.paramsJson = jsonObject;
            http.success(obj -> {
                mAuthStatus = GsonTools.getGsonInt(obj, "myUserAuthStatus");
                if (mAuthStatus == 2) {
                    tvUserStatus.setText("已完成身份认证");
                } else {
                    tvUserStatus.setText("未完成身份认证");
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
     * 加载大V认证状态
     */
    private void loadDataInfo() {
        JSONObject jsonObject = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getApplyVAuthInfo();
            http.paramsJson = jsonObject;
            http.success(obj -> {
                mVStatus = GsonTools.getGsonInt(obj, "status");
                mContent = GsonTools.getGsonString(obj, "content");
                // Any returned status except -1 copies the saved content into the editor, so a
                // pending or rejected application shows its earlier text.
                if (mVStatus != -1) {
                    edtContent.setText(mContent);
                }
                if (mVStatus == 2) {
                    showAuthVDialog();
                }
                // Status 0 hides submit, shows the in-review label and makes the editor
                // unfocusable; every other status, including 2, restores submission.
                if (mVStatus == 0) {
                    tvSubmit.setVisibility(View.GONE);
                    tvAuthing.setVisibility(View.VISIBLE);
                    edtContent.setFocusable(false);
                } else {
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvAuthing.setVisibility(View.GONE);
                    edtContent.setFocusable(true);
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
     * 提交大V认证申请
     */
    private void enterSubmit() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            // The trimmed text is the only field sent in the request body.
            jsonObject.put("content", edtContent.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getApplyVAuth();
            http.paramsJson = jsonObject;
            // After success the form is locked the same way as for status 0, and setEnabled(false)
            // also blocks editing while the activity stays open.
            http.success(obj -> {
                closeLoad();
                tvSubmit.setVisibility(View.GONE);
                tvAuthing.setVisibility(View.VISIBLE);
                edtContent.setFocusable(false);
                edtContent.setEnabled(false);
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

    /**
     * 审核失败展示弹窗
     */
    private void showAuthVDialog() {
        CircleHomeInfoDialog dialog = new CircleHomeInfoDialog(this, false, false);
        dialog.setTitle("大V认证未通过");
        dialog.setMessage("很遗憾，您申请的大V认证未通过");
        dialog.setYesOnclickListener("重新认证", new CircleHomeInfoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                // This resubmits directly and skips onClick's real-name and empty-text checks, so
                // the text prefilled from the rejected application is sent again.
                enterSubmit();
            }
        });
        dialog.setNoOnclickListener(new CircleHomeInfoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




}
