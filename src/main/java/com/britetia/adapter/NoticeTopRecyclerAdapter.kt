/*
 * Binds a list of NoticeBean items into RecyclerView rows. Each row shows either a publisher
 * header (a person or an organization) or, when the publisher is hidden, a review-status tag,
 * followed by an image, a type label, a pinned or normal layout and view, comment and share
 * counts. Taps open the detail screen, a user card or an organization page. The delete button
 * opens a confirm dialog, sends a delete request and, on success, removes the item from dataList
 * and redraws the whole list.
 */
package com.britetia.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.activity.NoticeDetailActivity
import com.britetia.activity.OrgDetailActivity
import com.britetia.bean.NoticeBean
import com.britetia.global.TYPE_NEWS
import com.britetia.global.TYPE_NOTICE
import com.britetia.global.TYPE_PARTY_BUILDING
import com.britetia.global.TYPE_REQUIRE
import com.britetia.global.showImg
import com.britetia.global.showImgDefault
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.ActivityUtil
import com.britetia.utils.widgets.CustomDialog

class NoticeTopRecyclerAdapter : RecyclerView.Adapter<NoticeTopViewHolder> {

    /**
     * When true, rows get the publisher header; when false, they get the review-status tag
     * instead. It is set only through the constructors.
     */
    private var isShowOrg: Boolean = true//是否显示发布方
    /**
     * When false, both content tap targets show a toast instead of opening NoticeDetailActivity.
     */
    var isNextClick: Boolean = true//是否可以跳转详情页
    /**
     * Picks the label text and comment-count visibility for every row, and is also sent as the
     * "type" parameter of the delete request.
     */
    var type = TYPE_NOTICE
    /**
     * The caller's list reference is kept, not a copy, so a successful delete also removes the
     * item from the caller's list.
     */
    var dataList: MutableList<NoticeBean> = mutableListOf()
    /**
     * Nullable, but the click handlers and goToOrg use it with !!; both constructors set it.
     */
    var context: Context? = null

    /**
     * isNextClick keeps its default of true here.
     */
    constructor(context: Context, isShowOrg: Boolean, type: Int, data: MutableList<NoticeBean>) {
        this.context = context
        this.isShowOrg = isShowOrg
        this.type = type
        this.dataList = data
    }

    constructor(context: Context, isNextClick: Boolean, isShowOrg: Boolean, type: Int
                , data: MutableList<NoticeBean>) {
        this.context = context
        this.isNextClick = isNextClick
        this.isShowOrg = isShowOrg
        this.type = type
        this.dataList = data
    }

