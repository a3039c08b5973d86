/*
 * Collects a contact name, an ID number and front and back ID-card photos for the organisation
 * whose id, name and logo URL arrive as Intent extras, then submits them. Tapping either card
 * image opens a gallery-or-camera dialog. The inherited photo/camera helpers are launched with a
 * request code, and onActivityResult uses that code to decide which image view and URL field the
 * chosen file belongs to. Each file is shown at once, then uploaded, and the returned URL is kept
 * in a field. Save checks that all four values are present before posting them in one request.
 */
package com.britetia.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class OtherCertificationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivOrgLogo, ivIdCardPositive, ivIdCardBack;
    private TextView tvOrgName;
    private EditText etUserName, etIdCard;
    private String orgId;
    private String orgName;
    private String orgUrl;
    /**
     * Null until an upload succeeds, and overwritten by each later successful upload of the same
     * side; checkContent blocks submission while it is empty.
     */
    private String idCardPositiveUrl;
    private String idCardBackUrl;
    private Button btnSave;
    private List<OrgBean> list = new ArrayList<>();
    /**
     * The two request codes must differ: onActivityResult routes a result to the front or back
     * card only by this value.
     */
    int requestPositiveCrop = 106;
    int requestBackCrop = 107;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_other_org_certification);
        initDataExtra();
        initView();
    }

    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        orgUrl = intent.getStringExtra("orgUrl");
        // The result reports whether a non-empty orgId was passed; onCreate does not use it, so a
        // missing id still reaches the request as null.
        return orgId !=null && orgId.length() > 0;
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("组织认证");
        ivOrgLogo = findViewById(R.id.iv_org_logo);
        tvOrgName = findViewById(R.id.tv_org_name);
        ivIdCardBack = findViewById(R.id.iv_id_card_back);
        ivIdCardPositive = findViewById(R.id.iv_id_card_Positive);
        etUserName = findViewById(R.id.et_user_name);
        etIdCard = findViewById(R.id.et_id_card);
        tvOrgName.setText(orgName);
        GlobalKt.showImg(orgUrl, ivOrgLogo);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        ivIdCardPositive.setOnClickListener(this);
        ivIdCardBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // The analytics event is recorded only after validation passes and the request has
                // been started, not when the request succeeds.
                if (checkContent()) {
                    orgAuthentication();
                    MobclickAgent.onEvent(this, "app_org_auth_click");
                }
                break;
            case R.id.iv_id_card_back:
                new SelectTypeDialog(OtherCertificationActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnPhotoClick() {
                        // The same request code is used for the gallery and the camera, so both
                        // sources land in the same branch of onActivityResult.
                        photo(requestBackCrop, 4, 3);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        camera(requestBackCrop, 4, 3);
                    }
                });
                break;
            case R.id.iv_id_card_Positive:
                new SelectTypeDialog(OtherCertificationActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestPositiveCrop, 4, 3);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        camera(requestPositiveCrop, 4, 3);
                    }
                });
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first gap, showing one toast for it. For
     * example, with a name but a blank ID number, only the ID-number toast appears and the photo
     * URLs are not checked.
     */
    private boolean checkContent() {
        if (StringUtil.isEmpty(etUserName.getText().toString())) {
            GlobalKt.showToast("请输入姓名");
            return false;
        }
        if (StringUtil.isEmpty(etIdCard.getText().toString())) {
            GlobalKt.showToast("请输入身份证号");
            return false;
        }
        if (StringUtil.isEmpty(idCardPositiveUrl)) {
            GlobalKt.showToast("请上传身份证正面照片");
            return false;
        }
        if (StringUtil.isEmpty(idCardBackUrl)) {
            GlobalKt.showToast("请上传身份证背面照片");
            return false;
        }
        return true;
    }

    private void orgAuthentication() {
        showLoad();
        HttpKt.http(http -> {
            // A fresh parameter map is built on each submit, so values from an earlier attempt are
            // not carried over.
            http.url = Url.INSTANCE.getOrgAuthentication();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("linkName", etUserName.getText().toString());
            http.getParamsMap().put("idcard", etIdCard.getText().toString());
            http.getParamsMap().put("idcardPositive", idCardPositiveUrl);
            http.getParamsMap().put("idcardBack", idCardBackUrl);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("申请已提交请耐心等待");
                finish();
                return null;
            });
            // The failure message from the server is shown, and the screen closes as it does on
            // success, so the user must reopen it to retry.
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick matches neither branch, so nothing is uploaded and the side
        // keeps its earlier image and URL.
        if (requestCode == requestBackCrop && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Each returned item is uploaded with its cropped path. If several come back, the last
            // upload to succeed decides the stored URL.
            for (LocalMedia media : localMedia) {
                upload(ivIdCardBack, media.getCutPath(),1);
            }
        } else if (requestCode == requestPositiveCrop && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : localMedia) {
                upload(ivIdCardPositive, media.getCutPath(),2);
            }
        }
        // super is called after handling, so any inherited result handling still runs for these
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // type 1 stores the back-side url, any other value the front side
    private void upload(ImageView view, String path,int type) {
        // The local file is decoded and shown before the upload finishes, so the preview can show
        // an image whose URL was never stored if the upload fails.
        view.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
        showLoad();
        // The callback receives a success flag and the remote URL. Only on success is the URL
        // written, to the back field when type is 1 and otherwise to the front field.
        uploadImage(path, (b, url) -> {
            closeLoad();
            if (b) {
                if (type == 1){
                    idCardBackUrl = url;
                } else {
                    idCardPositiveUrl = url;
                }
            } else {
                closeLoad();
            }
            return null;
        });
    }

}
