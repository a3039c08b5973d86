/*
 * Shows a full-width, bottom-anchored dialog with camera, photo, system and cancel buttons. show()
 * stores the listener and then displays the dialog. Each action button closes the dialog and then
 * calls its matching listener method, while cancel only closes it.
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
import kotlinx.android.synthetic.main.layout_dialog_select_pic.*

class SelectPicDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var dialogClickListener: OnDialogClickListener? = null

    init {
        initalize()
    }

    private fun initalize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_select_pic)
        initWindow()
        btnCamera.setOnClickListener(this)
        btnPhoto.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        btnSystem.setOnClickListener(this)

    }

    // Each action button dismisses before it calls back, so the listener runs after the dialog has
    // already started closing. The null checks skip the callback when no listener has been stored.
    override fun onClick(v: View) {
        if (v == btnSystem) {
            dismiss()
            if (dialogClickListener != null) {
                dialogClickListener!!.onBtnSystemClick()
            }
        } else if (v == btnCamera) {
            dismiss()
            if (dialogClickListener != null) {
                dialogClickListener!!.onBtnCameraClick()
            }
        } else if (v == btnPhoto) {
            dismiss()
            if (dialogClickListener != null) {
                dialogClickListener!!.onBtnPhotoClick()
            }
        } else if (v == btnCancel) {
            dismiss()
        }
    }

    // The transparent background together with the screen-wide width and BOTTOM gravity makes the
    // dialog sit as a strip along the bottom edge. Assigning the attributes back to the window
    // applies these changes.
    private fun initWindow() {
        window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            attributes.run {
                width = context.resources.displayMetrics.widthPixels
                gravity = Gravity.BOTTOM
                window!!.attributes = this
            }
        }
    }

    // The listener stays stored after the dialog is dismissed, until the next call to show
    // replaces it.
    fun show(clickListener: OnDialogClickListener) {
        dialogClickListener = clickListener
        super.show()
    }

    // Holds callbacks for the three action buttons only, because cancel just dismisses.
    interface OnDialogClickListener {
        fun onBtnSystemClick()
        fun onBtnCameraClick()
        fun onBtnPhotoClick()
    }
}
