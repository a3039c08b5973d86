/*
 * Click handler that passes the bound bean's orgId to the adapter's goToOrg when the view is
 * tapped.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.OrgAtvDeleteBean

class GoToOrgClickListener(private val adapter: OrgAtvDeleteRecyclerAdapter,
                           private val atvBean: OrgAtvDeleteBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.goToOrg(atvBean.orgId)
    }

}
