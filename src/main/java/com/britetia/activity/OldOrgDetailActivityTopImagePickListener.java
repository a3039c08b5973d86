/*
 * Handles the three choices of the top-image picker dialog on the organisation detail screen. The
 * system option starts SelectSystemPicActivity for a result with request code 119, passing the
 * current top image URL, so the result returns to the activity's onActivityResult. The camera and
 * photo options call the activity's helpers with its requestCrop value and the numbers 16 and 9.
 */
package com.britetia.activity;

import android.content.Intent;

import com.britetia.utils.widgets.SelectPicDialog;

class OldOrgDetailActivityTopImagePickListener implements SelectPicDialog.OnDialogClickListener {
    final OldOrgDetailActivity activity;

    OldOrgDetailActivityTopImagePickListener(OldOrgDetailActivity oldOrgDetailActivity) {
        this.activity = oldOrgDetailActivity;
    }

    public void onBtnSystemClick() {
        Intent intent = new Intent(this.activity, SelectSystemPicActivity.class);
        intent.putExtra("type_pic", "16");
        intent.putExtra("pic_url", this.activity.mTopImgUrl);
        this.activity.startActivityForResult(intent, 119);
    }

    public void onBtnCameraClick() {
        this.activity.camera(this.activity.requestCrop, 16, 9);
    }

    public void onBtnPhotoClick() {
        this.activity.photo(this.activity.requestCrop, 16, 9);
    }
}
