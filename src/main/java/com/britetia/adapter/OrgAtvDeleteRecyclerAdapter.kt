/*
 * Binds a list of OrgAtvDeleteBean items into RecyclerView rows. Each row holds several layout
 * groups, and onBindViewHolder shows one of them by the bean's type: type 0 is an activity card,
 * types 1 to 4 are article, resource, party-building or notice cards, and types 5 and 6 are
 * banquet cards. Each "more" button first builds a fresh PopupWindow in showPopCheck, then places
 * it with showPop, then notifies mOnItemLongClickListener. showPop uses the screen width captured
 * in onCreateViewHolder. The popup's second entry forwards the bean and position to
 * mOnItemRemoveClickListener and dismisses the popup.
 */
package com.britetia.adapter

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.britetia.R
import com.britetia.activity.OrgDetailActivity
import com.britetia.bean.OrgAtvDeleteBean
import com.britetia.global.TYPE_NEWS
import com.britetia.global.TYPE_PARTY_BUILDING
import com.britetia.global.TYPE_REQUIRE
import com.britetia.global.showImg
import com.britetia.global.showImgDefault
import com.britetia.utils.ActivityUtil
import com.britetia.utils.AnimUtil
import com.britetia.utils.DateUtils
import java.util.ArrayList
import java.util.Locale

class OrgAtvDeleteRecyclerAdapter(activity: Activity, context: Context, isShowOrg: Boolean, data: List<OrgAtvDeleteBean>) : RecyclerView.Adapter<OrgAtvDeleteViewHolder>() {

    private var isShowOrg = true
    private var dataList: List<OrgAtvDeleteBean> = ArrayList()
    private var height = -1
    /**
     * Stays -1 until the first onCreateViewHolder call. After that it holds the screen width in
     * pixels, which showPop uses for its x offset.
     */
    private var width = -1
    private var animUtil: AnimUtil? = null
    private var bright: Boolean = false
    private var bgAlpha: Float = 1.0f
    private val DURATION: Long = 500
    private val START_ALPHA = 0.7f
    private val END_ALPHA = 1f


    var context: Context? = null

    private var mactivity: Activity? = null
    /**
     * One shared popup that showPopCheck replaces on every "more" tap, so it always refers to the
     * most recently built popup.
     */
    var popupView: PopupWindow? = null

    init {
        this.isShowOrg = isShowOrg
        this.dataList = data
        this.context = context
        this.mactivity = activity
    }


