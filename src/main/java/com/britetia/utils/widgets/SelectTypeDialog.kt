/*
 * Presents a bottom-anchored, full-width dialog built from layout_dialog_select_type and lets the
 * user choose camera or photo, or cancel. The constructor requests no title, sets the content,
 * sizes the window and wires the three buttons. Callers pass their callback through
 * show(clickListener), which must be stored before the dialog is visible. Each tap dismisses the
 * dialog, then notifies the listener for camera and photo only.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.britetia.R
import kotlinx.android.synthetic.main.layout_dialog_select_type.*

class SelectTypeDialog(context: Context) : Dialog(context), View.OnClickListener{

    // Null when the plain inherited show() was used; camera and photo then only close the dialog.
    private var dialogClickListener:OnDialogClickListener? = null
    init {
        initalize()
    }

    override fun onClick(v: View) {
        when (v) {
            btnCamera -> {
                dismiss()

                if(dialogClickListener != null) {
                    dialogClickListener?.onBtnCameraClick()
                }
            }
            btnPhoto -> {
                dismiss()

                if(dialogClickListener != null) {
                    dialogClickListener?.onBtnPhotoClick()
                }
            }
            // Cancel sends no callback, so the listener cannot tell cancel apart from any other
            // dismissal.
            btnCancel -> {
                dismiss()
            }
        }
    }

    private fun initalize() {
        // Required before setContentView, or the platform throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_select_type)

        initWindow()

        // The synthetic button lookups depend on the content view already being set.
        btnCamera.setOnClickListener(this)
        btnPhoto.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
    }

    private fun initWindow() {
        val window = this.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val params = window.attributes
        // Uses the display width in pixels, so the dialog spans the whole screen width. Bottom
        // gravity docks it at the lower edge.
        params.width = context.resources.displayMetrics.widthPixels
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }

    interface OnDialogClickListener{
        fun onBtnCameraClick()
        fun onBtnPhotoClick()
    }

    fun show(clickListener:OnDialogClickListener) {
        this.dialogClickListener = clickListener
        super.show()
    }
}
