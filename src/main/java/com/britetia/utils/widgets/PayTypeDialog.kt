/*
 * Shows a screen-wide dialog anchored at the bottom for choosing how to pay an amount to a target.
 * show fills in the amount, target label, photo and name, stores the callback, preselects rbzfb,
 * starts a balance request and then displays. loadData reads data.balance from the response, and
 * initBalance writes it into the wallet option's text. Submitting dismisses the dialog and reports
 * the chosen option's type as a string through the stored callback.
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
import android.widget.RadioButton

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.britetia.R
import com.britetia.global.TYPE_PAY_WALLET
import com.britetia.global.TYPE_PAY_ZFB
import com.britetia.global.TYPE_PAY_WX
import com.britetia.global.showImg
import com.britetia.http.http
import com.britetia.http.Url
import com.britetia.minterface.OnDialogClickListener
import com.britetia.utils.StringUtil
import kotlinx.android.synthetic.main.dialog_fragment_layout_atv_method_payment.*

class PayTypeDialog(context: Context): Dialog(context), View.OnClickListener {

    private var dialogClickListener: OnDialogClickListener? = null

    init {
        initalize()
    }

    private fun initalize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fragment_layout_atv_method_payment)
        initWindow()
        tv_dflmp_submit.setOnClickListener(this)
        tv_dflmp_close.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v) {
            tv_dflmp_close -> dismiss()
            tv_dflmp_submit -> {
                dismiss()
                val checkButton = findViewById<RadioButton>(rg_pay_type.checkedRadioButtonId)
                // Each radio button's tag holds a number. Tag "2" gives 2 and reports TYPE_PAY_ZFB
                // as text, while a number other than 1, 2 or 3 reports nothing.
                when((checkButton.tag as String).toInt()) {
                    1 -> dialogClickListener!!.onClick(TYPE_PAY_WALLET.toString())
                    2 -> dialogClickListener!!.onClick(TYPE_PAY_ZFB.toString())
                    3 -> dialogClickListener!!.onClick(TYPE_PAY_WX.toString())
                }
            }
        }
    }

    /**
     * 初始化dialogwindow
     */
    private fun initWindow() {
        val currentWindow = window!!
        currentWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        currentWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val layoutParams = currentWindow.attributes
        val dm = context.resources.displayMetrics
        layoutParams.width = dm.widthPixels
        layoutParams.gravity = Gravity.BOTTOM
        currentWindow.attributes = layoutParams
    }

    fun show(money: String, type: Int, targetPhoto: String, targetName: String,
             clickListener: OnDialogClickListener) {
        tv_dflmp_money.text = money
        // A type of 1 selects the first label, and any other value selects the second.
        tvTarget.text = if (type == 1) "收款人" else "收款组织"
        showImg(targetPhoto, ivTargetPhoto)
        tvTargetName.text = targetName
        dialogClickListener = clickListener
        // The selection is reset to rbzfb on every show, so an earlier choice is not kept.
        rg_pay_type.check(R.id.rbzfb)
        // The wallet text changes only when the request's success block runs and calls
        // initBalance.
        loadData()
        super.show()
    }

    private fun loadData() {
        http {
            url = Url.expenseCalendars
            paramsMap = HashMap()
            // Only the balance field of data is read, so a single first-page record is requested.
            paramsMap!!["pageNumber"] = 1
            paramsMap!!["pageSize"] = 1
            success {
                val data = Gson().fromJson(it, JsonObject::class.java).getAsJsonObject("data")
                initBalance(data.get("balance").asString)
            }
        }
    }

    private fun initBalance(balance: String) {
        val content = "钱包余额支付 （剩余 ¥$balance）"
        val mSpan = StringUtil.getSpanMineString(context, content,
                "钱包余额支付 ".length, content.length, 0.8f, R.color.black_888)
        rbqb.text = mSpan
    }

}
