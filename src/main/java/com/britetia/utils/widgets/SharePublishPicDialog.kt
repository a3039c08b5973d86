/*
 * Shows a bottom-anchored, full-width share sheet with three option rows. initEvent makes each row
 * visible and clickable only when its callback was set before the dialog was first shown. The ll_1
 * and ll_2 rows also need the global isShareWx flag to be true at that moment, while ll_3 needs
 * only its callback. Outside taps do not dismiss the sheet, and a row click dismisses it and then
 * runs that row's callback.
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
import com.britetia.global.isShareWx

class SharePublishPicDialog(@JvmField var context: Context) : Dialog(context, R.style.CustomDialog) {

    private var onShareWxCallBack: OnShareWxCallBack? = null
    private var onShareCircleCallBack: OnShareCircleCallBack? = null
    private var onSharePicCallBack: OnSharePicCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_share_pic)
        // With outside taps ignored, the sheet closes through tv_close, a row click or the back
        // key.
        setCanceledOnTouchOutside(false)
        initEvent()
        //设置window背景
        val w = window
        w!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        //设置window宽度
        val lp = w.attributes
        // This is the full screen width in pixels, for example 1080 on a 1080-pixel-wide display.
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        w.attributes = lp
    }

    private fun initEvent() {
        // Row ids here differ from the five-row sheets: the circle callback is on ll_2 and the pic
        // callback is on ll_3.
        if (onShareWxCallBack != null && isShareWx) {
            findViewById<View>(R.id.ll_1).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_1).setOnClickListener {
                dismiss()
                onShareWxCallBack!!.shareCallBack()
            }
        }
        if (onShareCircleCallBack != null && isShareWx) {
            findViewById<View>(R.id.ll_2).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_2).setOnClickListener {
                dismiss()
                onShareCircleCallBack!!.shareCallBack()
            }
        }
        if (onSharePicCallBack != null) {
            findViewById<View>(R.id.ll_3).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_3).setOnClickListener {
                dismiss()
                onSharePicCallBack!!.shareCallBack()
            }
        }
        findViewById<View>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each setter only stores the reference, so a change made after onCreate has no effect on the
     * rows.
     */
    fun setOnShareWxCallBack(onShareCallBack: OnShareWxCallBack?) {
        onShareWxCallBack = onShareCallBack
    }

    fun setOnShareCircleCallBack(onShareCallBack: OnShareCircleCallBack?) {
        onShareCircleCallBack = onShareCallBack
    }

    fun setOnSharePicCallBack(onShareCallBack: OnSharePicCallBack?) {
        onSharePicCallBack = onShareCallBack
    }

    interface OnShareWxCallBack {
        fun shareCallBack()
    }

    interface OnShareCircleCallBack {
        fun shareCallBack()
    }

    interface OnSharePicCallBack {
        fun shareCallBack()
    }
}
