/*
 * Collects a comment's text and up to three images, then hands them back to the screen that
 * launched it. An image is added when the image box asks for one: a dialog offers camera or album,
 * both started with the same request code, and `onActivityResult` uploads each picked file at
 * once. Only files whose upload succeeds are added to the box. On submit, the trimmed text and the
 * box's uploaded URLs go back through the launching intent with `ADD_COMMENT_RESULT_CODE`.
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
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ImageBox;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AddCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code set on submit; callers match on 104, not on `RESULT_OK`.
     */
    public static int ADD_COMMENT_RESULT_CODE = 104;

    private ImageBox ibimage;
    private String commentContent;
    private List<String> imageLint = new ArrayList<>();
    private EditText edtComment;
    /**
     * Shared by the camera and album pickers, and `onActivityResult` filters on it.
     */
    private int requestImgCrop = 103;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_add_comment);
        initView();
    }

    private void initView() {
        findViewById(R.id.fl_backbtn).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("发布评论");
        edtComment = findViewById(R.id.edit_add_comment);
        ibimage = findViewById(R.id.ib_add_comment);
        // The 3 here matches the 3 in the album call below. The lambda runs when the box wants a
        // new image and returns null to end a Kotlin Unit callback.
        ibimage.init(true, true, 3, (box) -> {
            new SelectTypeDialog(box.getContext()).show(new SelectTypeDialog.OnDialogClickListener() {
                @Override
                public void onBtnCameraClick() {
                    cameraAlbum(requestImgCrop);
                }

                @Override
                public void onBtnPhotoClick() {
                    // Limits the album to the free slots: with one image already in the box, up to
                    // 2 more can be picked.
                    album(requestImgCrop,3 -box.getImgList().size());
                }
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_backbtn:
                finish();
                break;
            case R.id.btn_submit:
                commentContent = edtComment.getText().toString().trim();
                // Counts the filled parts, so submission needs only text or at least one uploaded
                // image; empty text with one image passes.
                int rs = 0;
                if (ibimage.getAlreadyUploadImgList().size() > 0) {
                    rs++;
                }
                if (!StringUtil.isEmpty(commentContent)) {
                    rs++;
                }
                if (rs == 0) {
                    GlobalKt.showToast("请输入评论内容");
                    return;
                }
                // Filtering runs after the empty check, so that check applies to the raw trimmed
                // text.
                commentContent = StringUtil.checkDirtyData(commentContent);
                // Reuses the launching intent as result data, so its original extras travel back
                // too.
                Intent intent = getIntent();
                intent.putExtra("content", commentContent);
                // The cast needs the box's list to be an `ArrayList`.
                intent.putStringArrayListExtra("imgUrl", (ArrayList<String>) ibimage.getAlreadyUploadImgList());
                setResult(ADD_COMMENT_RESULT_CODE, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestImgCrop && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                // Each selected file is uploaded on its own, with its own loading cycle.
                uploadImagebox(localMedia.getPath());
            }
        }
    }

    private void uploadImagebox(final String url) {
        // The callback closes the loader whether or not the upload succeeded.
        showLoad();
        uploadImage(url, (success,imgUrl) -> {
            if (success)  {
                imageLint.add(imgUrl);
                ibimage.addImage(imgUrl);
            }
            closeLoad();
            return null;
        });
    }

}