    /**
     * Screen metrics are read again for every new holder, and the cast requires the context passed
     * in to be an Activity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgAtvDeleteViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_activity_org_delete_item, parent, false)
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        height = metrics.heightPixels
        width = metrics.widthPixels
        return OrgAtvDeleteViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: OrgAtvDeleteViewHolder, position: Int) {
        val bean = dataList[position]
        // The bean's type picks the layout group. Every other group is set to GONE because
        // recycled holders keep the visibility from their previous row.
        if (bean.type == 0) {
            holder.ll_activity_view.visibility = View.VISIBLE
            holder.sign_llContent.visibility = View.GONE
            holder.wish_llContent.visibility = View.GONE
            holder.notice_llContent.visibility = View.GONE
            holder.tvStatus.visibility = View.GONE
            holder.rlOrg.visibility = View.VISIBLE
            holder.tvDes.visibility = View.VISIBLE
            // An orgActType of "1" shows the posting user's avatar and name, and tapping the
            // avatar opens a user card. Any other value shows the organisation's logo and name,
            // and tapping opens the organisation screen.
            if (bean.orgActType.equals("1")) {
                showImgDefault(bean.userUrl, holder.cpLogo)
                holder.tvOrgName.text = bean.userName
                holder.tvTime.text = bean.createTime
                holder.cpLogo.setOnClickListener { ActivityUtil.toUserCard(context, bean.createUid, bean.userName) }
            } else {
                showImgDefault(bean.orgUrl, holder.cpLogo)
                holder.tvOrgName.text = bean.orgName
                holder.tvTime.text = bean.createTime
                holder.cpLogo.setOnClickListener { goToOrg(bean.orgId) }
            }
            // A null or empty poster hides the image. Otherwise the image is loaded first and then
            // the view is made visible.
            holder.ivAtv.visibility = if (bean.actPoster.isNullOrEmpty()) View.GONE else {
                showImg(bean.actPoster, holder.ivAtv)
                View.VISIBLE
            }
            holder.tvTitle.text = bean.topic
            // If either time string is five characters or shorter, the time text is cleared.
            if (bean.actStartTime.length > 5 && bean.actEndTime.length > 5) {
                val startTimeFormat = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                val endTimeFormat = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")
                //判断日期是否为同一天
                val startDate = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                val endDate = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                // If both times fall on the same day, the text reads as start date with time, then
                // end time, such as "MM月dd日 HH:mm - HH:mm". Otherwise only the two dates are shown
                // and the times are dropped.
                if (startDate == endDate) {
                    holder.tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", startTimeFormat, endTimeFormat)
                } else {
                    holder.tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", startDate, endDate)
                }
            } else {
                holder.tvAtvTime.text = ""
            }
            // A null or empty address shows "待定" in place of the address.
            holder.tvAtvAddress.text = if (bean.actAddress.isNullOrEmpty()) "待定" else bean.actAddress
            holder.tvAtvJoinedNum.text = bean.number.toString()
            holder.tvAtvCommentNum.text = bean.commentNum.toString()
            holder.tvAtvSharedNum.text = bean.shareNum.toString()
            holder.tvDes.text = "活动•"
        } else if (bean.type != 5 && bean.type != 6) {
            //新闻、资源、党建、通知
            if (bean.type == 1 || bean.type == 2 || bean.type == 3 || bean.type == 4) {
                // The publisher header is filled only when the adapter was built with isShowOrg
                // set to true.
                if (this.isShowOrg) {
                    holder.notice_rlOrg.visibility = View.VISIBLE
                    if (bean.orgActType.equals("1")) {
                        showImgDefault(bean.userUrl, holder.notice_cpLogo)
                        holder.notice_tvOrgName.text = bean.userName
                        holder.notice_tvTime.text = bean.createTime
                        holder.notice_cpLogo.setOnClickListener {
                            ActivityUtil.toUserCard(context, bean.createUid, bean.userName)
                        }
                    } else {
                        showImgDefault(bean.orgUrl, holder.notice_cpLogo)
                        holder.notice_tvOrgName.text = bean.orgName
                        holder.notice_tvTime.text = bean.createTime
                        holder.notice_cpLogo.setOnClickListener { goToOrg(bean.orgId) }
                    }
                }
                holder.ll_activity_view.visibility = View.GONE
                holder.wish_llContent.visibility = View.GONE
                holder.notice_llContent.visibility = View.VISIBLE
                holder.sign_llContent.visibility = View.GONE
                holder.ivContent.visibility = if (bean.imageUrl.isNullOrEmpty()) View.GONE else {
                    showImg(bean.imageUrl, holder.ivContent)
                    View.VISIBLE
                }
                // This when both returns the label prefix and sets whether the comment count is
                // shown. Any type that matches none of the three constants gets the notice label
                // with the comment count hidden.
                holder.tvDes.text = when (bean.type) {
                    TYPE_NEWS -> {
                        holder.llCommentNum.visibility = View.VISIBLE
                        "文章•"
                    }
                    TYPE_REQUIRE -> {
                        holder.llCommentNum.visibility = View.VISIBLE
                        "资源•"
                    }
                    TYPE_PARTY_BUILDING -> {
                        holder.llCommentNum.visibility = View.VISIBLE
                        "党建•"
                    }
                    else -> {
                        holder.llCommentNum.visibility = View.GONE
                        "通知•"
                    }
                }
                holder.notice_tvTitle.text = bean.newsDigest
                holder.tvLooked.text = bean.seeNumber.toString()
                holder.tvComment.text = bean.commentNum.toString()
                holder.tvShared.text = bean.shareNum.toString()
            }
        } else {
            holder.ll_activity_view.visibility = View.GONE
            holder.wish_llContent.visibility = View.VISIBLE

            holder.notice_llContent.visibility = View.GONE

            holder.sign_llContent.visibility = View.GONE
            holder.wish_tvStatus.visibility = View.GONE
            // An actType of 3 shows "百日宴" and any other number shows "寿宴".
            if (Integer.valueOf(bean.actType) == 3) {
                holder.wish_tvWishStatus.text = "百日宴"
            } else {
                holder.wish_tvWishStatus.text = "寿宴"
            }
            holder.ll_activity_view.visibility = View.GONE
            holder.sign_llContent.visibility = View.GONE
            holder.wish_llContent.visibility = View.VISIBLE
            if (bean.actPoster.isNotEmpty()) {
                showImg(bean.actPoster, holder.wish_ivAtv)
            } else {
                showImg("", holder.wish_ivAtv)
            }
            holder.wish_tvTitle.text = bean.topic
            holder.wish_tv_list_hb_num.text = bean.redNum.toString()
            holder.wish_tv_list_wish_num.text = bean.wordNum.toString()
        }
        // Handlers are attached to every layout group whatever the type. Only the visible group
        // can receive taps, so only its handler fires.
        holder.llContent.setOnClickListener { ActivityUtil.toAtvDetailActivity(mactivity, bean.actId) }
        holder.sign_llContent.setOnClickListener { ActivityUtil.toAtvDetailActivity(mactivity, bean.actId) }
        holder.wish_llContent.setOnClickListener(HundredWishClickListener(this, bean))
        holder.notice_llContent.setOnClickListener { ActivityUtil.toNoticeDetailActivity(mactivity, bean.newsId, bean.orgId) }
        // The order matters: showPopCheck must assign popupView before showPop uses it with a
        // non-null assertion. The listener is then called with the bean and the position captured
        // when this row was bound.
        holder.tvAtvDeleteMore.setOnClickListener { v ->
            showPopCheck(bean, position)
            showPop(v)
            mOnItemLongClickListener?.invoke(bean, position)
        }
        holder.wish_tvAtvDeleteMore.setOnClickListener { v ->
            showPopCheck(bean, position)
            showPop(v)
            mOnItemLongClickListener?.invoke(bean, position)
        }

        holder.notice_tvAtvDeleteMore.setOnClickListener { v ->
            showPopCheck(bean, position)
            showPop(v)
            mOnItemLongClickListener?.invoke(bean, position)
        }
    }

    /**
     * Despite its name, this callback fires on a plain click of any "more" button, after the popup
     * is shown.
     */
    var mOnItemLongClickListener: ((OrgAtvDeleteBean, Int) -> Unit)? = null
    /**
     * Called when the popup's second entry is tapped, with the bean and the position captured when
     * its popup was built.
     */
    var mOnItemRemoveClickListener: ((OrgAtvDeleteBean, Int) -> Unit)? = null

