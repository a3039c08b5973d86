/*
 * Routes the picture dialog's three choices to the system-picture screen, the camera or the photo
 * picker, all acting for the activity's head image.
 */
package com.britetia.activity

import android.content.Intent
import com.britetia.utils.widgets.SelectPicDialog

class NoticeAddPicDialogListener(private val activity: NoticeAddActivity) : SelectPicDialog.OnDialogClickListener {

    override fun onBtnSystemClick() {
        val intent = Intent(activity, SelectSystemPicActivity::class.java)
        intent.putExtra("type_pic", activity.dictName)
        intent.putExtra("pic_url", activity.headImgUrl)
        // The activity's onActivityResult gets the result under request code 119; the extras pass
        // the current dictName and headImgUrl.
        activity.startActivityForResult(intent, 119)
    }

    override fun onBtnCameraClick() {
        // The camera and photo paths pass the same arguments: requestHead, 16 and 9.
        activity.camera(activity.requestHead, 16, 9)
    }

    override fun onBtnPhotoClick() {
        activity.photo(activity.requestHead, 16, 9)
    }
}
