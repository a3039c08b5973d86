/*
 * Collects a six-character payment password in a full-width dialog at the bottom of the screen,
 * using a custom keypad. Taps on Keyboard are routed into PayEditText: digit keys append, the last
 * key removes, and the blank key does nothing. When PayEditText reports finished input of length
 * 6, the dialog closes and hands the password to the listener given to show(). The close icon
 * dismisses without a callback, while the forget-password link opens SetPayPwdActivity and leaves
 * the dialog open.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import com.britetia.R
import com.britetia.activity.SetPayPwdActivity
import com.britetia.minterface.OnDialogClickListener
import kotlinx.android.synthetic.main.layout_dialog_wallet_password.*

class WalletPasswordDialog(context: Context) : Dialog(context), View.OnClickListener {
    // Key labels by position: indices 0–8 are digits 1–9, 9 is a blank spacer, 10 is 0 and 11 is
    // delete. onKeyClick depends on these positions.
    private val KEY = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", " ", "0", "<<")
    private var payEditText: PayEditText? = null
    private var keyboard: Keyboard? = null
    private var dialogClickListener: OnDialogClickListener? = null

    init {
        initalize()
    }

    private fun initalize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_wallet_password)
        initWindow()

        ivCancel.setOnClickListener(this)
        tvForgetPassword.setOnClickListener(this)

        payEditText = findViewById<View>(R.id.PayEditText_pay) as PayEditText
        keyboard = findViewById<View>(R.id.KeyboardView_pay) as Keyboard
        // 设置键盘
        keyboard!!.setKeyboardKeys(KEY)
        keyboard!!.setOnClickKeyboardListener(object : Keyboard.OnClickKeyboardListener {
            override fun onKeyClick(position: Int, value: String) {
                // For example, position 10 carries "0" and is appended, while position 9, the
                // blank key, matches neither branch.
                if (position < 11 && position != 9) {    //点击的是0~9
                    payEditText!!.add(value)//digit是0~9
                } else if (position == 11) {       //点击的是删除键
                    payEditText!!.remove()
                }
            }
        })
        // 设置输入框
        payEditText!!.setOnInputFinishedListener(object : PayEditText.OnInputFinishedListener {
            override fun onInputFinished(password: String) {
                if (password.length == 6) {
                    // Shorter input is ignored. The dialog is dismissed before the callback runs.
                    dismiss()
                    dialogClickListener?.onClick(password)
                }
            }
        })
    }

    private fun initWindow() {
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        val wl = window.attributes
        wl.width = context.resources.displayMetrics.widthPixels  // 设置宽度直接设置LayputParams的width属性即可
        wl.gravity = Gravity.BOTTOM  // 靠底部显示
        window.attributes = wl  // 一定要重新设置, 才能生效
    }

    fun show(clickListener: OnDialogClickListener) {
        dialogClickListener = clickListener
        super.show()
    }

    /** 快速重复点击由 FastClickBlockAspect 拦截 */
    override fun onClick(v: View) {
        when (v) {
            ivCancel -> dismiss()
            tvForgetPassword -> {
                context.startActivity(Intent(context, SetPayPwdActivity::class.java))
            }
        }
    }

}
