/*
 * Answers the three buttons of the cover-picture dialog shown by LeagueDetailActivity. The system
 * button opens SelectSystemPicActivity for a result. The camera and photo buttons hand off to the
 * activity's own methods, passing its requestCrop flag and the values 16 and 9.
 */
package com.britetia.activity.league;

import android.content.Intent;

import com.britetia.activity.SelectSystemPicActivity;
import com.britetia.utils.widgets.SelectPicDialog;

class LeagueDetailActivityCoverPicDialogListener implements SelectPicDialog.OnDialogClickListener {
    final LeagueDetailActivity activity;

    LeagueDetailActivityCoverPicDialogListener(LeagueDetailActivity leagueDetailActivity) {
        this.activity = leagueDetailActivity;
    }

    public void onBtnSystemClick() {
        Intent intent = new Intent(this.activity, SelectSystemPicActivity.class);
        intent.putExtra("type_pic", "16");
        intent.putExtra("pic_url", this.activity.mTopImgUrl);
        // Android delivers the result back to the activity with request code 119. The current
        // mTopImgUrl is passed so the picker receives the image already in use.
        this.activity.startActivityForResult(intent, 119);
    }

    public void onBtnCameraClick() {
        this.activity.camera(this.activity.requestCrop, 16, 9);
    }

    public void onBtnPhotoClick() {
        this.activity.photo(this.activity.requestCrop, 16, 9);
    }
}
