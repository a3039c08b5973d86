/*
 * Shows a dialog from layout_dialog_select_video with camera, photo and cancel buttons, docked at
 * the bottom and as wide as the display. Construction does all the setup. show(clickListener)
 * records the callback and only then calls the platform show. A tap always dismisses the dialog;
 * camera and photo also notify the recorded listener, and cancel does nothing more.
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
import kotlinx.android.synthetic.main.layout_dialog_select_video.*

class SelectVideoDialog(context: Context) : Dialog(context), View.OnClickListener{

    // Set only by show(clickListener); remains null, and taps only dismiss, if the inherited
    // show() is called instead.
    private var dialogClickListener: OnDialogClickListener? = null
    init {
        initalize()
    }

    override fun onClick(v: View) {
        when (v) {
            // Dismiss comes before the callback, so the listener runs while the dialog is closing.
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
            btnCancel -> {
                dismiss()
            }
        }
    }

    private fun initalize() {
        // Must precede setContentView, since feature requests fail once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_select_video)

        initWindow()

        // These synthetic properties resolve only after the layout above is set.
        btnCamera.setOnClickListener(this)
        btnPhoto.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
    }

    private fun initWindow() {
        val window = this.window!!
        // Transparent colour 0 lets the layout's own background show. The keyboard starts hidden,
        // and the window pans rather than resizes.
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
