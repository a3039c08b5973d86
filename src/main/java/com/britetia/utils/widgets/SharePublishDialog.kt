/*
 * Shows a bottom-anchored, full-width share sheet with up to five option rows, each tied to an
 * optional callback and, for some rows, to a global share flag. Callers register callbacks through
 * the setters and then show the dialog. onCreate inflates the layout and calls initEvent, which
 * reads the callbacks and the flags isShareWx, isShareWW and isShareDD once. A row is made visible
 * and clickable only when its callback is set and its flag, if it has one, is true, so later
 * changes to either are not picked up. A click dismisses the dialog and then runs that row's
 * callback.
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
import com.britetia.global.isShareDD
import com.britetia.global.isShareWW
import com.britetia.global.isShareWx

class SharePublishDialog(@JvmField var context: Context) : Dialog(context, R.style.CustomDialog) {

    private var onShareWxCallBack: OnShareWxCallBack? = null
    private var onShareYqlwCallBack: OnShareYqlwCallBack? = null
    private var onShareCircleCallBack: OnShareCircleCallBack? = null
    private var onShareWeWorkCallBack: OnShareWeWorkCallBack? = null
    private var onShareDDCallBack: OnShareDDCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_share)
        initEvent()
        //设置window背景
        window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        //设置window宽度
        val lp = window!!.attributes
        // This is the full screen width in pixels, for example 720 on a 720-pixel-wide screen, and
        // with BOTTOM gravity it pins the sheet along the lower edge.
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        window!!.attributes = lp
    }

    private fun initEvent() {
        // The ll_1 and ll_3 rows both depend on isShareWx, so when that flag is false neither row
        // shows, even with its callback set.
        if (onShareWxCallBack != null && isShareWx) {
            findViewById<View>(R.id.ll_1).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_1).setOnClickListener {
                dismiss()
                onShareWxCallBack!!.shareCallBack()
            }
        }
        if (onShareCircleCallBack != null && isShareWx) {
            findViewById<View>(R.id.ll_3).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_3).setOnClickListener {
                dismiss()
                onShareCircleCallBack!!.shareCallBack()
            }
        }
        // ll_2 has no global flag, so a non-null callback alone shows it.
        if (onShareYqlwCallBack != null) {
            findViewById<View>(R.id.ll_2).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_2).setOnClickListener {
                dismiss()
                onShareYqlwCallBack!!.shareCallBack()
            }
        }
        // Besides their callbacks, ll_4 needs isShareWW and ll_5 needs isShareDD.
        if (onShareWeWorkCallBack != null && isShareWW) {
            findViewById<View>(R.id.ll_4).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_4).setOnClickListener {
                dismiss()
                onShareWeWorkCallBack!!.shareCallBack()
            }
        }
        if (onShareDDCallBack != null && isShareDD) {
            findViewById<View>(R.id.ll_5).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_5).setOnClickListener {
                dismiss()
                onShareDDCallBack!!.shareCallBack()
            }
        }
        // The close view is always wired and only dismisses, so no callback runs.
        findViewById<View>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each setter only stores the reference, so it must run before the first show for its row to
     * appear.
     */
    fun setOnShareWxCallBack(onShareCallBack: OnShareWxCallBack?) {
        onShareWxCallBack = onShareCallBack
    }

    fun setOnShareYqlwCallBack(onShareCallBack: OnShareYqlwCallBack?) {
        onShareYqlwCallBack = onShareCallBack
    }

    fun setOnShareCircleCallBack(onShareCallBack: OnShareCircleCallBack?) {
        onShareCircleCallBack = onShareCallBack
    }

    fun setOnShareWeWorkCallBack(onShareCallBack: OnShareWeWorkCallBack?) {
        onShareWeWorkCallBack = onShareCallBack
    }

    fun setOnShareDDCallBack(onShareCallBack: OnShareDDCallBack?) {
        onShareDDCallBack = onShareCallBack
    }

    interface OnShareWxCallBack {
        fun shareCallBack()
    }

    interface OnShareYqlwCallBack {
        fun shareCallBack()
    }

    interface OnShareCircleCallBack {
        fun shareCallBack()
    }

    interface OnShareWeWorkCallBack {
        fun shareCallBack()
    }

    interface OnShareDDCallBack {
        fun shareCallBack()
    }
}
