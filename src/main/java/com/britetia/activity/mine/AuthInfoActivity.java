/*
 * Shows the user's big-V verification text and lets them delete the verification or move on to
 * edit it. onCreate builds the views and then starts loadDataInfo, whose success callback puts the
 * "verified" field of the response into tvAuthText. The delete button opens a confirmation dialog
 * that leads to deleteAuthV, which closes the page once the server accepts the deletion. The
 * submit button opens the edit screen through ActivityUtil. If either request fails, the server's
 * message is shown as a toast.
 */
package com.britetia.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 描述：大V认证信息页面
 */
public class AuthInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvAuthText, tvSubmit, tvDelete;

    /**
     * Filled by loadDataInfo's success callback. Until then they hold 0 and null, and tvAuthText
     * displays mVerified.
     */
    private int mVStatus = 0;
    private String mContent, mVerified;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_auth_bigv_info);
        // initView must run before loadDataInfo because the success callback writes to tvAuthText,
        // which is only assigned in initView.
        initView();
        loadDataInfo();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("大V认证");

        tvAuthText = (TextView) findViewById(R.id.tvAuthText);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    // 快速重复点击由 FastClickBlockAspect 过滤
    @Override
    public void onClick(View view) {
        // ivBack only closes the page and tvSubmit opens the edit screen. tvDelete asks for
        // confirmation before any request is made.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                ActivityUtil.toAuthUpdateInfoBigV(this);
                break;
            case R.id.tvDelete:
                deleteDialog();
                break;
        }
    }

    /**
     * 加载大V认证信息
     */
    private void loadDataInfo() {
        // The request body is an empty JSON object, so the info endpoint gets no parameters from
        // this page.
        JSONObject object = new JSONObject();
        HttpKt.http(obj -> {
            obj.url = Url.INSTANCE.getApplyVAuthInfo();
            obj.paramsJson = object;
            // GsonTools reads the three fields from the response s. The lambda returns null
            // because the Kotlin callback expects a Unit result.
            obj.success(s -> {
                mVStatus = GsonTools.getGsonInt(s,"status");
                mContent = GsonTools.getGsonString(s,"content");
                mVerified = GsonTools.getGsonString(s,"verified");
                tvAuthText.setText(mVerified);
                return null;
            });
            // On failure the text s is shown unchanged, and the fields keep their earlier values,
            // which are 0 and null on the first load.
            obj.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void deleteAuthV() {
        JSONObject object = new JSONObject();
        HttpKt.http(obj -> {
            obj.url = Url.INSTANCE.getDeleteApplyVAuth();
            obj.paramsJson = object;
            // finish only runs after the server accepts the delete, so on failure the user stays
            // on this page and sees the toast instead.
            obj.success(s -> {
                GlobalKt.showToast("删除成功");
                finish();
                return null;
            });
            obj.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    // 删除大V认证确认弹窗
    private void deleteDialog() {
        // Cancel only dismisses the dialog. Confirm dismisses it first and then calls deleteAuthV,
        // so no request is sent unless the user confirms.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("是否删除大V认证");
        dialog.setNoOnclickListener("取消", () -> {
            dialog.dismiss();
        });
        dialog.setYesOnclickListener("确认", () -> {
            dialog.dismiss();
            deleteAuthV();
        });
        dialog.show();
    }

}