    fun setOnItemLongClickListener(onItemLongClickListener: (OrgAtvDeleteBean, Int) -> Unit) {
        this.mOnItemLongClickListener = onItemLongClickListener
    }

    fun setOnItemRemoveClickListener(onItemRemoveClickListener: (OrgAtvDeleteBean, Int) -> Unit) {
        this.mOnItemRemoveClickListener = onItemRemoveClickListener
    }


    /**
     * Opens the organisation detail screen with the id passed as the "orgId" extra. It throws if
     * context is null.
     */
    fun goToOrg(orgId: String) {
        val intent = Intent(context, OrgDetailActivity::class.java)
        intent.putExtra("orgId", orgId)
        context!!.startActivity(intent)
    }

    /**
     * Places the popup in absolute window coordinates: x is the screen width minus the anchor
     * width, and y is 10 px below the anchor's bottom. For example, a 1080 px screen and a 96 px
     * wide anchor at y 400 with height 48 gives x 984 and y 458.
     */
    fun showPop(it: View) {
        val location = IntArray(2)
        it.getLocationInWindow(location)
        popupView!!.showAtLocation(it, Gravity.NO_GRAVITY, width - it.width, location[1] + it.height + 10)
    }

    /**
     * Inflates a new popup layout on every call. The local popupView shadows the field, which is
     * why the field is reached through this.
     */
    internal fun showPopCheck(atvBean: OrgAtvDeleteBean, position: Int) {
        val layoutInflater = LayoutInflater.from(context)
        val popupView = layoutInflater.inflate(R.layout.layout_popup_delete_more, null)
        val tv1 = popupView.findViewById<TextView>(R.id.tv_1)
        tv1.setOnClickListener(OrgAtvDevicePopLongClickListener(this, atvBean, position))
        val tv2 = popupView.findViewById<TextView>(R.id.tv_2)
        tv2.setOnClickListener {
            mOnItemRemoveClickListener?.invoke(atvBean, position)
            // Dismisses through the field, which at this point refers to the popup this entry
            // belongs to unless a newer popup has since been built.
            this.popupView?.let {
                it.dismiss()
            }
        }
        // Passing true makes the popup focusable. Together with outside touch and a background
        // drawable, this lets a touch outside the popup dismiss it.
        this.popupView = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        this.popupView!!.isTouchable = true
        this.popupView!!.isOutsideTouchable = true
        this.popupView!!.setBackgroundDrawable(BitmapDrawable())
    }

    private fun toggleBright() {
        // 三个参数分别为：起始值 结束值 时长
        // 那么整个动画回调过来的值就是从0.7f--1f的
        animUtil!!.setValueAnimator(START_ALPHA, END_ALPHA, DURATION)
        animUtil!!.addUpdateListener(object : AnimUtil.UpdateListener {
            override fun progress(progress: Float) {
                // 此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = if (bright)
                    progress // 0.7 - 1
                else
                    START_ALPHA + END_ALPHA - progress
                backgroundAlpha(bgAlpha) // 在手动set回来
            }
        })
        animUtil!!.addEndListner(object : AnimUtil.EndListener {
            override fun endUpdate(animator: Animator) {
                // 在一次动画结束的时候，翻转状态
                bright = !bright
            }
        })
        animUtil!!.startAnimator()
    }

    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = mactivity!!.window.attributes
        lp.alpha = bgAlpha
        mactivity!!.window.attributes = lp
        mactivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
