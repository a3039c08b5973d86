/*
 * Receives a permission result. When permission is granted, it opens a picture-source dialog whose
 * buttons start a system picture picker, the camera or the photo gallery for the activity. When it
 * is denied, a toast asks for the permission.
 */
package com.britetia.activity

import android.content.Intent
import com.britetia.global.showToast
import com.britetia.utils.widgets.SelectPicDialog
import io.reactivex.functions.Consumer

class PicPermissionConsumer : Consumer<Boolean> {
    override fun accept(hasPermission: Boolean) {
        if (hasPermission) {
            SelectPicDialog(activity).show(object : SelectPicDialog.OnDialogClickListener {
                override fun onBtnSystemClick() {
                    val intent = Intent(activity, SelectSystemPicActivity::class.java).apply {
                        putExtra("type_pic", activity.dictName)
                        putExtra("pic_url", activity.actPoster)
                    }
                    // The activity must look for request code 119 to pick up the picker's result.
                    activity.startActivityForResult(intent, 119)
                }

                override fun onBtnCameraClick() {
                    // The camera and photo buttons pass the same requestHead and the same 16, 9
                    // arguments.
                    activity.camera(activity.requestHead, 16, 9)
                }

                override fun onBtnPhotoClick() {
                    activity.photo(activity.requestHead, 16, 9)
                }
            })
        } else {
            showToast("请授予必要的权限")
        }
    }
    val activity: AtvAddActivity
    constructor(activity:AtvAddActivity) {
        this.activity = activity
    }
}
