/*
 * Click handler for a row button that passes the row's bean and position to the adapter and then
 * opens its popup.
 */
package com.britetia.adapter

import android.view.View

import com.britetia.bean.OrgAtvDeleteBean

/**
 * 选择按钮监听
 */
internal class OrgAtvDeleteBindClickListener(
    private val adapter: OrgAtvDeleteRecyclerAdapter,
    private val bean: OrgAtvDeleteBean,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(it: View) {
        adapter.showPopCheck(bean, position)
        adapter.showPop(it)
    }
}
