/*
 * Shows a full-width dialog at the bottom of the screen where the user picks one of two charge
 * types, and type 2 also takes a day count typed into a field. The caller must set the type, the
 * cycle and the callback before the dialog is shown, because onCreate reads them once through
 * initEvent to pick the initial radio button and fill the field. Clicking either row, or focusing
 * the field, updates chargeType. Submit reports type 1 with the stored cycle, or type 2 with the
 * parsed field value after a non-empty check. Row clicks go through clickOnce, which keeps its
 * last-click state in FastClickBlockAspect rather than in the dialog.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import com.britetia.Aspect.FastClickBlockAspect
import com.britetia.R
import com.britetia.global.showToast
import com.britetia.utils.SoftKeyBoardListener
import com.britetia.utils.StringUtil

class CreateCircleNewCostDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var context: Context = context
    /**
     * Starts at 1. Row clicks, field focus and setChargeType change it, and submit reads it to
     * decide which value to report.
     */
    private var chargeType = 1
    /**
     * Used only to fill the day field at creation and as the value reported for type 1. Typing in
     * the field does not change it.
     */
    private var chargeCycle = 0
    private lateinit var edtDay: EditText
    private var onCallBack: OnCallBack? = null

    interface OnCallBack {
        fun onCallBack(onType: Int, onCycle: Int)
    }

    fun setOnCallBack(onCallBack: OnCallBack) {
        this.onCallBack = onCallBack
    }

    /**
     * Takes effect only if called before the dialog is first shown, since initEvent reads
     * chargeType once during onCreate.
     */
    fun setChargeType(onType: Int) {
        chargeType = onType
    }

    fun setChargeCycle(onCycle: Int) {
        chargeCycle = onCycle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_create_circle_new_cost)
        initEvent()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Setting the width to the display width in pixels and the gravity to bottom makes the
        // window span the screen along its lower edge.
        val params = window!!.attributes
        params.width = context.resources.displayMetrics.widthPixels //修改宽度
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
    }

    private fun initEvent() {
        val layout1 = findViewById<LinearLayout>(R.id.ll1)
        val layout2 = findViewById<LinearLayout>(R.id.ll2)
        val rb1 = findViewById<RadioButton>(R.id.rb1)
        val rb2 = findViewById<RadioButton>(R.id.rb2)
        edtDay = findViewById<EditText>(R.id.edtDay)
        edtDay.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Keeps the typed value between 1 and 1000. For example, typing 1500 becomes "1000"
            // with the cursor at the end; that setText re-enters this watcher with 1000, which
            // passes both checks, so the loop stops. A value of 0 is cleared to empty.
            override fun afterTextChanged(editable: Editable?) {
                if (!StringUtil.isEmpty(editable.toString())) {
                    val day = editable.toString().toInt()
                    if (day == 0) {
                        edtDay.setText("")
                    }
                    if (day > 1000) {
                        edtDay.setText("1000")
                        edtDay.setSelection(edtDay.text.toString().length)
                    }
                }
            }
        })
        // Focusing the field alone selects type 2, so tapping the field directly has the same
        // effect on chargeType as clicking the second row.
        edtDay.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            if (b) {
                rb2.isChecked = true
                chargeType = 2
            }
        }

        // Runs after the watcher is attached, so the default cycle of 0 is cleared to an empty
        // field.
        edtDay.setText("$chargeCycle")
        layout1.setOnClickListener {
            clickOnce(it) {
                chargeType = 1
                rb1.isChecked = true
                edtDay.clearFocus()
                SoftKeyBoardListener.hideSoftInput(context, edtDay)
            }
        }
        layout2.setOnClickListener {
            clickOnce(it) {
                chargeType = 2
                rb2.isChecked = true
                // Moves focus and the soft keyboard to the field, and puts the cursor at the end
                // of any existing text.
                edtDay.isFocusable = true
                edtDay.requestFocus()
                SoftKeyBoardListener.showSoftInput(context, edtDay)
                if (!StringUtil.isEmpty(edtDay.text.toString())) {
                    edtDay.setSelection(edtDay.text.toString().length)
                }
            }
        }
        // Mirrors the row click handlers to show the initial selection. For type 2 the field also
        // takes focus, and the focus listener then sets chargeType to 2 again.
        if (chargeType == 1) {
            rb1.isChecked = true
        } else {
            rb2.isChecked = true
            edtDay.isFocusable = true
            edtDay.requestFocus()
            SoftKeyBoardListener.showSoftInput(context, edtDay)
            if (!StringUtil.isEmpty(edtDay.text.toString())) {
                edtDay.setSelection(edtDay.text.toString().length)
            }
        }
        val ivClose = findViewById<View>(R.id.ivClose)
        val tvSubmit = findViewById<View>(R.id.tvSubmit)
        ivClose.setOnClickListener {
            dismiss()
        }
        // The dialog stays open after submit. The callback is dereferenced with !!, so
        // setOnCallBack must be called before submit is clicked.
        tvSubmit.setOnClickListener {
            if (chargeType == 1) {
                onCallBack!!.onCallBack(chargeType, chargeCycle)
            } else {
                if (isCheckData()) {
                    onCallBack!!.onCallBack(chargeType, edtDay.text.toString().trim().toInt())
                }
            }
        }
    }

    /** Runs [body] unless the same view is clicked again within the aspect's minimum click delay. */
    private fun clickOnce(view: View, body: () -> Unit) {
        val aspect = FastClickBlockAspect.aspectOf()
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = FastClickBlockAspect.getLastClickTime(aspect)
        val minClickDelayTime = FastClickBlockAspect.getMinClickDelayTime(aspect)
        // For example, with a 500 ms minimum delay and a last click at 0, a click on view A at
        // 1000 runs. A again at 1200 is dropped. A click on view B at 1300 runs because it is a
        // different view, and B becomes the last view.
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
     * Rejects only a blank field and shows a toast. The text watcher handles the range limits.
     */
    private fun isCheckData(): Boolean {
        if (edtDay.text.toString().trim().length < 1) {
            "请输入天数".showToast()
            return false
        }
        return true
    }

}
