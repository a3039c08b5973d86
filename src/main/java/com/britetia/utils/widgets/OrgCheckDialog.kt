/*
 * Shows a title-less, screen-wide, centered dialog with cancel, look and report actions.
 * Construction inflates the layout and wires all three views to onClick, and show(listener) stores
 * the callback before displaying. Each action dismisses first; look and report then pass their
 * type constant to the stored listener, which is skipped if show was called without one.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.britetia.R
import com.britetia.global.TYPE_ORG_CHECK_LOOK
import com.britetia.global.TYPE_ORG_CHECK_REPORT
import com.britetia.minterface.OnDialogClickListener
import kotlinx.android.synthetic.main.layout_dialog_org_check.*

class OrgCheckDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var dialogClickListener: OnDialogClickListener? = null

    init {
        initalize()
    }

    private fun initalize() {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_org_check)
        initWindow()
        tvCancle.setOnClickListener(this)
        tvLook.setOnClickListener(this)
        tvReport.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The clicked view is matched against the layout's views by equality, which for views is
        // identity.
        when (v) {
            tvCancle -> dismiss()
            tvLook -> {
                dismiss()
                dialogClickListener?.onClick(TYPE_ORG_CHECK_LOOK)
            }
            tvReport -> {
                dismiss()
                dialogClickListener?.onClick(TYPE_ORG_CHECK_REPORT)
            }
        }
    }

    /**
     * 初始化dialogwindow
     */
    private fun initWindow() {
        val currentWindow = window!!
        currentWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        currentWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val layoutParams = currentWindow.attributes
        val dm = context.resources.displayMetrics
        // The width is the full screen width in pixels, and the transparent background leaves only
        // the layout's own drawing visible.
        layoutParams.width = dm.widthPixels
        layoutParams.gravity = Gravity.CENTER
        currentWindow.attributes = layoutParams
    }

    fun show(clickListener: OnDialogClickListener) {
        dialogClickListener = clickListener
        super.show()
    }

}
