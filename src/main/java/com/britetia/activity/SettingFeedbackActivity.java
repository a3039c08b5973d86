/*
 * Collects feedback text, a phone number, a name and up to three uploaded image URLs, then posts
 * them as one JSON object and closes the screen on success. Images are picked through a
 * camera/album dialog opened from the image box. Each picked file is uploaded when the picker
 * returns, and its URL is appended to both the images list and the box, so the list holds exactly
 * what gets sent. Submission checks content, then phone, then name, and stops at the first failure
 * with a toast.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ImageNewBox;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SettingFeedbackActivity  extends BaseActivity implements View.OnClickListener{

    private EditText edtContent;
    private EditText edtPhone;
    private EditText edtName;
    /**
     * The same code is passed when launching the camera or album and checked in onActivityResult,
     * so both values must stay equal.
     */
    private int requestImgCrop = 103;//选择图片请求码
    private ImageNewBox ibimage;
    /**
     * URLs of uploads that succeeded, in the order their callbacks arrived; sent as imgArray.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_setting_feedback);

        ((TextView) findViewById(R.id.tvTitle)).setText("意见反馈");

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        edtContent = findViewById(R.id.edt_content);
        edtPhone = findViewById(R.id.edt_phone);
        edtName = findViewById(R.id.edt_name);

        ibimage = findViewById(R.id.imgBox);
        // The value 3 caps the box at three images; the callback opens the source dialog.
        ibimage.init(true, true, 3, new Function1<ImageNewBox, Unit>() {
            @Override
            public Unit invoke(ImageNewBox obj) {
                new SelectTypeDialog(obj.getContext())
                        .show(new SelectTypeDialog.OnDialogClickListener() {
                            @Override
                            public void onBtnCameraClick() {
                                cameraAlbum(requestImgCrop);
                            }

                            @Override
                            public void onBtnPhotoClick() {
                                // Requests only the remaining slots, e.g. with one image already
                                // shown the album allows up to 2 more.
                                album(requestImgCrop, 3 - obj.getImgList().size());
                            }
                        });
                // Returning null satisfies the Function1<..., Unit> signature.
                return null;
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_submit:
                saveComments();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored.
        if (requestCode == requestImgCrop && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                // Each selected file is uploaded separately, so several uploads may run at once.
                uploadImagebox(media.getPath());
            }
        }
    }

    private void uploadImagebox(String path) {
        showLoad();
        uploadImage(path, (success,url) -> {
            // A failed upload adds nothing to the list or box, but the loading indicator is closed
            // either way.
            if (success) {
                images.add(url);
                ibimage.addImage(url);
            }
            closeLoad();
            return null;
        });
    }

    private void saveComments() {
        String content = edtContent.getText().toString().trim();
        // Input is trimmed first, so whitespace-only content is rejected.
        if(content.length() < 1){
            GlobalKt.showToast("请输入问题或意见");
            return;
        }
        String phone = edtPhone.getText().toString().trim();
        if(!DataUtil.INSTANCE.isMobileNo(phone)){
            GlobalKt.showToast("请输入正确的手机号码");
            return;
        }
        String name = edtName.getText().toString().trim();
        if(name.length() < 1){
            GlobalKt.showToast("请输入姓名");
            return;
        }

        // This loading indicator is closed only inside the success or fail callback below.
        showLoad();
        JSONObject paramsJson1 = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // With no uploaded images an empty array is still sent.
            for (String obj: images) {
                array.put(obj);
            }
            paramsJson1.put("content", content);
            paramsJson1.put("uName",name);
            paramsJson1.put("tel",phone);
            paramsJson1.put("imgArray",array);
            paramsJson1.put("sourceType", "2");
        } catch (Exception e) {
            MyMobclickAgent.reportError(SettingFeedbackActivity.this, e);
            e.printStackTrace();
        }
        HttpKt.http(s -> {
            s.url = Url.INSTANCE.getSaveComments();
            s.paramsJson = paramsJson1;
            s.success(v -> {
                closeLoad();
                GlobalKt.showToast("提交成功");
                // The screen closes only on success; on failure the user keeps the entered text
                // and can retry.
                finish();
                return null;
            });
            s.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

}
