/*
 * Popup click handler that closes the adapter's popup, then passes the captured bean and position
 * to the adapter's long-click callback.
 */
package com.britetia.adapter

import android.view.View

import com.britetia.bean.OrgAtvDeleteBean

internal class OrgAtvDevicePopLongClickListener(
    private val adapter: OrgAtvDeleteRecyclerAdapter,
    private val bean: OrgAtvDeleteBean,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        adapter.popupView!!.dismiss()
        // If no long-click callback is set, the click only closes the popup.
        if (adapter.mOnItemLongClickListener != null) adapter.mOnItemLongClickListener?.invoke(
            bean,
            position
        )
    }
}
