/*
 * Click handler that gives the adapter the bean and its position, then has it show a popup for the
 * tapped view.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.OrgAtvDeleteBean

class PopCheckClickListener(private val adapter: OrgAtvDeleteRecyclerAdapter,
                            private val atvBean: OrgAtvDeleteBean,
                            private val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        adapter.showPopCheck(atvBean, position)
        // The !! throws a NullPointerException if onClick receives a null view.
        adapter.showPop(v!!)
    }

}
