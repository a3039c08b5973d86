/*
 * Presents a screen-wide dialog of photo actions at the bottom of the screen, where tv1, tv2 and
 * tv3 close it and report 1, 2 and 3 through onOrgPublishCallBack, and tv4 closes it without
 * reporting. onCreate wires the views through initEvent first and then styles the window.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.britetia.R

class CustomPhotoDetailDialog(private val context: Context) : Dialog(context, R.style.CustomDialog) {

    // 更外界通讯
    var onOrgPublishCallBack: OnOrgPublishCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_photo_detail)
        initEvent()
        val dialogWindow = window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val lp = dialogWindow.attributes
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
    }

    private fun initEvent() {
        // onOrgPublishCallBack must be set before a tap on tv1 to tv3, since the !! throws on
        // null; the dialog is already dismissed when the callback runs.
        findViewById<View>(R.id.tv1).setOnClickListener {
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(1)
        }
        findViewById<View>(R.id.tv2).setOnClickListener {
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(2)
        }
        findViewById<View>(R.id.tv3).setOnClickListener {
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(3)
        }
        // tv4 only dismisses, so the caller hears nothing when it is chosen.
        findViewById<View>(R.id.tv4).setOnClickListener {
            this.dismiss()
        }
    }

    interface OnOrgPublishCallBack {
        fun onCallBack(type: Int)
    }
}
