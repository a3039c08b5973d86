/*
 * Handles the three choices of the picture selection dialog. The camera and gallery choices hand
 * off to the activity's camera and photo methods with its requestCrop value, and the system choice
 * launches SelectSystemPicActivity for a result.
 */
package com.britetia.activity;

import android.content.Intent;

import com.britetia.utils.widgets.SelectPicDialog;

class Old_OrgDetailActivityChangePhotoDialogListener implements SelectPicDialog.OnDialogClickListener {
    final Old_OrgDetailActivity activity;

    Old_OrgDetailActivityChangePhotoDialogListener(Old_OrgDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.britetia.utils.widgets.SelectPicDialog.OnDialogClickListener
    public void onBtnCameraClick() {
        this.activity.camera(this.activity.requestCrop, 16, 9);
    }

    @Override // com.britetia.utils.widgets.SelectPicDialog.OnDialogClickListener
    public void onBtnPhotoClick() {
        this.activity.photo(this.activity.requestCrop, 16, 9);
    }

    @Override // com.britetia.utils.widgets.SelectPicDialog.OnDialogClickListener
    public void onBtnSystemClick() {
        Intent intent = new Intent(this.activity, SelectSystemPicActivity.class);
        intent.putExtra("type_pic", "16");
        intent.putExtra("pic_url", this.activity.mTopImgUrl);
        // The result comes back to the activity's onActivityResult under request code 119; the
        // current mTopImgUrl is sent as pic_url.
        this.activity.startActivityForResult(intent, 119);
    }
}
