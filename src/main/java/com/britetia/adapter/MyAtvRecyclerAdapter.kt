/*
 * Binds a mutable list of AtvBean records into RecyclerView rows. Each row holds three alternative
 * sections: the activity view, the signup (birthday) view and the wish view. onBindViewHolder
 * shows exactly one section, chosen from the record's type and actType, fills in that section's
 * texts, images and status badge, and then wires click listeners that open other screens through
 * Intents or ActivityUtil helpers. The constructor's list is kept by reference, so a caller that
 * changes it must notify the adapter itself. A callback passed to setOnItemLongClickListener
 * reaches only the delete buttons of rows bound after it was set.
 */
package com.britetia.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.activity.AtvDetailActivity
import com.britetia.activity.OrgDetailActivity
import com.britetia.bean.AtvBean
import com.britetia.global.showImg
import com.britetia.global.showImgDefault
import com.britetia.utils.ActivityUtil
import com.britetia.utils.DateUtils
import java.util.Locale

class MyAtvRecyclerAdapter(context: Context, isShowOrg: Boolean, data: MutableList<AtvBean>) :
    RecyclerView.Adapter<MyAtvViewHolder>() {

    /**
     * Holds the same list object the caller passed in, not a copy, and getItemCount reads its size
     * directly.
     */
    private var dataList: MutableList<AtvBean>
    private var isShowOrg: Boolean = true
    private var context: Context? = null
    /**
     * Despite its name, it is invoked by clicks on the delete buttons, not by long presses; it
     * receives the record and the position the row had when it was bound.
     */
    private var mOnItemLongClickListener: ((AtvBean, Int) -> Unit)? = null

    init {
        this.context = context
        this.isShowOrg = isShowOrg
        this.dataList = data
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAtvViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.layout_activity_my_item, parent, false)
        return MyAtvViewHolder(itemView)
    }

    /**
     * Views are recycled, so every branch below sets the visibility of all three sections and of
     * each badge it touches; skipping one would leave state from a previously bound record
     * visible.
     */
    override fun onBindViewHolder(holder: MyAtvViewHolder, position: Int) {
        var data: AtvBean = dataList[position]
        // type 1 selects the full activity layout; any other type falls through to the actType
        // check below.
        if (data.type == 1) {  //活动部分内容显示处理
            holder.ll_activity_view.visibility = View.VISIBLE
            holder.sign_llContent.visibility = View.GONE
            holder.wish_llContent.visibility = View.GONE
            // When orgActType is "1" the logo and name show the creating user and open that user's
            // card; otherwise they show the organisation.
            if (data.orgActType == "1") {
                showImgDefault(data.createUrl,holder.cpLogo)
                holder.tvOrgName.text = data.createName
                holder.cpLogo.setOnClickListener {
                    ActivityUtil.toUserCard(context, data.createUid, data.createName)
                }
            } else {
                showImgDefault(data.orgUrl,holder.cpLogo)
                holder.tvOrgName.text = data.orgName
                holder.cpLogo.setOnClickListener {
                    // For actType "10" the logo opens h5URL in a web page instead of the
                    // organisation detail screen.
                    if (data.actType == "10") {
                        ActivityUtil.toH5WebActivity(context, data.h5URL)
                    } else goToOrg(data.orgId)
                }
            }
            // Reparses the server timestamp format into a shorter month/day plus hour:minute
            // label.
            var strTime = DateUtils.str2Str(data.createTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
            holder.tvTime.text = strTime
            holder.rlOrg.visibility = View.VISIBLE
            holder.tvDes.visibility = View.GONE

            //活动图片显示
            holder.ivAtv.visibility = if (!data.actPoster.isNullOrEmpty()) {
                showImg(data.actPoster,holder.ivAtv)
                View.VISIBLE
            } else View.GONE
            holder.tvTitle.text = data.topic
            var status = ""
            // Set visible up front so that a recycled row whose badge was hidden by the final else
            // branch shows it again.
            holder.tvStatus.visibility = View.VISIBLE
            // Order decides the label: actStatus is checked first, then recommendStatus, and only
            // then the lifecycle status. A record with actStatus 2 is shown as rejected whatever
            // its status is. The delete button appears only for the two rejected cases, for ended
            // ("2") and for cancelled ("3").
            if (data.actStatus == 2) {
                status = "已拒绝"
                holder.tvAtvDelete.visibility = View.VISIBLE
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (data.actStatus == 0) {
                status = "组织审核中"
                holder.tvAtvDelete.visibility = View.GONE
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (data.recommendStatus == 2) {
                holder.tvAtvDelete.visibility = View.VISIBLE
                status = "已拒绝"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (data.recommendStatus == 0) {
                holder.tvAtvDelete.visibility = View.GONE
                status = "平台审核中"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
            } else if (data.status == "0") {
                status = "报名中"
                holder.tvAtvDelete.visibility = View.GONE
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
            } else if (data.status == "1") {
                status = "已开始"
                holder.tvAtvDelete.visibility = View.GONE
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue)
            } else if (data.status == "2") {
                status = "已结束"
                holder.tvAtvDelete.visibility = View.VISIBLE
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
            } else if (data.status == "3") {
                status = "已取消"
                holder.tvAtvDelete!!.visibility = View.VISIBLE
                holder.tvStatus!!.setBackgroundResource(R.drawable.bg_activity_right_black6)
            } else if (data.status == "4") {
                status = "报名已截止"
                holder.tvAtvDelete!!.visibility = View.GONE
                holder.tvStatus!!.setBackgroundResource(R.drawable.bg_activity_right_green)
            } else {
                // No known state: the badge and delete button are hidden, and status stays empty,
                // so the text assignment after the chain clears any old label.
                holder.tvStatus!!.visibility = View.GONE
                holder.tvAtvDelete!!.visibility = View.GONE
            }
            holder.tvStatus!!.text = status
            //活动开始时间
            holder.tvAtvTime!!.text = ""
            // The range is written only when both timestamps are longer than 5 characters;
            // otherwise the text stays empty from the line above.
            if (data.actStartTime.length > 5 && data.actEndTime.length > 5) {
                val startTime =
                    DateUtils.str2Str(data.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                val endTime = DateUtils.str2Str(data.actEndTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")
                val startDate = DateUtils.str2Str(data.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                val endDate = DateUtils.str2Str(data.actEndTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                // Same calendar day gives start date and time plus end time only, e.g. "MM月dd日
                // 09:00 - 11:00"; different days give both dates without times.
                if (startDate == endDate) {
                    holder.tvAtvTime!!.text =
                        String.format(Locale.CHINA, "%s - %s", startTime, endTime)
                } else {
                    holder.tvAtvTime!!.text =
                        String.format(Locale.CHINA, "%s - %s", startDate, endDate)
                }
            }
            //活动地点，位置
            var is_address: String? = ""
            is_address = data.actAddress
            // An empty or null address shows a fixed placeholder label.
            holder.tvAtvAddress!!.text = if (is_address.isNullOrEmpty()) "待定" else is_address
            //参与人数
            holder.tvAtvJoinedNum!!.text = data.number.toString()
            //留言数
            holder.tvAtvCommentNum!!.text = data.commentNum.toString()
            //分享数
            holder.tvAtvSharedNum!!.text = data.share.toString()
            // Share counts are hidden for actType "10", the same type whose logo opens a web page.
            if (data.actType == "10") {
                holder.llShareNum.visibility = View.GONE
            } else {
                holder.llShareNum.visibility = View.VISIBLE
            }
        } else if (data.actType == "3" || data.actType == "2") {   //actType==3  百日宴  actType==2 寿宴
            if (data.actType == "3")
                holder.wish_tvWishStatus.text = "百日宴"
            else
                holder.wish_tvWishStatus.text = "寿宴"
            holder.ll_activity_view.visibility = View.GONE

            holder.sign_llContent.visibility = View.GONE
            holder.wish_llContent.visibility = View.VISIBLE

            //活动图片显示
            if (!data.posterUrl.isNullOrEmpty()) {
                // Only the first poster URL is shown; with no posters an empty string is passed so
                // the loader can reset the image.
                showImg(data.posterUrl[0], holder.wish_ivAtv)
            } else
                showImg("", holder.wish_ivAtv)
            holder.wish_tvTitle.text = data.topic

            holder.wish_tv_list_hb_num.text = data.redNum.toString()
            holder.wish_tv_list_wish_num.text = data.wordNum.toString()
            //状态
            var statusStr = ""
            // Same status codes and colours as the activity branch, but there is no review stage
            // here. Delete is offered only for ended and cancelled.
            when (data.status) {
                "0" -> {
                    statusStr = "报名中"
                    holder.wish_tvAtvDelete.visibility = View.GONE
                    holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
                    holder.wish_tvStatus.visibility = View.VISIBLE
                }
                "1" -> {
                    statusStr = "已开始"
                    holder.wish_tvAtvDelete.visibility = View.GONE
                    holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue)
                    holder.wish_tvStatus.visibility = View.VISIBLE
                }
                "2" -> {
                    holder.wish_tvAtvDelete.visibility = View.VISIBLE
                    statusStr = "已结束"
                    holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
                    holder.wish_tvStatus.visibility = View.VISIBLE
                }
                "3" -> {
                    holder.wish_tvAtvDelete.visibility = View.VISIBLE
                    statusStr = "已取消"
                    holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
                    holder.wish_tvStatus.visibility = View.VISIBLE
                }
                "4" -> {
                    holder.wish_tvAtvDelete.visibility = View.GONE
                    statusStr = "报名已截止"
                    holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
                    holder.wish_tvStatus.visibility = View.VISIBLE
                }
                else -> {
                    holder.wish_tvAtvDelete.visibility = View.GONE
                    holder.wish_tvStatus.text = ""
                    holder.wish_tvStatus.visibility = View.GONE
                }
            }
            // Runs after the when block and overwrites its text; for unknown codes statusStr is
            // still empty.
            holder.wish_tvStatus.text = statusStr
        } else {
            // Every remaining record uses the birthday signup section.
            holder.ll_activity_view.visibility = View.GONE
            holder.sign_llContent.visibility = View.VISIBLE
            holder.wish_llContent.visibility = View.GONE
            showImg(data.birthdayUrl, holder.ivHead)
            var birthday = ""
            if (data.actStartTime.isNotEmpty()) {
                // Assumes actStartTime begins with yyyy-MM-dd, so characters 5–6 are the month and
                // 8–9 the day. A non-empty value shorter than 10 characters would make substring
                // throw.
                birthday = data.actStartTime.substring(
                    5,
                    7
                ) + "月" + data.actStartTime.substring(8, 10) + "日"
            }
            // E.g. person "A" and a formatted date give "A MM月dd日  生日"; with an empty actStartTime
            // the date part is blank and only the spacing remains.
            birthday = data.birthdayPerson + ' ' + birthday + "  生日"
            holder.tvWishMsg.text = birthday
            holder.tv_list_hb_num.text = data.redNum.toString()
            holder.tv_list_wish_num.text = data.wordNum.toString()
            //状态
            when (data.status) {
                "1" -> {
                    // This section has no delete button, and only codes "0", "1" and "2" get a
                    // badge.
                    holder.sign_tvStatus.text = "已开始"
                    holder.sign_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue)
                    holder.sign_tvStatus.visibility = View.VISIBLE
                }
                "2" -> {
                    holder.sign_tvStatus.text = "已结束"
                    holder.sign_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
                    holder.sign_tvStatus.visibility = View.VISIBLE
                }
                "0" -> {
                    holder.sign_tvStatus.text = "报名中"
                    holder.sign_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
                    holder.sign_tvStatus.visibility = View.VISIBLE
                }
                else -> {
                    holder.sign_tvStatus.text = ""
                    holder.sign_tvStatus.visibility = View.GONE
                }
            }
        }


        //查看活动详情
        holder.llContent.setOnClickListener {
            // The record id is passed under the "id" extra, which AtvDetailActivity reads to load
            // the activity.
            var intent = Intent(context, AtvDetailActivity::class.java)
            intent.putExtra("id", data.id)
            context!!.startActivity(intent)
        }

        // 报名祝福
        holder.sign_llContent.setOnClickListener {
            // The constant 1 is passed through to ActivityUtil.toWishActivity unchanged.
            ActivityUtil.toWishActivity(context, data.id, 1)
        }

        //百日宴和寿宴
        holder.wish_llContent.setOnClickListener {
            // Only reachable while the wish section is visible, where actType is "2" or "3", so
            // toInt parses cleanly here.
            ActivityUtil.toHundredWishActivity(context, data.id, data.actType.toInt())
        }

        //关闭活动按钮点击
        if (mOnItemLongClickListener != null) {
            // Attached only when a callback was registered before this bind; the position is
            // captured now, not looked up at click time.
            holder.tvAtvDelete.setOnClickListener {
                mOnItemLongClickListener!!.invoke(data, position)
            }
        }
        //关闭百日宴或者寿宴
        if (mOnItemLongClickListener != null) {
            holder.wish_tvAtvDelete.setOnClickListener {
                mOnItemLongClickListener!!.invoke(data, position)
            }
        }


    }

    /**
     * Opens the organisation detail screen, passing the id under the "orgId" extra.
     */
    internal fun goToOrg(orgId: String) {
        var intent = Intent(context, OrgDetailActivity::class.java)
        intent.putExtra("orgId", orgId)
        context!!.startActivity(intent)
    }

    /**
     * Call this before rows are bound, since onBindViewHolder attaches the callback only while it
     * is non-null.
     */
    fun setOnItemLongClickListener(onItemLongClickListener: (AtvBean, Int) -> Unit) {
        this.mOnItemLongClickListener = onItemLongClickListener
    }

}
