/*
 * A bottom-anchored dialog lets the user pick one of four cost options (rbAa, rbQk, rbNone,
 * rbVoluntarily), checks what was typed, and passes a type code plus text to a listener.
 * Construction runs initalize, which inflates the layout, sizes the window and preselects or
 * prefills from moneyTypeNum, money and isUpdate. It also wires radio, touch, focus and text
 * listeners that each uncheck the other buttons by hand and clear the field that no longer
 * applies. Callers should open it through show(listener), because tvOk dismisses and then hands
 * (type, money) to that listener.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.britetia.R
import com.britetia.global.showToast
import com.britetia.utils.StringUtil
import kotlinx.android.synthetic.main.layout_dialog_money_type.*
import java.util.regex.Pattern

/**
 * moneyTypeNum picks the starting option (1, 2, 3, and 4 or 7), money is the prefill text,
 * isUpdate switches to the edit-mode blocks in initalize, and an atvType of "8" hides llQk.
 */
class MoneyTypeDialog constructor(
    context: Context,
    val moneyTypeNum: Int,
    val money: String,
    val isUpdate: Boolean,
    val atvType: String
) : Dialog(context), View.OnClickListener {

    /**
     * This is set only by show(listener); if plain show() is used it stays null and tvOk just
     * dismisses.
     */
    private var dialogClickListener: OnMoneyTypeDialogClickListener? = null

    init {
        // This runs during construction, so the layout, views and listeners exist before show is
        // called.
        initalize()
    }

    override fun onClick(v: View) {
        when (v) {
            tvCancel -> {//取消
                dismiss()
            }
            tvOk -> {//确定
                // With nothing checked the dialog stays open and no callback fires.
                if (!rbAa.isChecked && !rbQk.isChecked && !rbNone.isChecked && !rbVoluntarily.isChecked) {//未选择费用类型
                    showToast("请选择一项")
                    return
                }
                when {
                    rbAa.isChecked -> {//AA价格
                        when {
                            etAa.text.toString().trim().isEmpty() -> {
                                showToast("请输入费用")
                                return
                            }
                            else -> try {
                                val aaMoney = etAa.text.toString().trim()
                                // A leading dot such as ".5" is rejected before parsing.
                                if (aaMoney.indexOf(".") == 0) {
                                    showToast("请输入正确的费用")
                                    return
                                }
                                // This allows at most two digits after the dot: "12.345" gives 6 -
                                // 2 = 4 > 3 and is rejected, while "12.34" gives 3 and passes.
                                if (aaMoney.contains(".") && aaMoney.length - aaMoney.indexOf(".") > 3) {
                                    showToast("小数点后最多两位数字")
                                    return
                                }
                                if (etAa.text.toString().trim().toDouble() <= 0) {
                                    showToast("费用必须大于0")
                                    return
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showToast("请输入正确的费用")
                                return
                            }
                        }
                    }
                }
                when {
                    // For rbQk the only check is that etQk is not blank.
                    rbQk.isChecked -> {//请客人
                        when {
                            etQk.text.toString().trim().isEmpty() -> {
                                showToast("请输入请客人")
                                return
                            }
                        }
                    }
                }
                // This local shadows the constructor property money. Codes 1, 2, 3 and 7 are the
                // only values sent to the listener; 4 is accepted on input but never sent.
                var money = ""//钱
                var type = -1//类型 1 AA  2 请客 3 自已 7 自愿
                when {
                    rbAa.isChecked -> {//AA价格
                        money = etAa.text.toString().trim()
                        type = 1
                    }
                    rbQk.isChecked -> {//请客人
                        money = etQk.text.toString().trim()
                        type = 2
                    }
                    rbNone.isChecked -> {//自已
                        money = ""
                        type = 3
                    }
                    rbVoluntarily.isChecked -> {//自愿
                        money = ""
                        type = 7
                    }
                }
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed.
                this.dismiss()
                dialogClickListener?.onItemClick(type, money)
            }
        }
    }

    private fun initalize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.layout_dialog_money_type)

        initWindow()
        tvCancel.setOnClickListener(this)
        tvOk.setOnClickListener(this)
        // Keyboard input is limited to digits and a decimal point; the TextWatcher below does the
        // finer checks.
        etAa.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // INVISIBLE is used in the update branch below, so llQk keeps its space there, while GONE
        // here removes it from the layout.
        if (atvType == "8") {
            llQk.visibility = View.GONE
        } else {
            llQk.visibility = View.VISIBLE
        }

        // Codes 4 and 7 preselect rbVoluntarily here, and code 7 does so again in the update and
        // prefill blocks below.
        if (moneyTypeNum == 1) {
            rbAa.isChecked = true
        } else if (moneyTypeNum == 2) {
            rbQk.isChecked = true
        } else if (moneyTypeNum == 3) {
            rbNone.isChecked = true
        } else if (moneyTypeNum == 4 || moneyTypeNum == 7) {
            rbVoluntarily.isChecked = true
        }
        // In update mode with code 1, rbNone, rbVoluntarily and llQk are hidden, so the user can
        // only edit the AA amount.
        if (moneyTypeNum == 1 && isUpdate) {
            etAa.requestFocus()
            etAa.setText(money)
            etAa.setSelection(money.length)
            rbAa.isChecked = true
            rbNone.visibility = View.INVISIBLE
            rbVoluntarily.visibility = View.INVISIBLE
            llQk.visibility = View.INVISIBLE
        }
        if (moneyTypeNum == 2 && isUpdate) {
            etAa.setText("")
            etQk.requestFocus()
            // The last two characters of money are dropped before it is shown, e.g. "abcde"
            // becomes "abc".
            etQk.setText(money.substring(0, money.length - 2))
            rbAa.isChecked = false
            rbQk.isChecked = true
            rbNone.isChecked = false
            rbVoluntarily.isChecked=false
        }
        if (moneyTypeNum == 3 && isUpdate) {
            etAa.setText("")
            etQk.setText("")
            rbAa.isChecked = false
            rbQk.isChecked = false
            rbNone.isChecked = true
            rbVoluntarily.isChecked=false
        }
        if (moneyTypeNum == 7 && isUpdate) {
            etAa.setText("")
            etQk.setText("")
            rbAa.isChecked = false
            rbQk.isChecked = false
            rbNone.isChecked = false
            rbVoluntarily.isChecked=true
        }
        // Outside update mode, money prefills a field only when it is non-empty; code 4 gets only
        // the preselect above.
        if (money.isNotEmpty() && moneyTypeNum == 1 && !isUpdate) {
            etAa.requestFocus()
            etAa.setText(money)
            etAa.setSelection(money.length)
            rbAa.isChecked = true
        }
        if (money.isNotEmpty() && moneyTypeNum == 2 && !isUpdate) {
            etAa.setText("")
            etQk.requestFocus()
            etQk.setText(money.substring(0, money.length - 2))
            rbQk.isChecked = true
        }
        if (money.isNotEmpty() && moneyTypeNum == 3 && !isUpdate) {
            etAa.setText("")
            etQk.setText("")
            rbNone.isChecked = true
        }
        if (money.isNotEmpty() && moneyTypeNum == 7 && !isUpdate) {
            etAa.setText("")
            etQk.setText("")
            rbVoluntarily.isChecked=true
        }
        // Each radio click unchecks the other three buttons by hand and clears the text field that
        // no longer applies.
        rbAa.setOnClickListener {
            etAa.requestFocus()
            etQk.setText("")
            rbQk.isChecked = false
            rbNone.isChecked = false
            rbVoluntarily.isChecked=false
        }

        rbQk.setOnClickListener {
            etQk.requestFocus()
            etAa.setText("")
            rbAa.isChecked = false
            rbNone.isChecked = false
            rbVoluntarily.isChecked=false
        }
        rbNone.setOnClickListener {
            etAa.setText("")
            etQk.setText("")
            rbAa.isChecked = false
            rbQk.isChecked = false
            rbVoluntarily.isChecked=false
        }
        rbVoluntarily.setOnClickListener {
            etAa.setText("")
            etQk.setText("")
            rbAa.isChecked = false
            rbQk.isChecked = false
            rbNone.isChecked = false
        }
        // On ACTION_DOWN, touching etAa selects the AA option and installs the focus listeners
        // through changeFocus. Returning false lets the EditText still place the cursor and open
        // the keyboard.
        etAa.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    etQk.setText("")
                    etAa.requestFocus()
                    rbQk.isChecked = false
                    rbNone.isChecked = false
                    rbVoluntarily.isChecked=false
                    rbAa.isChecked = true
                    changeFocus()
                }
                return false
            }
        })

        etQk.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    etAa.setText("")
                    etQk.requestFocus()
                    rbAa.isChecked = false
                    rbNone.isChecked = false
                    rbVoluntarily.isChecked=false
                    rbQk.isChecked = true
                    changeFocus()
                }
                return false
            }
        })

        // This watcher normalises AA input as it is typed. Each setText inside it fires the
        // watcher again, so the empty and length guards are what stop the recursion.
        etAa.addTextChangedListener(object : TextWatcher {

            private var selectionStart = 0
            private var selectionEnd = 0


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // A lone "." is cleared; the re-entrant call then sees empty text and does
                // nothing.
                if (s.toString() == ".") {
                    etAa.setText("")
                } else if (s.isNotEmpty()) {
                    if (s.toString() == ".") {
                        s.clear()
                    }
                    if (StringUtil.isEmpty(s.toString())) {
                        return
                    }

                    if (StringUtil.equals(s.toString(), "00")) {
                        etAa.setText("0")
                        etAa.setSelection(1)
                    }
                    // A leading zero is dropped from two-character input other than "0.", e.g.
                    // "05" becomes "5".
                    if (s.toString().length == 2 && s.toString().substring(0, 1) == "0" && s.toString() != "0.") {
                        etAa.setText(s.toString().substring(1, 2))
                        etAa.setSelection(1)
                        return
                    }

                    // If the text no longer matches isOnlyPointNumber, the character just before
                    // the cursor is removed. For example, typing the 5 in "12.345" with the cursor
                    // at 6 deletes index 5 and leaves "12.34".
                    selectionStart = etAa.selectionStart
                    selectionEnd = etAa.selectionEnd
                    if (selectionStart > 0 && !isOnlyPointNumber(etAa.text.toString())) {
                        s.delete(selectionStart - 1, selectionEnd)
                        etAa.setText(s)
                        etAa.setSelection(s.length)
                    }
                    // Amounts above 500000 are clamped; setSelection(6) puts the cursor at the end
                    // of "500000".
                    if (s.toString().toDouble() > 500000) {
                        etAa.setText("500000")
                        etAa.setSelection(6)
                    }
                }
            }

        })
    }

    /**
     * The check matches digits, an optional dot and up to two decimals, so "12." and "3.45" pass
     * and "1.234" fails. Empty text is treated as "0" and passes.
     */
    private fun isOnlyPointNumber(number: String): Boolean {
        var number = number//待校验字符串
        if (number.length < 1) number = "0"//若输入为空，则按0处理，也可以禁止提交
        val pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$")
        return pattern.matcher(number).matches()
    }

    /**
     * The window is given a transparent background, full screen width and bottom gravity. The soft
     * keyboard starts hidden and pans the window when shown; initalize calls this after
     * setContentView.
     */
    private fun initWindow() {
        val window = this.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        val params = window.attributes
        val resources = context.resources
        params.width = resources.displayMetrics.widthPixels//设置对话框的宽度
        params.gravity = Gravity.BOTTOM//设置对话框的重心位置
        window.attributes = params
    }

    /**
     * 显示Dialog，并设置ItemClick监听器
     *
     * @param clickListener OnMoneyTypeDialogClickListener
     */
    fun show(clickListener: OnMoneyTypeDialogClickListener) {
        // The listener is stored before super.show(), so it is in place before the user can press
        // tvOk.
        this.dialogClickListener = clickListener
        super.show()
    }

    /**
     * Dialog ItemClick接口
     */
    interface OnMoneyTypeDialogClickListener {
        /**
         * index is the type code 1, 2, 3 or 7. content is the trimmed etAa or etQk text, or "" for
         * codes 3 and 7.
         */
        fun onItemClick(index: Int, content: String)
    }

    /**
     * 聚焦点改变方法
     */
    private fun changeFocus() {
        // Each call replaces both focus listeners, so from the first touch onward, focus moving
        // into either field also switches the checked option and clears the other field.
        etQk.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etAa.setText("")
                rbQk.isChecked = true
                rbAa.isChecked = false
                rbNone.isChecked = false
                rbVoluntarily.isChecked=false
            }
        }
        etAa.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etQk.setText("")
                rbAa.isChecked = true
                rbQk.isChecked = false
                rbNone.isChecked = false
                rbVoluntarily.isChecked=false
            }
        }
    }

}
