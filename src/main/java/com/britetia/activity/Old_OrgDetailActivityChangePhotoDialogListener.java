package com.britetia.activity;

import android.content.Intent;

import com.britetia.utils.widgets.SelectPicDialog;

class Old_OrgDetailActivityChangePhotoDialogListener implements SelectPicDialog.OnDialogClickListener {
    final /* synthetic */ Old_OrgDetailActivity val$activity;

    Old_OrgDetailActivityChangePhotoDialogListener(Old_OrgDetailActivity activity) {
        this.val$activity = activity;
    }

    @Override // com.britetia.utils.widgets.SelectPicDialog.OnDialogClickListener
    public void onBtnCameraClick() {
        // Both camera and gallery crop to a 16:9 aspect ratio and pass the activity's requestCrop
        // through.
        this.val$activity.camera(this.val$activity.requestCrop, 16, 9);
    }

    @Override // com.britetia.utils.widgets.SelectPicDialog.OnDialogClickListener
    public void onBtnPhotoClick() {
        this.val$activity.photo(this.val$activity.requestCrop, 16, 9);
    }

    @Override // com.britetia.utils.widgets.SelectPicDialog.OnDialogClickListener
    public void onBtnSystemClick() {
        // The built-in picture list gets the current top image URL, and its result comes back
        // under request code 119.
        Intent intent = new Intent(this.val$activity, SelectSystemPicActivity.class);
        intent.putExtra("type_pic", "16");
        intent.putExtra("pic_url", this.val$activity.mTopImgUrl);
        this.val$activity.startActivityForResult(intent, 119);
    }
}
