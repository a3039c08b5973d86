package com.britetia.adapter

import android.view.View
import com.britetia.bean.AtvBean

class SignAtvDeleteClickListener(private val adapter: MyOrgAtvRecyclerAdapter, private val bean:AtvBean, private val position:Int):View.OnClickListener{
    override fun onClick(view:View?){
        // mOnItemLongClickListener must be set beforehand, or this throws.
        adapter.mOnItemLongClickListener!!.invoke(bean,position)
    }
}
