/*
 * Forwards a view click to the adapter's goToOrg with the captured bean's orgId.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean

class OrgClickListener (private val adapter: MyOrgAtvRecyclerAdapter, private val bean: AtvBean) : View.OnClickListener{
    override fun onClick(view:View?) {
        adapter.goToOrg(bean.orgId)
    }
}
