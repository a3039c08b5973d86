/*
 * Refund-amount dialog: a centred window with a text field limited to two decimal places, a cancel
 * button and an OK button that checks the amount before passing it on. The layout is built in the
 * constructor, so show(memberNum, enrollment, money, listener) can fill the header labels and
 * record the upper limit before displaying the dialog. OK accepts only amounts above zero and not
 * above that limit, and delivers the trimmed text to the OnDialogClickListener after dismissing.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.britetia.R
import com.britetia.global.showToast
import com.britetia.minterface.OnDialogClickListener
import com.britetia.utils.MoneyInputFilter

class DrawbackDialog constructor(context: Context) : Dialog(context), View.OnClickListener {

    private var dialogClickListener: OnDialogClickListener? = null
    /**
     * Upper limit for the refund, set by show; it stays 0.0 if the plain Dialog show() is used, in
     * which case every positive amount counts as too large.
     */
    private var money  = 0.0

    init {
        initalize()
    }

    private fun initalize() {
        //设置标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置对话框引用布局
        setContentView(R.layout.layout_dialog_drawback)
        initWindow()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvOk).setOnClickListener(this)

        //限制输入两位小数
        val moneyInputFilter = MoneyInputFilter()
        moneyInputFilter.decimalLength = 2
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = moneyInputFilter
        val et = findViewById<EditText>(R.id.et)
        et.filters = filters
    }

    private fun initWindow() {
        val dialogWindow = window
        dialogWindow!!.let {
            // 去掉Dialog顶部的白线
            it.setBackgroundDrawable(ColorDrawable(0x000000))
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            val lp = it.attributes
            lp.width = context.resources.displayMetrics.widthPixels
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }
    }

    /**
     * Buttons are told apart by comparing the clicked view with a fresh lookup of each id.
     */
    override fun onClick(v: View) {
        when {
            v == findViewById<TextView>(R.id.tvCancel) -> {
                dismiss()
            }
            v == findViewById<TextView>(R.id.tvOk) -> {

                try {
                    // A lone "." is cleared first, so it reaches the empty-input toast below
                    // instead of being parsed.
                    if (findViewById<EditText>(R.id.et).text.toString()=="."){
                        findViewById<EditText>(R.id.et).setText("")
                    }

                    if (findViewById<EditText>(R.id.et).text.toString().isEmpty()) {
                        showToast("退款金额不能为空")
                        return
                    }

                    // Worked case with money 50.0: "0" gives the invalid-amount toast, "60" gives
                    // the over-limit toast, while "50" and "12.5" pass.
                    if (findViewById<EditText>(R.id.et).text.toString().trim().toDouble() <= 0) {
                        showToast("请填写有效的退款金额")
                        return
                    } else if (findViewById<EditText>(R.id.et).text.toString().trim().toDouble() >money) {
                        showToast("退款金额不能超过$money")
                        return
                    }
                }catch (e:Exception){
                    return
                }
                this.dismiss()
                // The listener receives the trimmed text, not the parsed number; if no listener
                // was passed, the call is skipped.
                dialogClickListener?.onClick(findViewById<EditText>(R.id.et).text.toString().trim())
            }
        }
    }

    fun show(memberNum: Int, enrollment: Int, money:Double,  clickListener: OnDialogClickListener) {
        this.money=money
        // With memberNum 1 the header shows the enrollment count and the label below switches to a
        // per-person amount; otherwise it shows memberNum itself and leaves that label as the
        // layout sets it.
        if (memberNum==1){
            findViewById<TextView>(R.id.tvMemberNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMemberNum).text = "您本次退款${enrollment}人"
            findViewById<TextView>(R.id.tvNumDes).text = "每人退款金额"
        }else{
            findViewById<TextView>(R.id.tvMemberNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMemberNum).text = "您本次退款${memberNum}人"
        }
        this.dialogClickListener = clickListener
        super.show()
    }

}
