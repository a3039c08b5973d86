/*
 * Hands a click to the adapter's goToOrg with the bean's orgId, so the adapter decides how to
 * navigate.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean

class MyOrgAtvRecyclerAdapterOrgClickListener(private val adapter: MyOrgAtvRecyclerAdapter, private val atvBean: AtvBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.goToOrg(atvBean.orgId)
    }
}
