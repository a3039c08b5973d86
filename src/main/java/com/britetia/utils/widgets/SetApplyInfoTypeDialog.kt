/*
 * Shows a bottom-docked, full-width dialog where the user picks a type from a radio group and
 * confirms. The pick is reported through onCallBack as a zero-based position. The views are built
 * only in onCreate, which runs on the first show, so callers set the flags and callback before
 * that.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView
import com.britetia.R
import com.britetia.global.showToast

open class SetApplyInfoTypeDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private lateinit var rgPayType: MultiLineRadioGroup
    private lateinit var tvDflmpMoney: TextView
    private lateinit var tv_dflmp_close: TextView

    /**
     * Read once in initEvent during onCreate; later changes do not alter radioButton1's
     * visibility.
     */
    var showImageType:Boolean = true
    /**
     * Like showImageType, it is only applied when onCreate runs; false hides radioButton2 with
     * GONE.
     */
    var isShowFileType:Boolean = true
    /**
     * If null, a valid confirmation is ignored silently.
     */
    var onCallBack:OnCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_layout_set_apply_info_type)
        initEvent()

        val window = window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val params = window.attributes
        params.width = context.resources.displayMetrics.widthPixels
        params.gravity = Gravity.BOTTOM
        window.attributes = params


    }

    private fun initEvent(){
        rgPayType = this.findViewById(R.id.rg_pay_type) as MultiLineRadioGroup
        tvDflmpMoney = this.findViewById(R.id.dflmp_tv_money) as TextView
        tv_dflmp_close = this.findViewById(R.id.tv_dflmp_close) as TextView

        if (showImageType){
            findViewById<View>(R.id.radioButton1).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.radioButton1).visibility = View.GONE
        }

        if (isShowFileType){
            findViewById<View>(R.id.radioButton2).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.radioButton2).visibility = View.GONE
        }

        tv_dflmp_close.setOnClickListener {
            this.dismiss()
        }

        // The confirm view reads the checked button at tap time, not on each change of selection.
        findViewById<View>(R.id.dflmp_tv_sm).setOnClickListener {
            // The checked radio button's tag holds the type (1..3); 0 means nothing is checked
            val type = if (rgPayType.checkedRadioButtonId > 0) {
                // The tag must be a String holding an integer. For example, tag "3" gives type 3,
                // which is reported as position 2.
                val rb = this.findViewById<RadioButton>(rgPayType.getCheckedRadioButtonId())
                (rb.tag as String).toInt()
            } else {
               0
            }
            // Only types 1 to 3 map to positions 0 to 2; an unchecked group or any other tag shows
            // a toast asking for a choice.
            when (type) {
                1 -> {
                    // Reporting does not dismiss the dialog; only the close view does so here.
                    onCallBack?.onCallBack(0)
                }
                2 -> {
                    onCallBack?.onCallBack(1)
                }
                3 -> {
                    onCallBack?.onCallBack(2)
                }
                else -> "请选择类型".showToast()
            }
        }
    }

    interface OnCallBack {
        fun onCallBack(position:Int)
    }

}
