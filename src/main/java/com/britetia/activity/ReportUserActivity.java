/*
 * Lets the user report another user by picking one of six reasons, writing a required explanation
 * and optionally attaching one picture, then posts it all to the user-report endpoint. Callers
 * launch it through either startActivity overload with a user id and an integer type, which is
 * forwarded unchanged as businessType. Submission runs from the title-bar button through
 * checkInput into reportUser. A picked picture goes through onActivityResult and uploadImage and
 * leaves its URL in imageUrl for the next submission.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ReportUserActivity extends BaseActivity {

    private RadioGroup radioGroup;
    private EditText edtContent;
    private ImageView iv_image;
    /**
     * Request code shared by the camera and album pickers, so onActivityResult reacts only to this
     * screen's picker results.
     */
    private int requestImgCrop = 0x67;
    private String userId = "";
    /**
     * Empty until an upload succeeds, so a report without a picture sends an empty
     * giveExampleFile.
     */
    private String imageUrl = "";
    /**
     * Stays -1 when the launching intent has no type extra, and that -1 is then sent as
     * businessType.
     */
    private int type = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_report_user);

        initExtData();
        initView();
    }

    private void initExtData() {
        userId = getIntent().getStringExtra("userId");
        // Read as an int, so callers must store an int extra. A missing key, or an extra stored
        // under another type, yields -1.
        type = getIntent().getIntExtra("type", -1);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("举报");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(v -> checkInput());
        radioGroup = findViewById(R.id.radio_group);
        edtContent = findViewById(R.id.edt_content);
        iv_image = findViewById(R.id.iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage();
            }
        });
    }

    final void addImage() {
        new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
            @Override
            public void onBtnCameraClick() {
                cameraAlbum(requestImgCrop);
            }

            @Override
            public void onBtnPhotoClick() {
                album(requestImgCrop);
            }
        });
    }

    private void checkInput() {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        int reportType = -1;
        // Maps rb1 to rb6 onto zero-based report types 0 to 5, so rb3 gives 2. With no selection
        // the id is -1, no case matches, and the user is asked to pick a reason.
        switch (checkedRadioButtonId) {
            case R.id.rb1:
                reportType = 0;
                break;
            case R.id.rb2:
                reportType = 1;
                break;
            case R.id.rb3:
                reportType = 2;
                break;
            case R.id.rb4:
                reportType = 3;
                break;
            case R.id.rb5:
                reportType = 4;
                break;
            case R.id.rb6:
                reportType = 5;
                break;
        }

        if (reportType == -1) {
            GlobalKt.showToast("请选择举报原因");
            return;
        }

        // Trimmed first, so a whitespace-only explanation is rejected.
        if (StringUtil.isEmpty(edtContent.getText().toString().trim())) {
            GlobalKt.showToast("请填写举报说明");
            return;
        }

        // The chosen button's trimmed label travels as the readable reason alongside the numeric
        // type.
        reportUser(reportType, ((RadioButton) findViewById(checkedRadioButtonId)).getText().toString().trim());
    }


    private void reportUser(int reportType, String reportReason) {
        // The loading indicator opened here is closed in both callbacks. Success also closes the
        // screen, while failure keeps the form so the user can retry.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getReportUser();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("reportId", userId);
            http.getParamsMap().put("reportReason", reportReason);
            http.getParamsMap().put("reportType", reportType);
            http.getParamsMap().put("giveExample", edtContent.getText().toString().trim());
            http.getParamsMap().put("giveExampleFile", imageUrl);
            http.getParamsMap().put("businessType", type);
            http.success(result -> {
                GlobalKt.showToast("举报成功");
                closeLoad();
                finish();
                return null;
            });
            http.fail(errorMsg -> {
                GlobalKt.showToast(errorMsg);
                closeLoad();
                return null;
            });
            return null;
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestImgCrop && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Each picked item is uploaded separately. Every successful upload replaces imageUrl
            // and the preview, so the last upload to finish decides what is sent.
            for (LocalMedia media : result) {
                uploadImage(media.getPath());
            }
        }
    }

    private void uploadImage(String path) {
        showLoad();
        // Uses the inherited two-argument uploadImage. A failure only closes loading and keeps any
        // earlier imageUrl.
        uploadImage(path, (success, url) -> {
            closeLoad();
            if (success) {
                imageUrl = url;
                GlobalKt.showImgDefault(url, iv_image);
            }
            return null;
        });
    }


    public static void startActivity(Activity activity, String userId, int type) {
        Intent intent = new Intent(activity, ReportUserActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity overload but accepts any Context as the launcher.
     */
    public static void startActivity(Context con, String userId, int type) {
        Intent intent = new Intent(con, ReportUserActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        con.startActivity(intent);
    }
}
