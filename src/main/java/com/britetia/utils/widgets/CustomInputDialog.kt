/*
 * Builds a centered, full-width input dialog with cancel and OK buttons. All setup happens in the
 * constructor through initalize, so the views exist before show is called. show(listener) stores
 * the listener and then displays the dialog. Both buttons route through onClick, which passes each
 * click through the fast-click guard in clickOnce before clickBody decides what to do. OK
 * dismisses first and then hands the trimmed text of the input field to the listener.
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
import android.widget.EditText
import android.widget.TextView
import com.britetia.Aspect.FastClickBlockAspect
import com.britetia.R
import com.britetia.minterface.OnDialogClickListener
import org.jetbrains.annotations.NotNull

class CustomInputDialog(@NotNull context: Context) : Dialog(context), View.OnClickListener {

    /**
     * Null until show(listener) is called. A plain show() leaves it null or keeps the previous
     * listener; when it is null, OK only dismisses.
     */
    private var dialogClickListener: OnDialogClickListener? = null

    init {
        initalize()
    }

    override fun onClick(@NotNull v: View) {
        clickOnce(v) { clickBody(v) }
    }

    private fun initalize() {
        // Must come before setContentView, because a window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_custom_input)

        initWindow()

        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener(this)
        val tvOk = findViewById<TextView>(R.id.tvOk)
        tvOk.setOnClickListener(this)
    }

    private fun initWindow() {
        window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // The width in pixels equals the display width, so the window spans the screen
            // horizontally while staying vertically centered.
            val params = attributes //获取属性
            params.width = context.resources.displayMetrics.widthPixels //修改宽度
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    fun show(@NotNull clickListener: OnDialogClickListener) {
        this.dialogClickListener = clickListener
        super.show()
    }

    /** Runs [body] unless the same view is clicked again within the aspect's minimum click delay. */
    private fun clickOnce(view: View, body: () -> Unit) {
        val aspect = FastClickBlockAspect.aspectOf()
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = FastClickBlockAspect.getLastClickTime(aspect)
        val minClickDelayTime = FastClickBlockAspect.getMinClickDelayTime(aspect)
        // Once the minimum delay has passed, any click runs. Within the delay, only a click on a
        // view other than the last recorded one runs, and that click also restarts the timer.
        if (currentTimeMillis - lastClickTime > minClickDelayTime) {
            body()
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis)
            FastClickBlockAspect.setLastView(aspect, view)
        } else {
            val lastView = FastClickBlockAspect.getLastView(aspect)
            if (lastView == null || lastView !== view) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis)
                FastClickBlockAspect.setLastView(aspect, view)
                body()
            }
        }
    }

    /**
     * Matches views by looking them up again and comparing them with the clicked one. Any other
     * view is ignored.
     */
    private fun clickBody(@NotNull v: View) {
        if (v == findViewById<TextView>(R.id.tvCancel)) {
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tvOk)) {
            // Because it dismisses before the callback, the listener runs with the dialog already
            // closed, while the field's text is still read from the view.
            dismiss()
            dialogClickListener?.apply {
                onClick(findViewById<EditText>(R.id.et).text.toString().trim())
            }
        }
    }

}
