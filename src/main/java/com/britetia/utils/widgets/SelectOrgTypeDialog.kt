/*
 * Shows a full-width, bottom-anchored list dialog for picking one SelectOrgTypeBean. show()
 * refills the shared list, pre-checks the entry whose dictName matches the given default, stores
 * the callback and refreshes the adapter before displaying. Tapping a row moves the check to that
 * bean, passes it to the stored callback and closes the dialog. show() has to run before any row
 * can be tapped, because rows come only from its data.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.britetia.R
import com.britetia.adapter.SelectOrgTypeRecyclerAdapter
import com.britetia.bean.SelectOrgTypeBean
import kotlinx.android.synthetic.main.layout_dialog_select_org_type.*

class SelectOrgTypeDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var dialogClickListener: ((SelectOrgTypeBean) -> Unit)? = null
    // show() fills this list. The adapter gets this same object at construction, so the list is
    // cleared and refilled in place and never reassigned.
    private var dataList: MutableList<SelectOrgTypeBean> = mutableListOf()

    init {
        initalize()
    }

    private fun initalize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_select_org_type)
        initWindow()
        vClose.setOnClickListener(this)
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // When a row is tapped, only the beans equal (==) to the tapped one stay checked. The list
        // redraws before the callback receives the bean, and then the dialog dismisses.
        rv.adapter = SelectOrgTypeRecyclerAdapter(context, dataList) { bean ->
            for (item in dataList) {
                item.checked = item == bean
            }
            rv.adapter!!.notifyDataSetChanged()
            dialogClickListener!!.invoke(bean)
            dismiss()
        }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    override fun onClick(v: View) {
        if (v == vClose) {
            dismiss()
        }
    }

    // The transparent background leaves only the layout's own drawing visible. Setting the width
    // to the screen width and the gravity to BOTTOM pins the dialog across the bottom edge. The
    // params are assigned back so that the window applies them.
    private fun initWindow() {
        window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            attributes.run {
                width = context.resources.displayMetrics.widthPixels
                gravity = Gravity.BOTTOM
                window!!.attributes = this
            }
        }
    }

    //显示
    fun show(dataList: List<SelectOrgTypeBean>, default: String, dialogClickListener: (bean: SelectOrgTypeBean) -> Unit) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // For example, with a default of "A", only items whose dictName is "A" start checked. A
        // default that matches nothing leaves every item unchecked.
        for (item in this.dataList) {
            item.checked = item.dictName == default
        }
        this.dialogClickListener = dialogClickListener
        rv.adapter!!.notifyDataSetChanged()
        super.show()
    }
}
