/*
 * Fills a member list from a mutable list of AtvMemberBean, showing each member's name,
 * reformatted join time, avatar, payment amount and a paid or refunded status chosen by
 * isDrawback. In paid mode, each row's checkbox writes back into the bean's isSelected, and the
 * row button hands the bean to the callback from setOnClickListener. Both selectable and that
 * callback are read only when a row binds, so rows bound before a change keep their old state
 * until rebound.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.bean.AtvMemberBean
import com.britetia.global.sdf3
import com.britetia.global.sdf4
import com.britetia.global.showImg
import com.britetia.utils.ActivityUtil
import com.britetia.utils.MyMobclickAgent

// 活动缴费成员列表，可显示已缴费或已退款状态
class AtvMoneyMngRecyclerAdapter(context: Context, private var isDrawback: Boolean, data: MutableList<AtvMemberBean>)
    : RecyclerView.Adapter<AtvMoneyMngViewHolder>() {

    val tag = AtvMoneyMngRecyclerAdapter::class.java.simpleName

    private var dataList: MutableList<AtvMemberBean> = data
    private var context: Context = context

    private var mOnClickListener: ((AtvMemberBean) -> Unit)? = null
    /**
     * Shows or hides the checkbox on every row; a change takes effect only on the next bind.
     */
    var selectable = false

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtvMoneyMngViewHolder {
        // LayoutInflater是用来找layout下xml布局文件，并且实例化
        val view = LayoutInflater.from(context).inflate(
                R.layout.layout_atv_money_mng_item, parent, false)
        return AtvMoneyMngViewHolder(view)
    }

    override fun onBindViewHolder(holder: AtvMoneyMngViewHolder, position: Int) {
        val bean = dataList[position]
        holder.cb.isClickable = true
        holder.cb.isFocusable = true
        holder.cb.visibility = if (selectable) View.VISIBLE else View.GONE
        // Detach the recycled row's old listener first, so that setting isChecked for this bean
        // does not write into the bean the row showed before.
        holder.cb.setOnCheckedChangeListener(null)
        holder.cb.isChecked = bean.isSelected
        holder.tvName.text = bean.nickName
        // If joinTime does not parse with sdf3, the error is reported and the raw string is shown
        // instead.
        try {
            holder.tvTime.text = sdf4.format(sdf3.parse(bean.joinTime))
        } catch (e: Exception) {
            MyMobclickAgent.reportError(context, e)
            e.printStackTrace()
            holder.tvTime.text = bean.joinTime
        }
        showImg(bean.avatarUrl, holder.cpPhoto)
        holder.cpPhoto.setOnClickListener { ActivityUtil.toUserCard(context, bean.participantId, bean.checkName) }
        holder.tvMoney.text = bean.paymentAmount.toString()
        // In refund mode the button is INVISIBLE, so it keeps its layout space, and no checkbox
        // listener is attached, so toggling leaves isSelected unchanged.
        if (isDrawback) {
            holder.tvMoneyStatus.text = "已退款"
            holder.tvDrawback.visibility = View.INVISIBLE
        } else {
            holder.tvMoneyStatus.text = "已缴费"
            holder.tvDrawback.visibility = View.VISIBLE
            holder.cb.setOnCheckedChangeListener { buttonView, isChecked -> bean.isSelected = isChecked }
            holder.tvDrawback.isClickable = true
            holder.tvDrawback.isFocusable = true
            mOnClickListener?.run { holder.tvDrawback.setOnClickListener { mOnClickListener!!.invoke(bean) } }
        }
    }

    fun setOnClickListener(mOnClickListener: ((AtvMemberBean) -> Unit)) {
        this.mOnClickListener = mOnClickListener
    }

}
