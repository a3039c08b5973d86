/*
 * Shows a full-width, untitled dialog at the bottom of the screen that lists strings in a vertical
 * RecyclerView. Tapping an item passes it to the caller's listener and closes the dialog. The
 * constructor sets up the window once. show() then binds the data list, the item gravity and the
 * listener before displaying the dialog.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.britetia.R
import com.britetia.adapter.TextRecyclerAdapter
import com.britetia.minterface.OnDialogClickListener
import kotlinx.android.synthetic.main.layout_dialog_text_item.*

class TextSelectDialog(context: Context) : Dialog(context) {
    private var dialogClickListener: OnDialogClickListener? = null

    init {
        initalize()
    }

    private fun initalize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_text_item)
        initWindow()
    }

    private fun initWindow() {
        val window = window!!
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the content.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val wl = window.attributes
        wl.width = context.resources.displayMetrics.widthPixels  // 设置宽度直接设置LayputParams的width属性即可
        wl.gravity = Gravity.BOTTOM  // 靠底部显示
        window.attributes = wl  // 一定要重新设置, 才能生效
    }

    // mGravity is passed unchanged to TextRecyclerAdapter. The listener is stored before the
    // adapter is built, and the item callback reads that field when it fires.
    fun show(dataList: MutableList<String>, mGravity: Int, clickListener: OnDialogClickListener) {
        dialogClickListener = clickListener
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        rv.isNestedScrollingEnabled = false
        val adapter = TextRecyclerAdapter(context, dataList, mGravity).apply {
            setOnItemClickListener {
                dialogClickListener?.onClick(it)
                dismiss()
            }
        }
        rv.adapter = adapter
        super.show()
    }



}
