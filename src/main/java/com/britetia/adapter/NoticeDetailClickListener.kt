/*
 * Starts NoticeDetailActivity on click, copying three bean fields into intent extras and launching
 * through the adapter's context.
 */
package com.britetia.adapter

import android.content.Intent
import android.view.View
import com.britetia.activity.NoticeDetailActivity
import com.britetia.bean.OrgAtvDeleteBean

internal class NoticeDetailClickListener(
    private val adapter: OrgAtvDeleteRecyclerAdapter,
    private val atvBean: OrgAtvDeleteBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = adapter.context
        val activityIntent = Intent(context, NoticeDetailActivity::class.java)
        // A null bean throws here; the next two lines compile without !! because this smart-casts
        // atvBean to non-null.
        activityIntent.putExtra("orgId", atvBean!!.orgId)
        activityIntent.putExtra("id", atvBean.actId)
        activityIntent.putExtra("type", atvBean.type)
        val context2 = adapter.context
        context2!!.startActivity(activityIntent)
    }

}
