/*
 * Click handler that, on tap, calls the adapter's goToOrg with the orgId of the bean it was built
 * with.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.OrgAtvDeleteBean

class NoticeGoToOrgClickListener(private val adapter: OrgAtvDeleteRecyclerAdapter,
                                 private val atvBean: OrgAtvDeleteBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.goToOrg(atvBean.orgId)
    }
}
