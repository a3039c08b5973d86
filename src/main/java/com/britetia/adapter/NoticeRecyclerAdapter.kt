/*
 * Shows a list of NoticeBean items as feed rows, all from one item layout. Each row hides or shows
 * parts of that layout based on flags fixed at construction and fields of the item. The
 * constructors keep the caller's list reference, not a copy. onBindViewHolder fills each row and
 * sets its click targets. A tap on the delete button opens a confirm dialog, and only after
 * confirmation does del send the request; on success del removes the item from that same list and
 * redraws everything.
 */
package com.britetia.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.activity.NoticeDetailActivity
import com.britetia.activity.OrgDetailActivity
import com.britetia.activity.org.DuesDetailActivity
import com.britetia.bean.NoticeBean
import com.britetia.global.TYPE_NEWS
import com.britetia.global.TYPE_NOTICE
import com.britetia.global.TYPE_PARTY_BUILDING
import com.britetia.global.TYPE_REQUIRE
import com.britetia.global.TYPE_SH_SERVICE
import com.britetia.global.TYPE_XH_SERVICE
import com.britetia.global.TYPE_XH_lAW
import com.britetia.global.showImg
import com.britetia.global.showImgDefault
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.DbUtils
import com.britetia.utils.StringUtil
import com.britetia.utils.widgets.CustomDialog

class NoticeRecyclerAdapter : RecyclerView.Adapter<NoticeViewHolder> {
    /**
     * When true, rows show a header naming the publisher; when false, rows show a review-status
     * label instead.
     */
    private var isShowOrg = true
    private var isNextClick = true
    /**
     * The category for the whole adapter: it picks the row label in onBindViewHolder and is sent
     * as "type" in the delete request.
     */
    private var type: Int = TYPE_NOTICE
    private var dataList: MutableList<NoticeBean> = mutableListOf()
    /**
     * Passed to the detail screens; stays empty unless the seven-argument constructor is used.
     */
    private var orgId: String = ""
    private lateinit var context: Context
    private var isDelete = false
    /**
     * Only when true does binding switch between the pinned layout and the normal content block;
     * otherwise both keep their inflated visibility.
     */
    private var isShowTop = false

    /**
     * The constructors differ only in which flags they set; anything not passed keeps its field
     * default. Argument order matters: in the third the second Boolean is isShowTop, while in the
     * fourth and fifth the first Boolean is isNextClick.
     */
    constructor(context: Context, isShowOrg: Boolean, type: Int, data: MutableList<NoticeBean>) {
        this.context = context
        this.isShowOrg = isShowOrg
        this.type = type
        this.dataList = data
    }

    constructor(context: Context, isShowOrg: Boolean, type: Int, data: MutableList<NoticeBean>, isDelete: Boolean) {
        this.context = context
        this.isShowOrg = isShowOrg
        this.type = type
        this.dataList = data
        this.isDelete = isDelete
    }

    constructor(context: Context, isShowOrg: Boolean, isShowTop: Boolean, type: Int, data: MutableList<NoticeBean>) {
        this.context = context
        this.isShowOrg = isShowOrg
        this.type = type
        this.dataList = data
        this.isShowTop = isShowTop
    }

    constructor(context: Context, isNextClick: Boolean, isShowOrg: Boolean, type: Int, data: MutableList<NoticeBean>, isDelete: Boolean) {
        this.context = context
        this.isNextClick = isNextClick
        this.isShowOrg = isShowOrg
        this.type = type
        this.dataList = data
        this.isDelete = isDelete
    }

    constructor(context: Context, isNextClick: Boolean, isShowOrg: Boolean, type: Int, data: MutableList<NoticeBean>, isDelete: Boolean, orgId: String) {
        this.context = context
        this.isNextClick = isNextClick
        this.isShowOrg = isShowOrg
        this.type = type
        this.dataList = data
        this.isDelete = isDelete
        this.orgId = orgId
    }

