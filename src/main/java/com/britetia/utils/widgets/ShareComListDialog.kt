/*
 * Builds a bottom-anchored, full-width share sheet with five option rows, each bound to an
 * optional callback, and with its first two text views showing the strings passed to the
 * constructor. Callers pick a constructor, register callbacks through the setters and then show
 * the dialog. onCreate inflates the layout, fills the texts and wires the rows in initEvent. Rows
 * are wired only once, in onCreate, so every setter and constructor string must be in place before
 * the dialog is first shown. Tapping a wired row dismisses the dialog and then runs that row's
 * callback, while the close view only dismisses.
 */
package com.britetia.utils.widgets

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.britetia.R

class ShareComListDialog : AlertDialog {

    private var context: Context? = null
    private var str1: String? = null
    private var str2: String? = null
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView
    private lateinit var tv4: TextView
    private lateinit var tv5: TextView
    private var onShare1CallBack: OnShare1CallBack? = null
    private var onShare2CallBack: OnShare2CallBack? = null
    private var onShare3CallBack: OnShare3CallBack? = null
    private var onShare4CallBack: OnShare4CallBack? = null
    private var onShare5CallBack: OnShare5CallBack? = null

    constructor(context: Context) : super(context, R.style.CustomDialog) {
        this.context = context
    }

    /**
     * The one- and two-string constructors differ only in which of str1 and str2 they set, and any
     * string left out stays null.
     */
    constructor(context: Context, str1: String?) : super(context, R.style.CustomDialog) {
        this.context = context
        this.str1 = str1
    }

    constructor(context: Context, str1: String?, str2: String?) : super(context, R.style.CustomDialog) {
        this.context = context
        this.str1 = str1
        this.str2 = str2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_com_list_share)
        tv1 = findViewById(R.id.tv_1)
        tv2 = findViewById(R.id.tv_2)
        tv3 = findViewById(R.id.tv_3)
        tv4 = findViewById(R.id.tv_4)
        tv5 = findViewById(R.id.tv_5)
        // A null str1 or str2 leaves its text view empty, since TextView treats null text as
        // empty.
        tv1.text = str1
        tv2.text = str2
        // Rows are wired from the callback fields as they stand at this moment, so a setter called
        // after this point neither reveals nor binds its row.
        initEvent()
        //设置window背景
        window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        //设置window宽度
        val lp = window!!.attributes
        // Width is the full screen width in pixels, so on a 1080-pixel-wide display lp.width
        // becomes 1080. With BOTTOM gravity, the sheet then spans the screen's lower edge.
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        window!!.attributes = lp
    }

    private fun initEvent() {
        // Each of the five blocks keeps one rule: a row becomes visible and clickable only when
        // its callback is non-null, and otherwise its visibility is left as the layout sets it.
        if (onShare1CallBack != null) {
            findViewById<View>(R.id.ll_1).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_1).setOnClickListener {
                // dismiss() comes before the callback, so the sheet is already closing when the
                // callback's work starts.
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
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }

    /**
     * Each setter only stores the reference, and passing null before the dialog is shown keeps
     * that row unbound.
     */
    fun setOnShare1CallBack(onShareCallBack: OnShare1CallBack?) {
        this.onShare1CallBack = onShareCallBack
    }

    fun setOnShare2CallBack(onShareCallBack: OnShare2CallBack?) {
        this.onShare2CallBack = onShareCallBack
    }

    fun setOnShare3CallBack(onShareCallBack: OnShare3CallBack?) {
        this.onShare3CallBack = onShareCallBack
    }

    fun setOnShare4CallBack(onShareCallBack: OnShare4CallBack?) {
        this.onShare4CallBack = onShareCallBack
    }

    fun setOnShare5CallBack(onShareCallBack: OnShare5CallBack?) {
        this.onShare5CallBack = onShareCallBack
    }

    interface OnShare1CallBack {
        fun shareCallBack()
    }

    interface OnShare2CallBack {
        fun shareCallBack()
    }

    interface OnShare3CallBack {
        fun shareCallBack()
    }

    interface OnShare4CallBack {
        fun shareCallBack()
    }

    interface OnShare5CallBack {
        fun shareCallBack()
    }
}
