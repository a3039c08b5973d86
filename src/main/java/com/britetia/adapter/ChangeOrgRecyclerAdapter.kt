/*
 * Binds a list of ChangeOrgBean items to rows inflated from layout_change_org_item, one row per
 * entry. Each row shows either a user's avatar and name or an organisation's logo and name, with a
 * checkbox set from the bean's checked flag. A tap passes the bean to the listener given at
 * construction.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.britetia.R
import com.britetia.bean.ChangeOrgBean
import com.britetia.global.showImg

class ChangeOrgRecyclerAdapter(private val context: Context, data: List<ChangeOrgBean>, listener: (ChangeOrgBean) -> Unit) : RecyclerView.Adapter<ChangeOrgViewHolder>() {
    private var dataList = data
    private var listener: ((ChangeOrgBean) -> Unit)? = listener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeOrgViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_change_org_item, parent,false)
        return ChangeOrgViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ChangeOrgViewHolder, position: Int) {
        val bean = dataList[position]
        val id=bean.orgId
        // A null or empty orgId marks a personal entry, so the user fields are shown; any other
        // value shows the organisation fields.
        if(id.isNullOrEmpty()){
            showImg(bean.avatarUrl, holder.iv)
            holder.tv.text = bean.userName
            holder.cb.isChecked = bean.checked
        }else{
            showImg(bean.orgUrl, holder.iv)
            holder.tv.text = bean.orgName
            holder.cb.isChecked = bean.checked
        }

        // The click lambda captures the bean bound at this position.
        holder.itemView.setOnClickListener {
            listener!!.invoke(bean)
        }
    }
}