    /**
     * Every row uses the same layout whatever the viewType, so binding sets visibility on each
     * pass to undo what a recycled holder showed before.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_org_notice_item, parent, false)
        return NoticeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        val bean = dataList[position]
        if (isShowOrg) {
            holder.rlOrg.visibility = View.VISIBLE
            holder.tvDes.visibility = View.GONE
            // an empty message type counts as a personal message ("1")
            if ((if (bean.orgMessageType.isNullOrEmpty()) "1" else bean.orgMessageType) == "1") {
                showImgDefault(bean.avatarUrl, holder.cpLogo)
                holder.tvOrgName.text = bean.createName
                holder.cpLogo.setOnClickListener { ActivityUtil.toUserCard(context, bean.createUid, bean.createName) }
                holder.llMsgType.visibility = View.GONE
                holder.vCertification.visibility = View.GONE
                // The badge shows for any non-empty verified value.
                if (StringUtil.isEmpty(bean.verified))
                    holder.ivBigV.visibility = View.GONE
                else
                    holder.ivBigV.visibility = View.VISIBLE
            } else {
                // Organisation post: the logo opens the organisation, and the creator's avatar and
                // name go in llMsgType, which opens their user card.
                holder.ivBigV.visibility = View.GONE
                showImgDefault(bean.orgUrl, holder.cpLogo)
                holder.tvOrgName.text = bean.orgName
                holder.cpLogo.setOnClickListener { goToOrg(bean.orgId, bean.h5URL, bean.orgType) }
                // Only authStatus "2" shows the certification mark.
                if (bean.authStatus == "2") {
                    holder.vCertification.visibility = View.VISIBLE
                } else {
                    holder.vCertification.visibility = View.GONE
                }
                holder.llMsgType.visibility = View.VISIBLE
                showImgDefault(bean.avatarUrl, holder.ivComePhoto)
                holder.tvComeName.text = bean.createName
                holder.llMsgType.setOnClickListener { ActivityUtil.toUserCard(context, bean.createUid, bean.createName) }
            }
            holder.tvTime.text = bean.createTimeStr
        } else {
            holder.rlOrg.visibility = View.GONE
            // status is checked before recommendStatus. For example, status 0 with recommendStatus
            // 2 shows the organisation-review label, not rejected. recommendStatus matters only
            // when status is neither 0 nor 2.
            if (bean.status == 2) {
                holder.tvStatus.text = "已拒绝"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder.tvStatus.visibility = View.VISIBLE
            } else if (bean.status == 0) {
                holder.tvStatus.text = "组织审核中"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder.tvStatus.visibility = View.VISIBLE
            } else if (bean.recommendStatus == 2) {
                holder.tvStatus.text = "已拒绝"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder.tvStatus.visibility = View.VISIBLE
            } else if (bean.recommendStatus == 0) {
                holder.tvStatus.text = "平台审核中"
                holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder.tvStatus.visibility = View.VISIBLE
            } else {
                holder.tvStatus.visibility = View.GONE
            }
        }

        if (isShowTop) {
            // A pinned item (isTop == 1) swaps the normal content block for the compact pinned
            // layout.
            if (bean.isTop == 1) {
                holder.rlTopNotice.visibility = View.VISIBLE
                holder.llNewContent.visibility = View.GONE
            } else {
                holder.rlTopNotice.visibility = View.GONE
                holder.llNewContent.visibility = View.VISIBLE
            }
        }

        if (isDelete) {
            holder.tvAtvDelete.visibility = View.VISIBLE
        } else {
            holder.tvAtvDelete.visibility = View.GONE
        }

        // showImg is only called when there is a URL to load.
        holder.ivContent.visibility = if (bean.imageUrl.isNullOrEmpty()) View.GONE else {
            showImg(bean.imageUrl, holder.ivContent)
            View.VISIBLE
        }
        // Reset before the label chain because the messageType 16 and 15 branches hide the bottom
        // bar and show the notice icon, and a recycled holder would keep that state.
        holder.rlBottom.visibility = View.VISIBLE
        holder.vBottomLine.visibility = View.VISIBLE
        holder.ivGovNotice.visibility = View.GONE
        // The first match wins. A TYPE_NEWS messageType beats the adapter type. The adapter-wide
        // types are checked before messageType 16, 15 and 14, so in an adapter built with
        // TYPE_REQUIRE every item that is not TYPE_NEWS gets the resource label. Each branch
        // returns the label text and sets the counters and bottom bar for that kind.
        holder.tvDes.text = if (bean.messageType == TYPE_NEWS) {
            holder.llCommentNum.visibility = View.VISIBLE
            "文章•"
        } else if (type == TYPE_REQUIRE) {//资源
            holder.llCommentNum.visibility = View.VISIBLE
            "资源•"
        } else if (type == TYPE_PARTY_BUILDING) {//党建
            holder.llCommentNum.visibility = View.VISIBLE
            "党建•"
        } else if (type == TYPE_SH_SERVICE) {//商会服务
            holder.llCommentNum.visibility = View.VISIBLE
            "商会服务•"
        } else if (type == TYPE_XH_SERVICE) {//协会服务
            holder.llCommentNum.visibility = View.VISIBLE
            "协会服务•"
        } else if (type == TYPE_XH_lAW) {//法律标准
            holder.llCommentNum.visibility = View.VISIBLE
            "法律标准•"
        } else if (bean.messageType == 16) {
            // Questionnaire and federation-notice rows drop the bottom bar and the creator strip
            // and show the notice icon instead.
            holder.rlBottom.visibility = View.GONE
            holder.vBottomLine.visibility = View.GONE
            holder.ivGovNotice.visibility = View.VISIBLE
            holder.llMsgType.visibility = View.GONE
            "调查问卷•"
        } else if (bean.messageType == 15) {
            holder.rlBottom.visibility = View.GONE
            holder.vBottomLine.visibility = View.GONE
            holder.ivGovNotice.visibility = View.VISIBLE
            holder.llMsgType.visibility = View.GONE
            "工商联通知•"
        } else if (bean.messageType == 14) {
            holder.rlBottom.visibility = View.VISIBLE
            holder.vBottomLine.visibility = View.VISIBLE
            holder.llCommentNum.visibility = View.GONE
            holder.ivGovNotice.visibility = View.GONE
            // Dues rows never show delete, even when isDelete is true, because this runs after the
            // isDelete block.
            holder.tvAtvDelete.visibility = View.GONE
            "会费通知•"
        } else {
            holder.rlBottom.visibility = View.VISIBLE
            holder.vBottomLine.visibility = View.VISIBLE
            holder.llCommentNum.visibility = View.GONE
            holder.ivGovNotice.visibility = View.GONE
            "通知•"
        }
        // tvDes is never shown here; its text is only used as the coloured prefix of the title.
        holder.tvDes.visibility = View.GONE
        // The title is HTML: the label wrapped by get2168EBText, then the digest wrapped by
        // getBlack333Text. For example, the label "通知•" followed by the digest.
        holder.tvTitle.text = Html.fromHtml(StringUtil.get2168EBText(holder.tvDes.text.toString()) + StringUtil.getBlack333Text(bean.newsDigest))
        holder.tvTopContent.text = bean.newsDigest
        holder.tvContent.text = bean.content
        // A view count of 0 or less shows blank. Comments and shares show blank when
        // StringUtil.equals matches them against "0".
        holder.tvLooked.text = if (bean.seeNumber > 0) bean.seeNumber.toString() else ""
        holder.tvComment.text = if (StringUtil.equals(bean.commentsNumber, "0")) "" else bean.commentsNumber.toString()
        holder.tvShared.text = if (StringUtil.equals(bean.sharesNumber, "0")) "" else bean.sharesNumber.toString()

        // A row tap opens the dues detail for messageType 14 and the questionnaire screen for 16;
        // every other item opens NoticeDetailActivity with orgId, id and messageType.
        holder.llContent.setOnClickListener {
            if (bean.messageType == 14) {
                context.startActivity(Intent(context, DuesDetailActivity::class.java).putExtra("id", bean.id))
            } else if (bean.messageType == 16) {
                ActivityUtil.toInquiryCouponDetailActivity(context, bean.id, orgId)
            } else {
                val intent = Intent(context, NoticeDetailActivity::class.java)
                intent.putExtra("orgId", orgId)
                intent.putExtra("id", bean.id)
                intent.putExtra("type", bean.messageType)
                context.startActivity(intent)
            }
        }
        // The adapter passes itself so that del can call notifyDataSetChanged on it.
        holder.tvAtvDelete.setOnClickListener { showDelNDialog(bean, position, this) }
    }

    private fun goToOrg(orgId: String) {
        val orgDetail = Intent(context, OrgDetailActivity::class.java)
        orgDetail.putExtra("orgId", orgId)
        context.startActivity(orgDetail)
    }

    /**
     * Opens the organisation through ActivityUtil with its type and H5 URL; the header logo uses
     * this overload.
     */
    private fun goToOrg(orgId: String, h5url: String, orgType: Int) {
        ActivityUtil.toOrgDetail(context, orgId, orgType, h5url)
    }

