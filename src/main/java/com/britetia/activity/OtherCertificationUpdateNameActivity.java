/*
 * Collects a new organization name, a contact name, an ID number and front and back ID photos, and
 * submits them as an authentication request for the organization passed in the launching intent.
 * Tapping either photo opens a camera-or-gallery dialog tagged with a request code, and
 * onActivityResult uploads the cropped result, which fills idCardPositiveUrl or idCardBackUrl
 * asynchronously. On save, checkContent validates the form, then checkAddOrg asks the server
 * whether the name is taken. Only when the name is free does orgAuthentication send everything.
 * The activity closes after that request finishes, whether it succeeds or fails.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class OtherCertificationUpdateNameActivity extends BaseActivity implements View.OnClickListener {

    private List<OrgBean> list = new ArrayList<>();

    private ImageView ivOrgLogo;
    private TextView tvOrgName;
    private EditText etUserName;
    private EditText etIdCard;
    private ImageView ivIdCardBack;
    private ImageView ivIdCardPositive;
    /**
     * Remote addresses of the uploaded front and back ID photos; they stay null until an upload
     * succeeds, and checkContent refuses to submit while either is empty.
     */
    private String idCardPositiveUrl;
    private String idCardBackUrl;
    /**
     * Request codes passed to the picker and matched in onActivityResult to tell whether a
     * returned image is the front (106) or the back (107) of the ID card.
     */
    int requestPositiveCrop = 106;
    int requestBackCrop = 107;

    /**
     * Organization id, current name and logo address read from the launching intent; orgId
     * identifies the record in the authentication request.
     */
    private String orgId, orgName, orgUrl;

    private Button btnSave;
    private EditText edtOrgName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_other_org_certification_update_name);
        // initDataExtra must run before initView, because initView writes orgName and orgUrl into
        // the views.
        initDataExtra();
        initView();
    }

    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        orgUrl = intent.getStringExtra("orgUrl");
        // True only when orgId is non-null and non-empty.
        return orgId != null && orgId.length() > 0;
    }

    private void initView() {

        findViewById(R.id.relBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("修改名称");

        ivOrgLogo = findViewById(R.id.ivOrgLogo);
        tvOrgName = findViewById(R.id.tvOrgName);
        ivIdCardBack = findViewById(R.id.iv_id_card_back);
        ivIdCardPositive = findViewById(R.id.iv_id_card_Positive);
        etUserName = findViewById(R.id.et_user_name);
        etIdCard = findViewById(R.id.et_id_card);
        edtOrgName = findViewById(R.id.edtOrgName);

        // The read-only label and the editable field both start with the current name, so the user
        // edits from it.
        tvOrgName.setText(orgName);
        edtOrgName.setText(orgName);

        GlobalKt.showImg(orgUrl, ivOrgLogo);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        ivIdCardPositive.setOnClickListener(this);
        ivIdCardBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relBack:
                finish();
                break;
            case R.id.btnSave:
                // Validation comes first, then the remote name check; the real submission only
                // happens inside that check's success callback, while the analytics event is
                // logged as soon as the check is sent.
                if (checkContent()) {
                    checkAddOrg(edtOrgName.getText().toString());
                    MobclickAgent.onEvent(OtherCertificationUpdateNameActivity.this, "app_org_detail_auth");
                }
                break;
            case R.id.iv_id_card_Positive:
                // Camera and gallery both use requestPositiveCrop, so either source ends in the
                // front-photo branch of onActivityResult.
                new SelectTypeDialog(OtherCertificationUpdateNameActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        OtherCertificationUpdateNameActivity.this.camera(requestPositiveCrop, 4, 3);

                    }

                    @Override
                    public void onBtnPhotoClick() {
                        OtherCertificationUpdateNameActivity.this.photo(requestPositiveCrop, 4, 3);
                    }
                });
                break;
            case R.id.iv_id_card_back:
                new SelectTypeDialog(OtherCertificationUpdateNameActivity.this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        OtherCertificationUpdateNameActivity.this.camera(requestBackCrop, 4, 3);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        OtherCertificationUpdateNameActivity.this.photo(requestBackCrop, 4, 3);
                    }
                });
            default:
                break;
        }
    }

    /**
     * 检测提交的内容
     */
    private boolean checkContent() {
        // Checks run in form order and stop at the first gap, each with its own toast; isEmpty on
        // the stored URLs also covers the null they hold before any upload.
        if (StringUtil.isEmpty(edtOrgName.getText().toString())) {
            GlobalKt.showToast("请输入组织名称");
            return false;
        }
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

    /**
     * 查询组织名是否存在
     */
    private void checkAddOrg(String orgName) {
        // The success callback reads data.orgId: an empty string means no organization has that
        // name, so orgAuthentication is sent, while a non-empty id means the name is taken; if
        // data or orgId is missing or not a string, parsing throws, the error is reported and a
        // retry toast is shown instead.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCheckAddOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgName", orgName);
            http.success(result -> {
                closeLoad();
                try {
                    if (StringUtil.isEmpty(new Gson().fromJson(result, JsonObject.class).getAsJsonObject("data").get("orgId").getAsString())) {
                        orgAuthentication();
                    } else {
                        GlobalKt.showToast("组织名称已存在，请重新输入");
                    }
                } catch (Exception e) {
                    MyMobclickAgent.reportError(OtherCertificationUpdateNameActivity.this, e);
                    GlobalKt.showToast("组织名称校验失败，请重试");
                }
                return null;
            });
            http.fail(data -> {
                closeLoad();
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }

    /**
     * 组织申请认证
     */
    private void orgAuthentication() {
        // The loading indicator covers this request and is closed in both callbacks.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgAuthentication();
            http.setParamsMap(new HashMap<>());
            // Text fields are read when the request is built, so the values sent are those on
            // screen at submit time, together with both uploaded photo URLs.
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("authenticatedName", edtOrgName.getText().toString());
            http.getParamsMap().put("linkName", etUserName.getText().toString());
            http.getParamsMap().put("idcard", etIdCard.getText().toString());
            http.getParamsMap().put("idcardPositive", idCardPositiveUrl);
            http.getParamsMap().put("idcardBack", idCardBackUrl);
            http.success(result -> {
                closeLoad();
                GlobalKt.showToast("申请已提交请耐心等待");
                // The screen closes after success; the failure callback also closes it after
                // showing the server message.
                finish();
                return null;
            });
            http.fail(data -> {
                GlobalKt.showToast(data);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelling the picker leaves the stored URLs
        // unchanged; for example, a crop returned for code 107 uploads with type 1 and fills
        // idCardBackUrl.
        if (requestCode == requestBackCrop && resultCode == RESULT_OK) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : images) {
                // getCutPath gives the cropped file; if several media come back, each is uploaded
                // and the last to finish sets the URL.
                upload(ivIdCardBack, localMedia.getCutPath(), 1);
            }
        } else if (requestCode == requestPositiveCrop && resultCode == RESULT_OK) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : images) {
                upload(ivIdCardPositive, localMedia.getCutPath(), 2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 上传身份证图片，type 为 1 时是背面，否则是正面
     */
    private void upload(ImageView imageView, String filePath, int type) {
        // The preview is shown from the local file before uploading, so the image can appear even
        // if the upload then fails and the URL stays unset.
        imageView.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(filePath)));
        showLoad();
        // The callback gets a success flag and, on success, the remote address; type 1 stores it
        // as the back photo and any other value as the front.
        uploadImage(filePath, (aBoolean, s) -> {
            closeLoad();
            if (aBoolean) {
                if (type == 1) {
                    idCardBackUrl = s;
                } else {
                    idCardPositiveUrl = s;
                }
            } else {
                closeLoad();
            }
            return null;
        });
    }
}
