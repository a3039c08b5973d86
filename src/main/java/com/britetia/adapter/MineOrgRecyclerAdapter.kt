/*
 * Binds a list of OrgListBean items to rows inflated from layout_mine_org_item and held in
 * MineOrgViewHolder. Each bind hides the account section and fills in the logo, name, heat value
 * and member count. It then sets the certification badge and a joined or followed label from
 * status strings. Finally it installs a click handler that logs an analytics event before calling
 * the supplied callback with the row's bean.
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

class MineOrgRecyclerAdapter(context: Context, data: List<OrgListBean>, onItemClickListener: (OrgListBean) -> Unit) : RecyclerView.Adapter<MineOrgViewHolder>() {
    private var dataList = data
    private var context: Context? = context
    private var mOnItemClickListener: ((OrgListBean) -> Unit)? = onItemClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineOrgViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mine_org_item, parent, false)
        return MineOrgViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MineOrgViewHolder, position: Int) {
        val bean = dataList[position]
        //账号信息布局
        holder.llOrgAccount.visibility = View.GONE

        bean.orgUrl.showImg(holder.cpOrgLogo)
        holder.tvOrgName.text = bean.orgName
        // Only authStatus "2" makes the badge visible; "0", "1", any other value or null leave it
        // INVISIBLE, so it still keeps its space in the layout.
        if (bean.authStatus == "0") {//0：未认证
            holder.vCertification.visibility = View.INVISIBLE
        } else if (bean.authStatus == "1") {//1：认证中
            holder.vCertification.visibility = View.INVISIBLE
        } else if (bean.authStatus == "2") {//2：已认证
            holder.vCertification.visibility = View.VISIBLE
        } else {
            holder.vCertification.visibility = View.INVISIBLE
        }
        holder.tvHot.text = bean.calorificValue.toString()//热度--热值
        holder.tvMember.text = bean.peopleNumber.toString()//会员数
        // Joined wins: a bean with both joinOrgStatus and attentionStatus "1" shows the yellow 已加入
        // label. The label is GONE only when neither is "1", and every branch sets visibility
        // because holders are recycled.
        if (bean.joinOrgStatus == "1") {//joinOrgStatus=1 已加入（黄色） attentionStatus=1 已关注（蓝色）
            holder.tvOrgGzOrJoin.visibility = View.VISIBLE
            holder.tvOrgGzOrJoin.text = "已加入"
            holder.tvOrgGzOrJoin.setBackgroundResource(R.drawable.bg_org_list_gz_yellow)
        } else if (bean.attentionStatus == "1") {
            holder.tvOrgGzOrJoin.visibility = View.VISIBLE
            holder.tvOrgGzOrJoin.text = "已关注"
            holder.tvOrgGzOrJoin.setBackgroundResource(R.drawable.bg_org_list_gz_blue)
        } else {
            holder.tvOrgGzOrJoin.visibility = View.GONE
        }
        //注册布局项点击监听事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                MobclickAgent.onEvent(context, "app_org_recommend")//我的组织推荐
                mOnItemClickListener!!.invoke(bean)
            }
        }
    }
}
