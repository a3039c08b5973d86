/*
 * Binds a list of AtvBean activities into RecyclerView rows, all inflated from one item layout, in
 * one of two modes fixed at construction by isShowOrg. In the organisation mode a row shows a
 * header with logo, topic and start time. In the card mode it shows a poster, a status badge, a
 * formatted time range, an address and joined, comment and share counts. In both modes a tap on
 * the content area opens AtvDetailActivity with the bean's id.
 */
package com.britetia.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.activity.AtvDetailActivity
import com.britetia.bean.AtvBean
import com.britetia.global.showImg
import com.britetia.utils.DateUtils
import java.util.Locale

/**
 * The constructor's context is stored in a nullable field. It is used both to inflate rows and to
 * start the detail activity.
 */
class OrgAtvRecyclerAdapter(context: Context, private var isShowOrg: Boolean, private var dataList: List<AtvBean>) : RecyclerView.Adapter<AtvViewHolder>() {

    private var context: Context? = null
    init {
        this.context = context
    }

    /**
     * Every row gets the same layout whatever the viewType, so the two modes differ only through
     * the visibility changes made in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtvViewHolder {
        return AtvViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_activity_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AtvViewHolder, position: Int) {
        var bean = dataList[position]
        if (isShowOrg) {        //显示组织
            holder.rlOrg.visibility = View.VISIBLE
            showImg(bean.createUrl, holder.cpLogo)
            holder.tvOrgName.text = bean.topic
            holder.tvTime.text = bean.actStartTime
        }else{
            holder.rlOrg.visibility = View.GONE
            holder.tvDes.visibility = View.GONE
            // The poster view is shown, and showImg is called, only when actPoster is non-null and
            // non-empty; otherwise the view is hidden.
            holder.ivAtv.visibility = if (bean.actPoster.isNullOrEmpty()) View.GONE else {
                showImg(bean.actPoster, holder.ivAtv)
                View.VISIBLE
            }
            holder.tvTitle.text = bean.topic
            var status = ""
            // recycled holders may have the status hidden by an earlier item
            holder.tvStatus.visibility = View.VISIBLE
            // The checks run in a fixed priority: actStatus, then recommendStatus, then status.
            // For example, an item with actStatus 1, recommendStatus 0 and status "0" shows the
            // platform-review label, not the sign-up label. An item that matches no case hides the
            // badge and gets empty text.
            if (bean.actStatus == 2) {
                status = "已拒绝"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (bean.actStatus == 0) {
                status = "组织审核中"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (bean.recommendStatus == 2) {
                status = "已拒绝"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (bean.recommendStatus == 0) {
                status = "平台审核中"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (bean.status == "0") {
                status = "报名中"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
            } else if (bean.status == "1") {
                status = "已开始"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue)
            } else if (bean.status == "2") {
                status = "已结束"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
            } else if (bean.status == "3") {
                status = "已取消"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
            } else if (bean.status == "4") {
                status = "报名已截止"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
            }else{
                holder.tvStatus.visibility = View.GONE
            }
            holder.tvStatus.text = status
            // Start or end strings of five characters or fewer count as missing, and the time text
            // is cleared. Both strings are otherwise parsed as "yyyy-MM-dd HH:mm:ss".
            if (bean.actStartTime.length > 5 && bean.actEndTime.length > 5) {
                val startTime = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                val endTime = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")
                val startTimeTag = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                val endTimeTag = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                // Only month and day are compared. A match gives "MM月dd日 HH:mm - HH:mm", with the
                // end's time only; a mismatch gives the two month-day tags without times.
                if (startTimeTag == endTimeTag) {
                    holder.tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", startTime, endTime)
                } else {
                    holder.tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", startTimeTag, endTimeTag)
                }
            } else {
                holder.tvAtvTime.text = ""
            }
            // A null or empty address shows a placeholder label instead.
            holder.tvAtvAddress.text = if (bean.actAddress.isNullOrEmpty()) "待定" else bean.actAddress
            holder.tvAtvJoinedNum.text = "${bean.number}"
            holder.tvAtvCommentNum.text = "${bean.commentNum}"
            holder.tvAtvSharedNum.text = "${bean.share}"
        }
        // The lambda captures the bean bound here, so a tap opens the detail screen for that
        // item's id; the listener is attached in both modes.
        holder.llContent.setOnClickListener {
            var intent = Intent(context, AtvDetailActivity::class.java)
            intent.putExtra("id", bean.id)
            context!!.startActivity(intent)
        }
    }
}
