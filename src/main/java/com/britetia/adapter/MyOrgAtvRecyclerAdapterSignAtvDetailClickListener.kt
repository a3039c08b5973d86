/*
 * Builds the same detail-screen Intent as MyOrgAtvRecyclerAdapterAtvDetailClickListener, with the
 * id under key "id", and starts it from the adapter's context.
 */
package com.britetia.adapter

import android.content.Intent
import android.view.View
import com.britetia.activity.AtvDetailActivity
import com.britetia.bean.AtvBean

class MyOrgAtvRecyclerAdapterSignAtvDetailClickListener(private val adapter: MyOrgAtvRecyclerAdapter, private val atvBean: AtvBean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(adapter.context, AtvDetailActivity::class.java)
        // The bean and the adapter's context must both be non-null at click time.
        intent.putExtra("id", atvBean!!.id)
        adapter.context!!.startActivity(intent)
    }
}
