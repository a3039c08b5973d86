/*
 * Click handler that opens a user card through ActivityUtil, passing the adapter's context with
 * the bean's createUid and userName.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.OrgAtvDeleteBean
import com.britetia.utils.ActivityUtil

class UserCardClickListener(private val adapter: OrgAtvDeleteRecyclerAdapter,
                            private val atvBean: OrgAtvDeleteBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityUtil.toUserCard(adapter.context, atvBean.createUid, atvBean.userName)
    }
}
