/*
 * Passes a view click to the adapter's mOnItemLongClickListener with the bean and position
 * captured at construction; throws if that listener is null.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean

class WishAtvDeleteClickListener(private val adapter: MyOrgAtvRecyclerAdapter, private val bean:AtvBean, private val position:Int):View.OnClickListener{
    override fun onClick(view:View?){
        adapter.mOnItemLongClickListener!!.invoke(bean,position)
    }
}
