/*
 * Forwards a row click to ActivityUtil.toWishActivity with the adapter's context, the bean's actId
 * and the fixed value 1.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.OrgAtvDeleteBean
import com.britetia.utils.ActivityUtil

internal class WishClickListener(
    private val adapter: OrgAtvDeleteRecyclerAdapter,
    private val atvBean: OrgAtvDeleteBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = adapter.context
        ActivityUtil.toWishActivity(context, atvBean!!.actId, 1)
    }

}
