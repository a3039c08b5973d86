/*
 * Forwards a row click to ActivityUtil.toHundredWishActivity with the adapter's context and the
 * bean's actId and actType.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.OrgAtvDeleteBean
import com.britetia.utils.ActivityUtil

internal class HundredWishClickListener(
    private val adapter: OrgAtvDeleteRecyclerAdapter,
    private val atvBean: OrgAtvDeleteBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = adapter.context
        // A null atvBean throws here.
        ActivityUtil.toHundredWishActivity(context, atvBean!!.actId, atvBean.actType)
    }

}
