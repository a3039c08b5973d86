/*
 * Shows a full-width dialog docked to the bottom of the screen, with three choice rows and a
 * cancel view. Picking a row dismisses the dialog and passes the matching TYPE_WISH_FLAG constant
 * to the listener given to show. The layout and click wiring are built once in the constructor, so
 * the views exist before any show call.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.britetia.R
import com.britetia.global.TYPE_WISH_FLAG1
import com.britetia.global.TYPE_WISH_FLAG2
import com.britetia.global.TYPE_WISH_FLAG3
import com.britetia.minterface.OnDialogClickListener

/**
 * description : 意愿类型选择
 */
class ActivityWishTypeDialog(context: Context): Dialog(context), View.OnClickListener {

    /**
     * Set only by show(listener). If the inherited no-argument show() is used it stays null, and a
     * row tap just dismisses the dialog.
     */
    private var dialogClickListener: OnDialogClickListener? = null

    init {
        initalize()
    }

    override fun onClick(v: View) {
        // Each branch looks its view up again and matches the clicked view by identity. A click on
        // a view not listed here does nothing.
        when (v) {
            findViewById<LinearLayout>(R.id.llWish1) -> {
                dismiss()
                dialogClickListener?.onClick(TYPE_WISH_FLAG1)
            }
            findViewById<LinearLayout>(R.id.llWish2) -> {
                dismiss()
                dialogClickListener?.onClick(TYPE_WISH_FLAG2)
            }
            findViewById<LinearLayout>(R.id.llWish3) -> {
                dismiss()
                dialogClickListener?.onClick(TYPE_WISH_FLAG3)
            }
            findViewById<View>(R.id.vCancel) -> {
                //取消
                dismiss()
            }
        }
    }

    private fun initalize() {
        // This must come before setContentView, because window features can no longer be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_activity_wish)
        initWindow()

        findViewById<LinearLayout>(R.id.llWish1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llWish2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llWish3).setOnClickListener(this)
        findViewById<View>(R.id.vCancel).setOnClickListener(this)
    }

    private fun initWindow() {
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val params = window!!.attributes
        // Stretches the window to the full screen width in pixels (for example 1080 on a
        // 1080-pixel-wide display) and docks it to the bottom edge.
        params.width = context.resources.displayMetrics.widthPixels
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
    }

    fun show(clickListener: OnDialogClickListener) {
        dialogClickListener = clickListener
        super.show()
    }

}
