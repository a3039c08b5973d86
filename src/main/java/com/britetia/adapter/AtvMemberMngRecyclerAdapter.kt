/*
 * Lists activity members, with the row layout chosen once by the isLooked flag given to the
 * constructor. Each row shows avatar, display name and a verified badge. In looked mode the
 * telephone line is hidden and the org structure and a looked icon are shown; otherwise real name,
 * company and an enroll icon are. Tapping the avatar opens a user card with an id that depends on
 * the mode.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.bean.AtvMemberBean
import com.britetia.global.showImg
import com.britetia.utils.ActivityUtil
import com.britetia.utils.StringUtil

class AtvMemberMngRecyclerAdapter(
    context: Context,
    isLooked: Boolean,
    data: List<AtvMemberBean>
) : RecyclerView.Adapter<AtvMemberMngViewHolder>() {
    val tag = AtvMemberMngRecyclerAdapter::class.java.simpleName
    private var context: Context
    private var dataList: List<AtvMemberBean> = ArrayList()
    private var isLooked = false

    init {
        this.context = context
        this.isLooked = isLooked
        // The given list is kept by reference, so changes to it show only after a notify call.
        this.dataList = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtvMemberMngViewHolder {
        val mView = LayoutInflater.from(context)
            .inflate(R.layout.layout_atv_member_mng_item, parent, false)
        return AtvMemberMngViewHolder(mView)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: AtvMemberMngViewHolder, position: Int) {
        val bean = dataList[position]

        bean.avatarUrl.showImg(holder.cpPhoto)
        // Falls back to nickName, then to an empty string, when name is null or empty.
        holder.tvName.text =
            if (bean.name.isNullOrEmpty()) (bean.nickName ?: "") else bean.name
        if (isLooked) {
            holder.tvTel.visibility = View.GONE
            holder.tvCompany.text = bean.orgStructure
            holder.vStatus.setBackgroundResource(R.drawable.ic_looked)
        } else {
            holder.tvTel.visibility = View.VISIBLE
            holder.tvTel.text = bean.realName
            holder.tvCompany.text = bean.company
            holder.vStatus.setBackgroundResource(R.drawable.ic_enroll)
        }
        holder.cpPhoto.setOnClickListener {
            if (!isLooked) {
                // Uses checkId when it is present, else the member's own id.
                if (StringUtil.isEmpty(bean.checkId)) {
                    ActivityUtil.toUserCard(context, bean.id, bean.nickName)
                } else {
                    ActivityUtil.toUserCard(context, bean.checkId, bean.nickName)
                }
            } else {
                // In looked mode the card uses participantId instead.
                ActivityUtil.toUserCard(context, bean.participantId, bean.nickName)
            }
        }
        if (StringUtil.isEmpty(bean.verified)) holder.ivBigV.visibility =
            View.GONE else holder.ivBigV.visibility = View.VISIBLE
    }
}
