/*
 * Routes a click to ActivityUtil.toHundredWishActivity with the item's id and type.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean
import com.britetia.utils.ActivityUtil

class MyOrgAtvRecyclerAdapterHundredWishClickListener(private val adapter: MyOrgAtvRecyclerAdapter, private val atvBean: AtvBean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The bean must be non-null, and actType is converted with toInt before it is passed on.
        ActivityUtil.toHundredWishActivity(adapter.context, atvBean!!.id, atvBean.actType.toInt())
    }
}
