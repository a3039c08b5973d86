/*
 * Bottom-docked dialog offering up to five action rows plus a close control. A row is shown and
 * wired only if its callback was registered through the matching setter. Rows are decided in
 * onCreate, which Dialog runs on the first show, so a setter called after that never reveals or
 * wires its row. Each row click dismisses the dialog and then calls that row's shareCallBack.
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

/**
 * The context is kept as a JVM field so Java callers can read it directly.
 */
open class AddressListDialog(@JvmField var context: Context) :
    Dialog(context, R.style.CustomDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_address_list)

        // Runs right after setContentView so that the row views can be found. The window setup
        // below does not depend on it.
        initEvent()

        window!!.run {
            setBackgroundDrawable(ColorDrawable(0))
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            val params: WindowManager.LayoutParams = attributes
            // Uses the full screen width in pixels with bottom gravity, so the dialog spans the
            // bottom edge of the display.
            params.width = context.resources.displayMetrics.widthPixels
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    private fun initEvent() {
        // A null callback leaves ll_1 as the layout defines it, with no click listener. Rows 2 to
        // 5 follow the same rule.
        if (onShare1CallBack != null) {
            findViewById<View>(R.id.ll_1).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_1).setOnClickListener {
                dismiss()
                onShare1CallBack!!.shareCallBack()
            }
        }
        if (onShare2CallBack != null) {
            findViewById<View>(R.id.ll_2).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_2).setOnClickListener {
                dismiss()
                onShare2CallBack!!.shareCallBack()
            }
        }
        if (onShare3CallBack != null) {
            findViewById<View>(R.id.ll_3).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_3).setOnClickListener {
                dismiss()
                onShare3CallBack!!.shareCallBack()
            }
        }
        if (onShare4CallBack != null) {
            findViewById<View>(R.id.ll_4).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_4).setOnClickListener {
                dismiss()
                onShare4CallBack!!.shareCallBack()
            }
        }
        if (onShare5CallBack != null) {
            findViewById<View>(R.id.ll_5).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_5).setOnClickListener {
                dismiss()
                onShare5CallBack!!.shareCallBack()
            }
        }
        // Close only dismisses the dialog and calls no callback.
        findViewById<View>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Checked for null once in initEvent but read again at click time. Replacing it after the
     * first show changes which callback runs, but setting it only after the first show never wires
     * the row.
     */
    private var onShare1CallBack: OnShare1CallBack? = null

    fun setOnShare1CallBack(onShare1CallBack: OnShare1CallBack?) {
        this.onShare1CallBack = onShare1CallBack
    }

    interface OnShare1CallBack {
        fun shareCallBack()
    }

    private var onShare2CallBack: OnShare2CallBack? = null

    fun setOnShare2CallBack(onShare2CallBack: OnShare2CallBack?) {
        this.onShare2CallBack = onShare2CallBack
    }

    interface OnShare2CallBack {
        fun shareCallBack()
    }

    private var onShare3CallBack: OnShare3CallBack? = null

    fun setOnShare3CallBack(onShare3CallBack: OnShare3CallBack?) {
        this.onShare3CallBack = onShare3CallBack
    }

    interface OnShare3CallBack {
        fun shareCallBack()
    }

    private var onShare4CallBack: OnShare4CallBack? = null

    fun setOnShare4CallBack(onShare4CallBack: OnShare4CallBack?) {
        this.onShare4CallBack = onShare4CallBack
    }

    interface OnShare4CallBack {
        fun shareCallBack()
    }

    private var onShare5CallBack: OnShare5CallBack? = null

    fun setOnShare5CallBack(onShare5CallBack: OnShare5CallBack?) {
        this.onShare5CallBack = onShare5CallBack
    }

    interface OnShare5CallBack {
        fun shareCallBack()
    }
}
