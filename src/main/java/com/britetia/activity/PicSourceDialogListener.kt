/*
 * Routes the three picture-source buttons. The system option opens SelectSystemPicActivity with
 * dictName and headImgUrl and expects its result under request code 119. Camera and photo call the
 * activity's helpers with requestHead, 16 and 9.
 */
package com.britetia.activity

import android.content.Intent

import com.britetia.utils.widgets.SelectPicDialog

class PicSourceDialogListener(val activity: NoticeAddNewActivity) : SelectPicDialog.OnDialogClickListener {
    override fun onBtnSystemClick() {
        val intent = Intent(activity, SelectSystemPicActivity::class.java)
        intent.putExtra("type_pic", activity.dictName)
        intent.putExtra("pic_url", activity.headImgUrl)
        activity.startActivityForResult(intent, 119)
    }

    override fun onBtnCameraClick() {
        activity.camera(activity.requestHead, 16, 9)
    }

    override fun onBtnPhotoClick() {
        activity.photo(activity.requestHead, 16, 9)
    }
}
