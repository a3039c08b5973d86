/*
 * Shows the given OrgManageViewBean entries as a grid inside a full-width dialog pinned to the
 * screen bottom. A tap on a cell closes the dialog and hands that cell's position to
 * onOrgManagerCallBack, while the close icon only dismisses.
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
import com.britetia.adapter.OrgManagerAdapter
import com.britetia.bean.OrgManageViewBean

class CustomOrgManagerDialog(private val context: Context, private var orgManageViewBeanList: MutableList<OrgManageViewBean>) : Dialog(context, R.style.CustomDialog) {

    private lateinit var expansionGridView: ExpansionGridView

    // 更外界通讯
    var onOrgManagerCallBack: OnOrgManagerCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_org_manager)
        // initEvent runs after setContentView so that the grid and the close icon can be found.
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
        expansionGridView = findViewById(R.id.gv_org_manager)
        val orgManagerAdapter = OrgManagerAdapter(context, orgManageViewBeanList)
        expansionGridView.adapter = orgManagerAdapter
        // The value passed on is the grid position, not a field of the bean, so the caller maps it
        // against the order of the list it supplied; the callback must be assigned before a tap or
        // the !! throws.
        expansionGridView.setOnItemClickListener { _, _, position, _ ->
            this.dismiss()
            onOrgManagerCallBack!!.onOrgManagerCallBack(position)
        }
        findViewById<View>(R.id.iv_close).setOnClickListener {
            this.dismiss()
        }
    }

    interface OnOrgManagerCallBack {
        fun onOrgManagerCallBack(type: Int)
    }
}
