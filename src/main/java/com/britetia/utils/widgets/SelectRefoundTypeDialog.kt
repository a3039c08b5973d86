/*
 * Builds a title-less dialog with camera, photo and cancel buttons, pinned to the bottom of the
 * screen at full display width. All setup runs in the constructor. show(clickListener) stores the
 * callback and then displays the dialog. Every button dismisses the dialog first; camera and photo
 * then pass the choice to the stored listener.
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

class SelectRefoundTypeDialog(context: Context) : Dialog(context), View.OnClickListener{

    // Stays null if the inherited no-argument show() is used, so camera and photo taps then only
    // dismiss. A listener is kept across later shows until show(clickListener) replaces it.
    private var dialogClickListener:SelectRefoundTypeDialog.OnDialogClickListener? = null

    init {
        initalize()
    }

    override fun onClick(v: View) {
        when (v) {
            btnCamera -> {
                // Dismissing before the callback means the dialog is already closing when the
                // listener reacts.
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
            btnCancel -> {
                dismiss()
            }
        }
    }

    private fun initalize() {
        // Must run before setContentView, because the platform rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_select_type)

        initWindow()

        // The synthetic btn* properties look up views in the content set above, so listeners can
        // only be attached after setContentView.
        btnCamera.setOnClickListener(this)
        btnPhoto.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
    }

    private fun initWindow() {
        val window = this.window!!
        // Colour 0 is fully transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val params = window.attributes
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
