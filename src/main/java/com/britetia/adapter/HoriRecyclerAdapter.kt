/*
 * Binds a list of MemberBean items to rows inflated from layout_member_item, each held in a
 * HoriViewHolder. onBindViewHolder loads the avatar, then shows or hides the name and role texts
 * based on a flag fixed at construction. Clicks on a row are forwarded to the supplied callback
 * with that row's bean.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.bean.MemberBean
import com.britetia.global.showImg

class HoriRecyclerAdapter(private val context: Context, data: List<MemberBean>, private val isShowText: Boolean, onItemClickListener: (MemberBean) -> Unit) : RecyclerView.Adapter<HoriViewHolder>() {
    private var dataList = data
    private var mOnItemClickListener: ((MemberBean) -> Unit)? = onItemClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoriViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_member_item, parent, false)
        return HoriViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Both branches set visibility explicitly because a recycled holder keeps whatever an earlier
     * bind left. When isShowText is false, the texts are GONE and their content is not updated.
     */
    override fun onBindViewHolder(holder: HoriViewHolder, position: Int) {
        val bean = dataList[position]
        bean.let {
            it.avatarUrl.showImg(holder.cpMemberPhoto)
            if (isShowText) {
                holder.tvName.visibility = View.VISIBLE
                holder.tvRole.visibility = View.VISIBLE
                holder.tvName.text = it.userName
                holder.tvRole.text = it.identityAuthName
            } else {
                holder.tvName.visibility = View.GONE
                holder.tvRole.visibility = View.GONE
            }
            //注册布局项点击监听事件
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener {
                    mOnItemClickListener!!.invoke(bean)
                }
            }
        }
    }
}
