/*
 * Drives an appeal form for the organisation passed in the launching intent under "orgBean".
 * initView picks one of three image sections from the organisation's auth status and type. Tapping
 * a section image remembers it in aboutImage and opens a picker. onActivityResult uploads each
 * picked file, and uploadImage stores the returned URL in sxhDjzs, sfzzm, sfzfm or the image box.
 * On submit, isChecked validates the fields (filling the three URLs from the box for
 * unauthenticated organisations), then updateData posts them as JSON and opens MainActivity on
 * success.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ImageBox;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 申诉
 */
public class AppealActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must be in the intent: initView and isChecked call its getters without a null check.
     */
    private OrgBean orgBean;

    //申诉原因
    private EditText edt_content;
    //联系人
    private EditText edt_name;
    //联系方式
    private EditText edt_phone;
    //未认证社会团体
    private LinearLayout ll_wrz;
    //其他认证社会团体
    private LinearLayout ll_qt;
    //已认证社会团体
    private LinearLayout ll_sxh;
    //图片标题
    private TextView tv_image_ll_title;
    //申诉修改联系方式
    private TextView tvPhoneTitle;
    //选中时申诉类型为2，否则为1
    private RadioButton ghzgly;
    //登记证书
    private ImageView ivSxhDjzs;
    //身份证正面
    private ImageView ivSxhsfzzm;
    /**
     * Used by the org type 3/9 section; an upload here fills the same sfzzm field as ivSxhsfzzm,
     * so whichever slot uploads last wins.
     */
    private ImageView ivQtsfzzm;
    //身份证反面
    private ImageView ivSxhsfzfm;
    /**
     * Counterpart of ivSxhsfzfm for the org type 3/9 section; both write sfzfm.
     */
    private ImageView ivQtsfzfm;
    //上传图片数据
    private List<String> imageLint = new ArrayList<>();
    /**
     * Holds at most 3 images; when authStatus is not 2, isChecked reads its uploaded URLs into
     * sxhDjzs, sfzzm and sfzfm in order.
     */
    private ImageBox imgBox;
    /**
     * 返回码
     */
    private final int requestImageCode = 0x00000068;
    /**
     * 用于表示点击了那个imageview
     */
    private ImageView aboutImage;
    /**
     * These three URLs stay null until an upload succeeds, and are sent as otherCert, idcardUp and
     * idcardDown.
     */
    private String sxhDjzs;
    private String sfzzm;
    private String sfzfm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_appeal);
        orgBean = getIntent().getParcelableExtra("orgBean");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.center_title)).setText("申诉");
        TextView btnText = findViewById(R.id.right_option);
        btnText.setVisibility(View.VISIBLE);
        btnText.setText("提交");
        findViewById(R.id.left_option).setOnClickListener(this);
        btnText.setOnClickListener(this);

        ghzgly = findViewById(R.id.ghzgly);
        tvPhoneTitle = findViewById(R.id.tvPhoneTitle);
        // Checked by default, so appealType is 2 unless the user picks the other option.
        ghzgly.setChecked(true);
        ll_wrz = findViewById(R.id.ll_wrz);
        ll_qt = findViewById(R.id.ll_qt);
        ll_sxh = findViewById(R.id.ll_sxh);
        tv_image_ll_title = findViewById(R.id.tv_image_ll_title);
        edt_content = findViewById(R.id.edt_content);
        edt_name = findViewById(R.id.edt_name);
        edt_phone = findViewById(R.id.edt_phone);
        ivSxhDjzs = findViewById(R.id.ivSxhDjzs);
        ivSxhsfzzm = findViewById(R.id.ivSxhsfzzm);
        ivSxhsfzfm = findViewById(R.id.ivSxhsfzfm);
        ivQtsfzzm = findViewById(R.id.ivQtsfzzm);
        ivQtsfzfm = findViewById(R.id.ivQtsfzfm);
        ivSxhDjzs.setOnClickListener(this);
        ivSxhsfzzm.setOnClickListener(this);
        ivSxhsfzfm.setOnClickListener(this);
        ivQtsfzzm.setOnClickListener(this);
        ivQtsfzfm.setOnClickListener(this);
        // Example: authStatus 2 with orgType 9 shows ll_qt, while authStatus 2 with orgType 1
        // shows ll_sxh; any status other than 2 shows ll_wrz whatever the type.
        if (orgBean.getAuthStatus() != 2) {
            tv_image_ll_title.setText("其他证明材料（图片选填，最多3张）");
            tvPhoneTitle.setText("新的主管理员联系方式");
            ll_wrz.setVisibility(View.VISIBLE);
        } else if (orgBean.getOrgType() == 3 || orgBean.getOrgType() == 9) {
            tv_image_ll_title.setText("上传新的管理员个人身份证照片");
            tvPhoneTitle.setText("新的主管理员联系方式");
            ll_qt.setVisibility(View.VISIBLE);
        } else {
            tv_image_ll_title.setText("上传社会团体法人登记证书及个人身份证照片");
            tvPhoneTitle.setText("法人联系方式");
            ll_sxh.setVisibility(View.VISIBLE);
        }

        imgBox = findViewById(R.id.imgBox);
        // The Kotlin callback must return a value, hence the trailing return null.
        imgBox.init(true, true, 3, imageBox -> {
            new SelectTypeDialog(imageBox.getContext()).show(new SelectTypeDialog.OnDialogClickListener() {
                @Override
                public void onBtnPhotoClick() {
                    // The album limit is the free space left, e.g. with 1 image already in the box
                    // it allows 2 more.
                    album(requestImageCode, 3 - imageBox.getImgList().size());
                }

                @Override
                public void onBtnCameraClick() {
                    cameraAlbum(requestImageCode);
                }
            });
            return null;
        });
    }

    @FastClickBlock
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_option:
                finish();
                break;
            case R.id.right_option: //提交
                // Nothing is sent unless every check passes; each failure shows its own toast
                // instead.
                if (isChecked()) {
                    updateData();
                }
                break;
            case R.id.ivSxhDjzs:
                addImage(ivSxhDjzs);
                break;
            case R.id.ivSxhsfzzm:
                addImage(ivSxhsfzzm);
                break;
            case R.id.ivSxhsfzfm:
                addImage(ivSxhsfzfm);
                break;
            case R.id.ivQtsfzzm:
                addImage(ivQtsfzzm);
                break;
            case R.id.ivQtsfzfm:
                addImage(ivQtsfzfm);
                break;
            default:
                break;
        }
    }

    private boolean isChecked() {
        // Checks run in order and stop at the first failure, so only one toast appears per tap.
        if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            GlobalKt.showToast("请输入申诉的原因");
            return false;
        } else if (StringUtil.isEmpty(edt_name.getText().toString().trim())) {
            GlobalKt.showToast("请输入姓名");
            return false;
        } else if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            GlobalKt.showToast("请输入手机号");
            return false;
        } else if (!DataUtil.INSTANCE.isMobileNo(edt_phone.getText().toString().trim())) {
            GlobalKt.showToast("请输入正确的手机号码");
            return false;
        }
        // Example: with two box uploads, sxhDjzs gets the first URL, sfzzm the second and sfzfm
        // becomes null, replacing any earlier slot uploads.
        if (orgBean.getAuthStatus() != 2) {
            List<String> urlList = imgBox.getAlreadyUploadImgList();
            sxhDjzs = urlList.size() > 0 ? urlList.get(0) : null;
            sfzzm = urlList.size() > 1 ? urlList.get(1) : null;
            sfzfm = urlList.size() > 2 ? urlList.get(2) : null;
        } else {
            // Only types 1 and 2 need all three images and types 3 and 9 need both ID sides; any
            // other type with authStatus 2 passes with no image check.
            if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2) {
                if (StringUtil.isEmpty(sxhDjzs)) {
                    GlobalKt.showToast("请上传登记证书");
                    return false;
                } else if (StringUtil.isEmpty(sfzzm)) {
                    GlobalKt.showToast("请上传身份证正面");
                    return false;
                } else if (StringUtil.isEmpty(sfzfm)) {
                    GlobalKt.showToast("请上传身份证反面");
                    return false;
                }
            } else if (orgBean.getOrgType() == 3 || orgBean.getOrgType() == 9) {
                if (StringUtil.isEmpty(sfzzm)) {
                    GlobalKt.showToast("请上传身份证正面");
                    return false;
                } else if (StringUtil.isEmpty(sfzfm)) {
                    GlobalKt.showToast("请上传身份证反面");
                    return false;
                }
            }
        }
        return true;
    }

    private void addImage(ImageView imageView) {
        // Kept after the dialog closes so the upload callback knows which slot and field the
        // result belongs to.
        aboutImage = imageView;
        new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
            @Override
            public void onBtnPhotoClick() {
                album(requestImageCode);
            }

            @Override
            public void onBtnCameraClick() {
                cameraAlbum(requestImageCode);
            }
        });
    }

    private void updateData() {
        // Maps the radio choice to the server code: checked gives 2, unchecked gives 1.
        int appealType = ghzgly.isChecked() ? 2 : 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgBean.getId());
            jsonObject.put("appealType", appealType);
            // Text is sent as typed, while validation used trimmed values, so surrounding spaces
            // reach the server.
            jsonObject.put("appealReason", edt_content.getText().toString());
            // With org.json, putting a null value removes the key, so images never uploaded are
            // left out of the body rather than sent as null.
            jsonObject.put("otherCert", sxhDjzs);
            jsonObject.put("idcardUp", sfzzm);
            jsonObject.put("idcardDown", sfzfm);
            jsonObject.put("linkName", edt_name.getText().toString());
            jsonObject.put("linkPhone", edt_phone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request settings and callbacks are set on the builder passed to this lambda; each lambda
        // returns null to satisfy the Kotlin signature.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgAppeal();
            http.paramsJson = jsonObject;
            http.success(s -> {
                GlobalKt.showToast("申请已提交，请耐心等待。");
                // MainActivity is started on top; this screen is not finished here and stays on
                // the back stack.
                startActivity(new Intent(AppealActivity.this, MainActivity.class));
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    /**
     * 选择后 返回的地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the image request code that came back with RESULT_OK are handled; a
        // cancelled picker is ignored.
        if (requestCode == requestImageCode && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Each picked file is uploaded on its own, so several picks start several uploads,
            // each opening and closing the loading view.
            for (LocalMedia localMedia : result) {
                uploadImage(localMedia.getPath());
            }
        }
    }

    private void uploadImage(String path) {
        showLoad();
        // Calls the two-argument uploadImage overload, not this method, so there is no recursion.
        uploadImage(path, (success, imgUrl) -> {
            closeLoad();
            // On failure the loading view closes and nothing is stored or shown.
            if (success) {
                if (aboutImage == ivSxhDjzs) {
                    sxhDjzs = imgUrl;
                    GlobalKt.showImgDefault(imgUrl, aboutImage);
                } else if (aboutImage == ivSxhsfzzm) {
                    sfzzm = imgUrl;
                    GlobalKt.showImgDefault(imgUrl, aboutImage);
                } else if (aboutImage == ivSxhsfzfm) {
                    sfzfm = imgUrl;
                    GlobalKt.showImgDefault(imgUrl, aboutImage);
                } else if (aboutImage == ivQtsfzzm) {
                    sfzzm = imgUrl;
                    GlobalKt.showImgDefault(imgUrl, aboutImage);
                } else if (aboutImage == ivQtsfzfm) {
                    sfzfm = imgUrl;
                    GlobalKt.showImgDefault(imgUrl, aboutImage);
                } else {
                    // Reached when aboutImage matches none of the five slots; the URL is appended
                    // both to imageLint and to the box.
                    imageLint.add(imgUrl);
                    imgBox.addImage(imgUrl);
                }
            }
            return null;
        });
    }

}