    /**
     * attachToRoot is false so that RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeTopViewHolder {
        return NoticeTopViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_notice_top_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Rows are recycled, so each branch sets visibility explicitly; a value left unset would carry
     * over from the row's previous item.
     */
    override fun onBindViewHolder(holder: NoticeTopViewHolder, position: Int) {
        val bean = dataList[position]
//创建者信息
        if (isShowOrg) {
            holder?.rlOrg?.visibility = View.VISIBLE
            holder?.tvDes?.visibility = View.VISIBLE
            // A null or empty orgMessageType counts as "1" (personal): null gives the personal
            // branch, while "2" gives the organization branch.
            if ((if (bean.orgMessageType.isNullOrEmpty()) "1" else bean.orgMessageType) == "1") {//个人
                bean.avatarUrl.showImgDefault(holder.cpLogo)
                holder?.vCertification?.visibility = View.GONE
                holder?.tvOrgName?.text = bean.createName
                holder?.tvTime?.text = bean.createTimeStr
                holder?.cpLogo?.setOnClickListener {
                    ActivityUtil.toUserCard(context, bean.createUid, bean.createName)
                }
            } else {
                bean.orgUrl.showImgDefault(holder.cpLogo)
                holder?.tvOrgName?.text = bean.orgName
                holder?.tvTime?.text = bean.createTimeStr
                holder?.cpLogo?.setOnClickListener {
                    goToOrg(bean.orgId)
                }
                //2已认证
                if (bean.authStatus == "2") {
                    holder?.vCertification?.visibility = View.VISIBLE
                } else {
                    holder?.vCertification?.visibility = View.GONE
                }
            }

        } else {
            holder?.rlOrg?.visibility = View.GONE
            // status is checked before recommendStatus, so organization review text wins. For
            // example, status 1 with recommendStatus 0 falls through to the platform-review text.
            if (bean.status == 2) {
                holder?.tvStatus?.text = "已拒绝"
                holder?.tvStatus?.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder?.tvStatus?.visibility = View.VISIBLE
            } else if (bean.status == 0) {
                holder?.tvStatus?.text = "组织审核中"
                holder?.tvStatus?.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder?.tvStatus?.visibility = View.VISIBLE
            } else if (bean.recommendStatus == 2) {
                holder?.tvStatus?.text = "已拒绝"
                holder?.tvStatus?.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder?.tvStatus?.visibility = View.VISIBLE
            } else if (bean.recommendStatus == 0) {
                holder?.tvStatus?.text = "平台审核中"
                holder?.tvStatus?.setBackgroundResource(R.drawable.bg_activity_right_orange)
                holder?.tvStatus?.visibility = View.VISIBLE
            } else {
                holder?.tvStatus?.visibility = View.GONE
            }
        }
        //图片
        holder?.ivContent?.visibility = if (bean.imageUrl.isNullOrEmpty()) View.GONE else {
            bean.imageUrl.showImg(holder.ivContent)
            View.VISIBLE
        }
        // The label comes from the adapter's type, not the bean's. Any unlisted type gets the
        // notice label with the comment count hidden.
        holder?.tvDes?.text = when (type) {
            TYPE_NEWS -> {
                holder?.llCommentNum?.visibility = View.VISIBLE
                "文章•"
            }
            TYPE_REQUIRE -> {
                holder?.llCommentNum?.visibility = View.VISIBLE
                "资源•"
            }
            TYPE_PARTY_BUILDING -> {
                holder?.llCommentNum?.visibility = View.VISIBLE
                "党建•"
            }
            else -> {
                holder?.llCommentNum?.visibility = View.GONE
                "通知•"
            }
        }
        // Both the pinned and the full texts are filled below whatever isTop is, so whichever
        // layout is visible has data.
        if (bean.isTop == 1) {
            holder?.rlTopNotice?.visibility = View.VISIBLE
            holder?.llContent?.visibility = View.GONE
        } else {
            holder?.rlTopNotice?.visibility = View.GONE
            holder?.llContent?.visibility = View.VISIBLE
        }
        holder?.tvTopContent?.text = bean.newsDigest
        holder?.tvTitle?.text = bean.newsDigest
        holder?.tvContent?.text = bean.content
        holder?.tvLooked?.text = bean.seeNumber.toString()
        holder?.tvComment?.text = bean.commentsNumber.toString()
        holder?.tvShared?.text = bean.sharesNumber.toString()
        // Passes orgId, id and the bean's messageType to the detail screen; the pinned row below
        // does the same.
        holder?.llContent?.setOnClickListener {
            if (isNextClick) {
                val intent = Intent(context, NoticeDetailActivity::class.java)
                intent.putExtra("orgId", bean.orgId)
                intent.putExtra("id", bean.id)
                intent.putExtra("type", bean.messageType)
                context!!.startActivity(intent)
            } else {
                "加入组织后才可查看".showToast()
            }
        }
        holder?.rlTopNotice?.setOnClickListener {
            if (isNextClick) {
                val intent = Intent(context, NoticeDetailActivity::class.java)
                intent.putExtra("orgId", bean.orgId)
                intent.putExtra("id", bean.id)
                intent.putExtra("type", bean.messageType)
                context!!.startActivity(intent)
            } else {
                "加入组织后才可查看".showToast()
            }
        }
        // position is captured at bind time; the removal in del matches by item, not by this
        // index.
        holder?.tvAtvDelete?.setOnClickListener {
            showDelNDialog(bean, position ,this)
        }
    }

    /**
     * Assumes context is non-null; otherwise !! throws.
     */
    internal fun goToOrg(orgId: String) {
        val intent = Intent(context, OrgDetailActivity::class.java)
        intent.putExtra("orgId", orgId)
        context!!.startActivity(intent)
    }

    /**
     * cxt is the adapter that gets refreshed after deletion; onBindViewHolder passes this.
     */
    internal fun showDelNDialog(item: NoticeBean, position: Int ,cxt: NoticeTopRecyclerAdapter) {
        val dialog = CustomDialog(context)
        dialog.setMessage("请确认是否删除？")
        dialog.setNoOnclickListener( "取消"
                , object : CustomDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
            }
        })
        dialog.setYesOnclickListener( "确认"
                , object : CustomDialog.onYesOnclickListener {
            // The dialog closes before the request starts, so the result shows only as a toast and
            // a list refresh.
            override fun onYesOnclick() {
                dialog.dismiss()
                del(item, position, cxt)
            }
        })
        dialog.show()
    }

    /**
     * Sends relationId=item.id, orgId and the adapter type. On success, remove drops the first
     * element equal to item and notifyDataSetChanged rebinds every row. The empty fail block
     * leaves the list unchanged.
     */
    private fun del(item: NoticeBean, position: Int ,cxt: NoticeTopRecyclerAdapter
    ) {
        http {
            url = Url.orgDeleteAct
            paramsMap = HashMap()
            paramsMap!!["relationId"] = item.id
            paramsMap!!["orgId"] = item.orgId
            paramsMap!!["type"] = type
            success {
                "删除成功".showToast()
                dataList.remove(item)
                cxt.notifyDataSetChanged()
            }
            fail {  }
        }
    }

}
