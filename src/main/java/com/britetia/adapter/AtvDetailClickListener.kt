/*
 * Starts AtvDetailActivity when a row view is clicked, passing the bean's actId as the "id" extra
 * and launching through the adapter's context.
 */
package com.britetia.adapter

import android.content.Intent
import android.view.View
import com.britetia.activity.AtvDetailActivity
import com.britetia.bean.OrgAtvDeleteBean

internal class AtvDetailClickListener(
    private val adapter: OrgAtvDeleteRecyclerAdapter,
    private val atvBean: OrgAtvDeleteBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = adapter.context
        val activityIntent = Intent(context, AtvDetailActivity::class.java)
        // Throws NullPointerException when atvBean is null.
        activityIntent.putExtra("id", atvBean!!.actId)
        val context2 = adapter.context
        context2!!.startActivity(activityIntent)
    }

}
