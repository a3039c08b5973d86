package com.britetia.adapter

import android.content.Context
import android.view.View
import com.britetia.bean.OrgAtvDeleteBean
import com.britetia.utils.ActivityUtil

class UserCardClickListener(private val adapter: OrgAtvDeleteRecyclerAdapter,
                            private val atvBean: OrgAtvDeleteBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The "as Context?" cast lets a null adapter.context reach toUserCard rather than throwing
        // at the cast.
        ActivityUtil.toUserCard(adapter.context as Context?, atvBean.createUid, atvBean.userName)
    }
}
