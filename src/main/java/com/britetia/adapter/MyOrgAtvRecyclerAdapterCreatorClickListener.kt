/*
 * Sends a click on an item's creator to ActivityUtil.toUserCard, passing the bean's createUid and
 * createName with the adapter's context.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean
import com.britetia.utils.ActivityUtil

class MyOrgAtvRecyclerAdapterCreatorClickListener(private val adapter: MyOrgAtvRecyclerAdapter, private val atvBean: AtvBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityUtil.toUserCard(adapter.context, atvBean.createUid, atvBean.createName)
    }
}
