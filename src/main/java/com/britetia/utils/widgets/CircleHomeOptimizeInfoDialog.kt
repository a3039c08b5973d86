/*
 * Bottom-docked dialog that prompts the user to improve the circle's profile, with a close button
 * and a submit button that calls back to the owner. Its text is chosen in onCreate from the flag
 * passed to setOne, so setOne and setOnCallBack must be called before the first show.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

open class CircleHomeOptimizeInfoDialog constructor(@JvmField var context: Context) :
    Dialog(context, R.style.CustomDialog) {


    /**
     * When true, the image is made visible and the title switches to the creation-success text,
     * with the profile prompt moved into the hint.
     */
    private var _isOne = false;
    private var onCallBack: OnCallBack? = null

    fun setOnCallBack(onCallBack: OnCallBack?) {
        this.onCallBack = onCallBack
    }

    interface OnCallBack {
        fun onCallBack()
    }

    fun setOne(_isOne: Boolean) {
        this._isOne = _isOne
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_circle_home_optimize_info)

        initEvent()

        window!!.run {
            setBackgroundDrawable(ColorDrawable(0))
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            val params: WindowManager.LayoutParams = attributes
            params.width = context.resources.displayMetrics.widthPixels
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    private fun initEvent() {
        val ivImage = findViewById<ImageView>(R.id.ivImage)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvHint = findViewById<TextView>(R.id.tvHint)
        // When the flag is false, the visibility of ivImage is left as the layout sets it.
        if (_isOne){
            ivImage.visibility = View.VISIBLE
            tvTitle.text="创建成功"
            tvHint.text="请优化圈子资料\n让用户快速了解圈子，提高加入的转化率"
        }else{
            tvTitle.text="请优化圈子资料"
            tvHint.text="让用户快速了解圈子，提高加入的转化率"
        }
        findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // Submit does not dismiss the dialog. It only calls the callback, which must be set before
        // the tap.
        findViewById<View>(R.id.tvSubmit).setOnClickListener {
            onCallBack!!.onCallBack()
        }
    }
}
