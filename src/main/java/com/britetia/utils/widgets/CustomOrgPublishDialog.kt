/*
 * Offers a fixed set of publish choices in a full-width dialog pinned to the bottom of the screen,
 * mapping each layout row to a number passed to onOrgPublishCallBack. Rows ll_1 to ll_4 report 1
 * to 4, and ll_5 is made visible and reports 5 only when certification is 2.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.britetia.R

class CustomOrgPublishDialog(private val context: Context,
                             private val certification: Int) : Dialog(context, R.style.CustomDialog) {

    // 更外界通讯
    var onOrgPublishCallBack: OnOrgPublishCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_layout_org_publish)
        initEvent()
        val dialogWindow = window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val lp = dialogWindow.attributes
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
    }

    private fun initEvent() {
        // Each choice dismisses first and then calls back; the callback must be assigned before
        // any tap or the !! throws.
        findViewById<View>(R.id.ll_1).setOnClickListener {
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(1)
        }
        findViewById<View>(R.id.ll_2).setOnClickListener {
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(2)
        }
        findViewById<View>(R.id.ll_3).setOnClickListener {
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(3)
        }
        findViewById<View>(R.id.ll_4).setOnClickListener {
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(4)
        }
        // For any other certification value, ll_5 is neither shown here nor given a click handler,
        // so it keeps whatever visibility the layout gives it.
        if (certification == 2) {
            findViewById<View>(R.id.ll_5).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_5).setOnClickListener {
                this.dismiss()
                onOrgPublishCallBack!!.onCallBack(5)
            }
        }

        // Closing reports nothing to the callback.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            this.dismiss()
        }
    }

    interface OnOrgPublishCallBack {
        fun onCallBack(type: Int)
    }
}
