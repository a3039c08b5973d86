/*
 * Turns a view click into a call to the adapter's mOnItemLongClickListener for one item.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean

/**
 * Holds one item's bean and position, fixed when the listener is created.
 */
internal class ItemClickListener(
    private val adapter: MyOrgAtvRecyclerAdapter,
    private val atvBean: AtvBean,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.mOnItemLongClickListener!!.invoke(atvBean, position)
    }
}
