/*
 * Shows a bottom-anchored, full-width share sheet with six optional rows, and exposes its
 * ImageView so callers can fill it from a url or with a bundled drawable. Callers set the
 * callbacks, show the dialog, and only then call getShareView or getShareViewInt, because
 * ivShareView is assigned in onCreate. initEvent runs once from onCreate and reveals a row only
 * when its callback is set. Rows ll_1, ll_3, ll_4 and ll_5 also need their matching global flag to
 * be true. Touches outside the sheet do not dismiss it, and a row click dismisses the sheet and
 * then runs that row's callback.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.britetia.R
import com.britetia.global.isShareDD
import com.britetia.global.isShareWW
import com.britetia.global.isShareWx
import com.britetia.global.showImg

class SharePublishNewDialog(@JvmField var context: Context) : Dialog(context, R.style.CustomDialog) {

    /**
     * This is lateinit, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException, which is why both getters depend on the dialog having
     * been shown.
     */
    lateinit var ivShareView: ImageView

    private var onShareWxCallBack: OnShareWxCallBack? = null
    private var onShareYqlwCallBack: OnShareYqlwCallBack? = null
    private var onShareCircleCallBack: OnShareCircleCallBack? = null
    private var onShareWeWorkCallBack: OnShareWeWorkCallBack? = null
    private var onShareDDCallBack: OnShareDDCallBack? = null
    private var onSharePicCallBack: OnSharePicCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_share_new)
        // Outside taps no longer close the sheet, so it ends through the close view, a row click
        // or the back key.
        setCanceledOnTouchOutside(false)
        initEvent()
        //设置window背景
        val w = window
        // The view is looked up after initEvent runs, but the row wiring never touches it, so the
        // order between the two does not matter.
        ivShareView = findViewById(R.id.ivShareView)
        w!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        //设置window宽度
        val lp = w.attributes
        // On a 1440-pixel-wide screen, lp.width becomes 1440, and with BOTTOM gravity the sheet
        // spans the bottom edge.
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        w.attributes = lp
    }

    /**
     * Hands the url and the ImageView to showImg, then returns that same view to the caller.
     */
    fun getShareView(url: String): View {
        showImg(url, ivShareView)
        return ivShareView
    }

    /**
     * Sets the bundled ic_launcher_yqlw drawable in place of a url image and returns the same
     * ImageView.
     */
    fun getShareViewInt(): View {
        ivShareView.setImageResource(R.drawable.ic_launcher_yqlw)
        return ivShareView
    }

    private fun initEvent() {
        // ll_1 and ll_3 share the isShareWx flag, ll_4 needs isShareWW and ll_5 needs isShareDD,
        // while ll_2 and ll_6 need only their callbacks.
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
        if (onShareYqlwCallBack != null) {
            findViewById<View>(R.id.ll_2).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_2).setOnClickListener {
                dismiss()
                onShareYqlwCallBack!!.shareCallBack()
            }
        }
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
        if (onSharePicCallBack != null) {
            findViewById<View>(R.id.ll_6).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_6).setOnClickListener {
                dismiss()
                onSharePicCallBack!!.shareCallBack()
            }
        }
        findViewById<View>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
    }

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

    /**
     * Like the other setters, this only stores the reference, so it must run before the first show
     * for ll_6 to appear.
     */
    fun setOnSharePicCallBack(onShareCallBack: OnSharePicCallBack?) {
        onSharePicCallBack = onShareCallBack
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

    interface OnSharePicCallBack {
        fun shareCallBack()
    }
}
