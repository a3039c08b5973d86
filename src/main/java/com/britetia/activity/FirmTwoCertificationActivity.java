/*
 * Second step of organization certification. It shows the organization passed in from the starting
 * intent, collects the contact's name, ID number and front and back ID card photos, and submits
 * them with the organization data to the authentication endpoint. Each photo goes through a
 * camera-or-gallery dialog and comes back through onActivityResult under its own request code. The
 * photo is then previewed and uploaded, and the upload callback stores the resulting URL in
 * idCardPositiveUrl or idCardBackUrl. Submitting starts only once checkContent finds both text
 * fields and both URLs filled, and success closes the screen and posts FinishCertificationEvent on
 * the default EventBus.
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
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.OrgBean;
import com.britetia.event.FinishCertificationEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class FirmTwoCertificationActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSave;
    private TextView tvOrgName;
    private EditText etUserName;
    private EditText etIdCard;
    private ImageView ivIdCardBack;
    private ImageView ivIdCardPositive;
    private ImageView ivOrgLogo;

    /**
     * Extras from the starting intent. orgId, orgName and firmPic are sent unchanged in the
     * submission, and orgName and orgUrl are also shown at the top of the screen.
     */
    private String orgId;
    private String orgName;
    private String orgUrl;
    private String firmPic;
    /**
     * Server URLs of the uploaded ID card images. They stay null until an upload succeeds, which
     * is what checkContent tests.
     */
    private String idCardPositiveUrl;
    private String idCardBackUrl;

    private List<OrgBean> list = new ArrayList<>();

    /**
     * Request codes for the front and back photo picks. onActivityResult compares against them to
     * choose which image view and which URL field a result belongs to.
     */
    int requestPositiveCrop = 106;
    int requestBackCrop = 107;

    @Override
    public void onClick(View v) {
        // Drop repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        // Same click gate as in EditUserSignActivity: a click passes after the minimum delay, or
        // within it only on a different view than the last one. A quick double tap on save
        // therefore submits once.
        long now = System.currentTimeMillis();
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // The analytics event is logged only after validation passes and the request has
                // been started.
                if (checkContent()) {
                    orgAuthentication();
                    MobclickAgent.onEvent(this,"app_org_auth_click");
                }
                break;
            case R.id.iv_id_card_Positive:
                // Both photo views open the same chooser, and only the request code differs, so
                // the result is routed to the matching side.
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        camera(requestPositiveCrop, 4, 3);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestPositiveCrop, 4, 3);
                    }
                });
                break;
            case R.id.iv_id_card_back:
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        camera(requestBackCrop, 4, 3);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestBackCrop, 4, 3);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white) );
        setContentView(R.layout.activity_firm_two_certification);
        initDataExtra();
        initView();
    }

    /**
     * Returns true only for a non-null, non-empty orgId. Missing extras leave the fields null.
     */
    private boolean initDataExtra() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        orgUrl = intent.getStringExtra("orgUrl");
        firmPic = intent.getStringExtra("firmPic");
        return orgId != null && orgId.length() > 0;
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("企业认证");

        ivOrgLogo = (ImageView) findViewById(R.id.iv_org_logo);
        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        ivIdCardBack = (ImageView) findViewById(R.id.iv_id_card_back);
        ivIdCardPositive = (ImageView) findViewById(R.id.iv_id_card_Positive);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etIdCard = (EditText) findViewById(R.id.et_id_card);

        tvOrgName.setText(orgName);
        GlobalKt.showImg(orgUrl, ivOrgLogo);

        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        ivIdCardPositive.setOnClickListener(this);
        ivIdCardBack.setOnClickListener(this);
    }

    private boolean checkContent() {
        // Checks run in order and stop at the first gap with a single toast. A filled name with an
        // empty ID number shows only the ID number prompt. The photo checks test uploaded URLs, so
        // a previewed image whose upload failed still counts as missing.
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
        // The request is set up inside the lambda: a fresh params map is set before any put, then
        // the success and fail handlers are attached. Each lambda returns null to meet Kotlin's
        // Unit return type.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgAuthentication();
            http.setParamsMap( new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("authenticatedName", orgName);
            http.getParamsMap().put("legalPersonCertificate", firmPic);
            http.getParamsMap().put("linkName", etUserName.getText().toString());
            http.getParamsMap().put("idcard", etIdCard.getText().toString());
            http.getParamsMap().put("idcardPositive", idCardPositiveUrl);
            http.getParamsMap().put("idcardBack", idCardBackUrl);
            http.success(result -> {
                closeLoad();
                GlobalKt.showToast("申请已提交请耐心等待");
                // The screen is finished before the event is posted, and both happen only on
                // success.
                finish();
                EventBus.getDefault().post(new FinishCertificationEvent());
                return null;
            });
            // On failure the server message is shown and the screen still closes, so the entered
            // data is not kept.
            http.fail( message -> {
                GlobalKt.showToast(message);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled pick leaves the current preview and
        // URL unchanged. The cropped path of every selected item is uploaded, and each upload
        // writes to the same URL field.
        if (requestCode == requestBackCrop && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                upload(ivIdCardBack, media.getCutPath(), 1);
            }
        } else  if (requestCode == requestPositiveCrop && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                upload(ivIdCardPositive, media.getCutPath(), 2);
            }
        }
        // The base class still receives every result after this handling, including codes this
        // screen ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(ImageView imageView, String path, int type) {
        // The preview is decoded from the local file before the upload starts, so the image
        // appears even if the upload later fails.
        imageView.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
        showLoad();
        uploadImage(path, (success,url) -> {
            closeLoad();
            if (success) {
                // Type 1 writes the back URL. Any other value, such as the 2 passed for the front,
                // writes the front URL. On failure the field keeps its earlier value.
                if (type == 1) {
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
