/*
 * Routes a view click to the adapter's mOnItemLongClickListener, passing the stored bean and
 * position; the non-null assertion throws if the listener is unset.
 */
package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean

class WishMyAtvDeleteClickListener(private val adapter: MyOrgAtvRecyclerAdapter, private val bean:AtvBean, private val position:Int):View.OnClickListener{
    override fun onClick(view:View?){
        adapter.mOnItemLongClickListener!!.invoke(bean,position)
    }
}
