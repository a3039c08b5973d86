/*
 * Popup click handler that closes the adapter's popup, then passes the captured bean and position
 * to the adapter's remove callback.
 */
package com.britetia.adapter

import android.view.View

import com.britetia.bean.OrgAtvDeleteBean

/**
 * 选中移除
 */
internal class OrgAtvDeletePopRemoveListener(
    private val adapter: OrgAtvDeleteRecyclerAdapter,
    private val bean: OrgAtvDeleteBean,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The `!!` throws if popupView is null, so this must only fire while a popup exists.
        adapter.popupView!!.dismiss()
        if (adapter.mOnItemRemoveClickListener != null) adapter.mOnItemRemoveClickListener?.invoke(
            bean,
            position
        )
    }
}
