/*
 * Shows a bottom-anchored, full-width list of organisation structure entries that the user can
 * tick and untick, then hands the ticked entries back through a callback. The caller must pass the
 * entries and the previously chosen ids through setOrgStructureBeanList, and register a callback,
 * before the dialog is shown and submitted. onCreate pre-ticks the matching entries and binds them
 * to the adapter. The isCheck flags live on the caller's own bean objects, so ticking changes
 * those beans directly.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.britetia.R
import com.britetia.adapter.SelectStructureAdapter
import com.britetia.bean.OrgStructureBean
import com.britetia.utils.StringUtil

class CustomSetDepDialog(private val context: Context) : Dialog(context, R.style.CustomDialog) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var list: List<OrgStructureBean>
    private lateinit var oldIdList: List<String>
    private var onSetDepCallBack: OnSetDepCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_dep)
        setCanceledOnTouchOutside(false)
        this.initEvent()
        val dialogWindow = this.window!!
        // A colour of 0x000000 has zero alpha, so the window background is transparent and only
        // the layout draws; the window then takes the full screen width and sits at the bottom.
        dialogWindow.setBackgroundDrawable(ColorDrawable(0x000000))
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val lp = dialogWindow.attributes
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        // Pre-ticks each entry whose id matches any previously chosen id, e.g. ids ["3"] with
        // entries 1, 2, 3 sets only entry 3 to checked; entries with no match keep whatever flag
        // they already had.
        list.forEach { data1 ->
            oldIdList.forEach { data2 ->
                if (StringUtil.equals(data1.id, data2)) {
                    data1.isCheck=true
                }
            }
        }
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val selectStructureAdapter = SelectStructureAdapter(context, list, R.layout.layout_select_structure_item)
        recyclerView.adapter = selectStructureAdapter
        // A tap flips the tapped entry's flag in place and redraws the whole list; the position
        // indexes the same list the adapter was given.
        selectStructureAdapter.setOnItemClickListner { view, position ->
            list[position].isCheck = !list[position].isCheck
            selectStructureAdapter.notifyDataSetChanged()
        }
    }

    private fun initEvent() {
        // 关闭
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
        // 完成
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            // Collects the ticked entries in list order, or an empty list if nothing is ticked;
            // the callback is dereferenced without a null check, so it must have been registered.
            dismiss()
            val listCheck = ArrayList<OrgStructureBean>()
            list.forEach { data ->
                if (data.isCheck) {
                    listCheck.add(data)
                }
            }
            onSetDepCallBack!!.onSubmitCallBack(listCheck)
        }
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads both lateinit
     * properties.
     */
    fun setOrgStructureBeanList(oldIdList: List<String>, list: List<OrgStructureBean>) {
        this.list = list
        this.oldIdList = oldIdList
    }

    fun setOnSetDepCallBack(onSetDepCallBack: OnSetDepCallBack) {
        this.onSetDepCallBack = onSetDepCallBack
    }

    interface OnSetDepCallBack {
        fun onSubmitCallBack(list: List<OrgStructureBean>)
    }

}
