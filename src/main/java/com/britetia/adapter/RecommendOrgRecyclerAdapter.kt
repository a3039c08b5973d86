/*
 * Binds OrgListBean organisations into recommendation rows showing logo, name, a certification
 * mark, heat value and member count. Tapping a row records a Umeng analytics event and then passes
 * that row's bean to the callback given at construction.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.bean.OrgListBean
import com.britetia.global.showImg

class RecommendOrgRecyclerAdapter(context: Context, private var dataList: List<OrgListBean>, onItemClickListener: (OrgListBean) -> Unit) : RecyclerView.Adapter<RecommendOrgViewHolder>() {

    private var context: Context? = null
    private var mOnItemClickListener: ((OrgListBean) -> Unit)? = null
    init {
        this.context = context
        this.mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendOrgViewHolder {
        return RecommendOrgViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_recommend_org_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecommendOrgViewHolder, position: Int) {
        var bean = dataList[position]
        // The account section is hidden on every bind, so it never appears in these rows.
        holder.llOrgAccount.visibility = View.GONE
        showImg(bean.orgUrl, holder.cpOrgLogo)
        holder.tvOrgName.text = bean.orgName
        // Only authStatus "2" shows the certification mark. "0", "1" and any other value use
        // INVISIBLE, which keeps the mark's layout space instead of collapsing it.
        if(bean.authStatus == "0"){
            holder.vCertification.visibility = View.INVISIBLE
        }else if(bean.authStatus == "1"){
            holder.vCertification.visibility = View.INVISIBLE
        }else if(bean.authStatus == "2"){
            holder.vCertification.visibility = View.VISIBLE
        }else{
            holder.vCertification.visibility = View.INVISIBLE
        }
        // Both numbers are shown through plain toString, with no grouping or unit.
        holder.tvHot.text = bean.calorificValue.toString()
        holder.tvMember.text = bean.peopleNumber.toString()
        if(mOnItemClickListener != null){
            // The analytics event is sent before the callback runs, so every tap is counted
            // whatever the callback then does.
            holder.itemView.setOnClickListener {
                MobclickAgent.onEvent(context, "app_org_recommend")
                mOnItemClickListener!!.invoke(bean)
            }
        }
    }

}