    /**
     * Both buttons dismiss the dialog. Only the confirm button goes on to del, so cancelling
     * leaves the list and the server untouched.
     */
    private fun showDelNDialog(item: NoticeBean, position: Int, cxt: NoticeRecyclerAdapter) {
        val dialog = CustomDialog(context)
        dialog.setMessage("请确认是否删除？")
        dialog.setNoOnclickListener("取消") {
            dialog.dismiss()
        }
        dialog.setYesOnclickListener("确认") {
            dialog.dismiss()
            del(item, position, cxt)
        }
        dialog.show()
    }

    private fun del(item: NoticeBean, position: Int, cxt: NoticeRecyclerAdapter) {
        http {
            url = Url.orgDeleteAct
            paramsMap = HashMap()
            paramsMap!!["relationId"] = item.id
            paramsMap!!["orgId"] = item.orgId
            // The label makes this read the adapter's category, not any same-named member of the
            // request builder that is the lambda's receiver.
            paramsMap!!["type"] = this@NoticeRecyclerAdapter.type
            success {
                showToast("删除成功")
                // The item itself is removed, not the position captured at bind time.
                dataList.remove(item)
                // The whole list is redrawn, which also rebinds the positions captured by the
                // remaining delete listeners.
                cxt.notifyDataSetChanged()
                // Both cache deletions are keyed by the item's orgId, not its id.
                DbUtils.deleteDataBean(item.orgId, 4)
                DbUtils.deleteDataBean(item.orgId, 3)
            }
            // On failure nothing happens: no message, and the item stays in the list.
            fail {
            }
        }
    }
}
