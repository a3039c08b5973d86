/*
 * Handles the three choices of the picture dialog for the organization's top image: gallery,
 * camera, or a system picture screen.
 */
package com.britetia.activity;

import android.content.Intent;

import com.britetia.utils.widgets.SelectPicDialog;

class OrgDetailActivityTopImagePickListener implements SelectPicDialog.OnDialogClickListener {
    final OrgDetailActivity activity;

    OrgDetailActivityTopImagePickListener(OrgDetailActivity orgDetailActivity) {
        this.activity = orgDetailActivity;
    }

    public void onBtnPhotoClick() {
        // Gallery and camera both hand the activity's requestCrop plus 16 and 9 to the activity's
        // own pick helpers.
        this.activity.photo(this.activity.requestCrop, 16, 9);
    }

    public void onBtnCameraClick() {
        this.activity.camera(this.activity.requestCrop, 16, 9);
    }

    public void onBtnSystemClick() {
        Intent intent = new Intent(activity, SelectSystemPicActivity.class);
        intent.putExtra("type_pic", "16");
        intent.putExtra("pic_url", activity.mTopImgUrl);
        // The result comes back to the activity's onActivityResult with request code 119, and the
        // current top image URL goes along as pic_url.
        activity.startActivityForResult(intent, 119);
    }
}
