/*
 * Bottom-sheet menu for managing a league, with up to three actions (pending review list, score
 * adjustment and co-management invite), a close button and a numeric badge. Each action row is
 * made visible and wired only if its callback was registered. That check happens inside onCreate,
 * which runs on the first show, so the setters must be called before the dialog is shown. Every
 * action dismisses the dialog before invoking its callback.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.britetia.R

/**
 * mRedNum is the badge count, fixed at construction.
 */
class LeagueMangerDialog(private val context: Context, private val mRedNum: Int) : Dialog(context, R.style.CustomDialog) {

    private var onCheckListCallBack: OnCheckListCallBack? = null
    private var onAccountCallBack: OnAccountCallBack? = null
    private var onShareInviteCallBack: OnShareInviteCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_manger_league)

        val tvRedNum = findViewById<TextView>(R.id.tvRedNum)
        // A positive count is shown as text, e.g. 5 shows "5"; zero or less removes the badge from
        // the layout.
        if (mRedNum > 0) {
            tvRedNum.text = mRedNum.toString() + ""
            tvRedNum.visibility = View.VISIBLE
        } else {
            tvRedNum.visibility = View.GONE
        }

        this.initEvent()
        val dialogWindow = this.window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(0x000000))
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val lp = dialogWindow.attributes
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
    }

    /**
     * A callback registered after onCreate has run leaves its row untouched, because the null
     * checks happen only once, here.
     */
    private fun initEvent() {
        //待审核列表
        if (onCheckListCallBack != null) {
            findViewById<View>(R.id.ll_1).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_1).setOnClickListener {
                dismiss()
                onCheckListCallBack!!.shareCallBack()
            }
        }
        //调整积分
        if (onAccountCallBack != null) {
            findViewById<View>(R.id.ll_2).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_2).setOnClickListener {
                dismiss()
                onAccountCallBack!!.shareCallBack()
            }
        }
        //邀请共管
        if (onShareInviteCallBack != null) {
            findViewById<View>(R.id.ll_3).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_3).setOnClickListener {
                dismiss()
                onShareInviteCallBack!!.shareCallBack()
            }
        }
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }

    fun setOnCheckListCallBack(onCheckListCallBack: OnCheckListCallBack) {
        this.onCheckListCallBack = onCheckListCallBack
    }

    fun setOnAccountCallBack(onAccountCallBack: OnAccountCallBack) {
        this.onAccountCallBack = onAccountCallBack
    }

    fun setOnShareInviteCallBack(onShareInviteCallBack: OnShareInviteCallBack) {
        this.onShareInviteCallBack = onShareInviteCallBack
    }

    /**
     * All three interfaces declare the same shareCallBack signature, so one object implementing
     * all of them gets a single method for every row.
     */
    interface OnCheckListCallBack {
        fun shareCallBack()
    }

    interface OnAccountCallBack {
        fun shareCallBack()
    }

    interface OnShareInviteCallBack {
        fun shareCallBack()
    }
}
