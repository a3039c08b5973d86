/*
 * Shows the given members in a vertical RecyclerView inside a full-width dialog pinned to the
 * bottom of the screen, and lets the user pick one. Tapping a row rewrites the check flag on every
 * MemberBean in datas so only that row is marked, then redraws the list. The submit button scans
 * datas, reports the index of a checked member through onOrgPublishCallBack and dismisses. The
 * flags are set on the caller's MemberBean objects, so the marks are still on them after the
 * dialog closes.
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
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.SelectorOrgMemberListAdapter
import com.britetia.bean.MemberBean

class CustomOrgBusinessCooperationDialog(private val context: Context, internal var datas: List<MemberBean>) :
    Dialog(context, R.style.CustomDialog) {

    // 成员列表
    private var rvUser: RecyclerView? = null
    private var certification: Int = 0

    // 更外界通讯
    var onOrgPublishCallBack: OnOrgPublishCallBack? = null

    // 成员列表适配器
    private lateinit var adapter: SelectorOrgMemberListAdapter

    /**
     * The layout must be set before initEvent, because its findViewById calls need the inflated
     * views; the window then gets a transparent background, the screen's full pixel width and
     * bottom gravity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_org_business_cooperation)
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
        rvUser = findViewById(R.id.rvUser)
        rvUser!!.layoutManager = LinearLayoutManager(context)
        adapter = SelectorOrgMemberListAdapter(context, datas, R.layout.item_org_business_cooperation)
        rvUser!!.adapter = adapter
        adapter.setOnItemClickListner(object : BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(view: View, position: Int) {
                // Example: with four members and a tap on position 2, the flags become false,
                // false, true, false.
                for (i in 0 until datas.size) {
                    if (position == i) {
                        datas[i].check = true
                    } else {
                        datas[i].check = false
                    }
                }
                adapter.notifyDataSetChanged()
            }
        })
        findViewById<View>(R.id.tvSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // If no member is checked, the loop reports nothing and the dialog stays open;
                // onOrgPublishCallBack must be set before a submit or the !! throws.
                for (i in 0 until datas.size) {
                    if (datas[i].check) {
                        onOrgPublishCallBack!!.onCallBack(i)
                        dismiss()
                    }
                }
            }
        })
    }

    interface OnOrgPublishCallBack {
        fun onCallBack(type: Int)
    }
}
