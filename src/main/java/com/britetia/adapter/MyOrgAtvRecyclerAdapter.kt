/*
 * Binds a list of AtvBean records to a RecyclerView, choosing one of four card layouts for each
 * record. Every row inflates the same item layout, which holds all four card containers.
 * onBindViewHolder shows one container, hides the other three, fills the visible card from the
 * bean and attaches click handlers. Tapping a card's content opens the detail screen for a few
 * actType values. Tapping a logo opens the creator's user card or the organization screen. Tapping
 * a delete label passes the bean and its position to the callback set through
 * setOnItemLongClickListener, so the callback and isAdmin must be set before rows are bound.
 */
package com.britetia.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.britetia.R
import com.britetia.activity.AtvDetailActivity as ActDetailActivity
import com.britetia.activity.OrgDetailActivity
import com.britetia.bean.AtvBean
import com.britetia.global.showImg
import com.britetia.global.showImgDefault
import com.britetia.global.userId
import com.britetia.utils.ActivityUtil
import com.britetia.utils.DateUtils
import java.util.Locale

class MyOrgAtvRecyclerAdapter(context: Context, private var isShowOrg: Boolean, data: List<AtvBean>) : RecyclerView.Adapter<MyOrgAtvViewHolder>() {

    /**
     * Navigation in goToOrg and in the content click handlers dereferences this with !!, so it
     * must stay non-null for as long as rows can be tapped.
     */
    var context: Context? = context

    /**
     * The list is kept exactly as passed in, so the row count and the bound data always follow
     * that list.
     */
    private var dataList: List<AtvBean> = data

    /**
     * Only the four-argument constructor sets this. With the three-argument constructor it stays
     * false, and no delete label is ever shown.
     */
    private var isAdmin = false

    /**
     * Runs the primary constructor first, then enables admin mode, which lets delete labels appear
     * on ended, cancelled or rejected items.
     */
    constructor(context: Context, isShowOrg: Boolean, data: List<AtvBean>, isAdmin: Boolean): this(context, isShowOrg, data) {
        this.isAdmin = isAdmin
    }

    /**
     * Called with the bound bean and its adapter position when any card's delete label is tapped.
     * While it is null, onBindViewHolder attaches no delete handlers.
     */
    var mOnItemLongClickListener: ((AtvBean, Int) -> Unit)? = null

    fun setOnItemLongClickListener(onItemLongClickListener: ((AtvBean, Int) -> Unit)){
        mOnItemLongClickListener = onItemLongClickListener
    }

    /**
     * viewType is not used: every row gets the same layout because all four card containers live
     * in it, and binding switches between them by visibility.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyOrgAtvViewHolder {
        val ll = LayoutInflater.from(context)
                .inflate(R.layout.layout_activity_org_wish_item, parent, false)
        return MyOrgAtvViewHolder(ll)
    }

    /**
     * The row count is the list's size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Chooses the card from type and signIn. Type 1 with signIn "-1" gives the regular activity
     * card, and type 1 with any other signIn gives the sign-in card. Any other type with signIn
     * not "-1" and created by the current userId gives the creator's wish card, and everything
     * else gives the general wish card. For example, type 2 with signIn "-1" falls through to the
     * general wish card even when the current user created it.
     */
    override fun onBindViewHolder(holder: MyOrgAtvViewHolder, position: Int) {
        val bean = dataList[position]
        // A null or empty orgActType counts as "1". That value shows the creator's avatar, name
        // and user card instead of the organization's.
        val orgType = if (bean.orgActType.isNullOrEmpty()) "1" else bean.orgActType
        if (bean.type == 1) {
            if (bean.signIn == "-1") {
                holder.ll_activity_view.visibility = View.VISIBLE
                holder.wish_ll_activity_view.visibility = View.GONE
                holder.rv_sign_activity_view.visibility = View.GONE
                holder.wishmy_rl_activity_view.visibility = View.GONE
                holder.rlOrg.visibility = View.VISIBLE
                if (orgType == "1") {
                    showImgDefault(bean.createUrl, holder.cpLogo)
                    holder.tvOrgName.text = bean.createName
                    holder.tvTime.text = bean.createTime
                    holder.vCertification.visibility = View.GONE
                    holder.cpLogo.setOnClickListener { ActivityUtil.toUserCard(context, bean.createUid) }
                } else {
                    showImgDefault(bean.orgUrl, holder.cpLogo)
                    holder.tvOrgName.text = bean.orgName
                    holder.tvTime.text = bean.createTime
                    holder.cpLogo.setOnClickListener { goToOrg(bean.orgId) }
                    // The certification badge is shown only when authStatus equals "2". Any other
                    // value hides it, so a recycled row does not keep a stale badge.
                    if(bean.authStatus.equals("2")){
                        holder.vCertification.visibility = View.VISIBLE
                    }else{
                        holder.vCertification.visibility = View.GONE
                    }
                }

                // The apply block runs only on the non-empty branch, so the poster loads only when
                // actPoster has content, and the view is hidden otherwise.
                holder.ivAtv.visibility = if(bean.actPoster.isNullOrEmpty()) View.GONE else View.VISIBLE.apply {
                    showImg(bean.actPoster, holder.ivAtv)
                }
                holder.tvTitle.text = bean.topic
                var itemStatus = ""
                holder.tvStatus.visibility = View.VISIBLE
                // Label precedence: a rejected (2) or pending (0) actStatus wins over
                // recommendStatus, which wins over the status string. For example, actStatus 1
                // with recommendStatus 0 shows the orange platform-review label whatever status
                // holds. A status outside "0" to "4" hides the label.
                if (bean.actStatus == 2) {
                    itemStatus = "已拒绝"
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                } else if (bean.actStatus == 0) {
                    itemStatus = "组织审核中"
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                } else if (bean.recommendStatus == 2) {
                    itemStatus = "已拒绝"
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                } else if (bean.recommendStatus == 0) {
                    itemStatus = "平台审核中"
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange)
                } else {
                    if (bean.status == "0") {
                        itemStatus = "报名中"
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
                    } else if (bean.status == "1") {
                        itemStatus = "已开始"
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue)
                    } else if (bean.status == "2") {
                        itemStatus = "已结束"
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
                    } else if (bean.status == "3") {
                        itemStatus = "已取消"
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
                    } else if (bean.status == "4") {
                        itemStatus = "报名已截止"
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
                    } else {
                        holder.tvStatus.visibility = View.GONE
                    }
                }
                // The delete label appears only for admins, and only when status is "2" or "3" or
                // either review step returned 2. Every other case sets it to GONE so a recycled
                // holder cannot keep a visible label.
                if (bean.status == "2" || bean.status == "3" || bean.actStatus == 2 || bean.recommendStatus == 2) {
                    if(isAdmin) {
                        holder.tvAtvDelete.visibility = View.VISIBLE
                    }else{
                        holder.tvAtvDelete.visibility = View.GONE
                    }
                } else {
                    holder.tvAtvDelete.visibility = View.GONE
                }
                holder.tvStatus.text = itemStatus

                // Both times must be longer than five characters before they are parsed as
                // "yyyy-MM-dd HH:mm:ss". Shorter values, including empty strings, leave the time
                // text blank.
                if (bean.actStartTime.length > 5 && bean.actEndTime.length > 5) {
                    val dateStr = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                    val endStr = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")

                    val dateStart = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                    val endDateStart = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                    // When start and end fall on the same month and day, the text shows the
                    // start's date and time followed by only the end's hour and minute. When they
                    // fall on different days, it shows just the two month-day values without
                    // times.
                    if(dateStart==endDateStart){
                        holder.tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", dateStr, endStr)
                    }else{
                        holder.tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", dateStart, endDateStart)
                    }
                } else {
                    holder.tvAtvTime.text = ""
                }
                // A null or empty address is replaced by a fixed placeholder label rather than
                // left blank.
                holder.tvAtvAddress.text = if (bean.actAddress.isNullOrEmpty()) "待定" else bean.actAddress
                holder.tvAtvJoinedNum.text = bean.number.toString()
                holder.tvAtvCommentNum.text = bean.commentNum.toString()
                holder.tvAtvSharedNum.text = bean.share.toString()
            } else { // 签到
                // In the sign-in card, the orgType block below overwrites the logo, name and time
                // set just before it, so its values are the ones that stay visible.
                holder.ll_activity_view.visibility = View.GONE
                holder.wish_ll_activity_view.visibility = View.GONE
                holder.rv_sign_activity_view.visibility = View.VISIBLE
                holder.wishmy_rl_activity_view.visibility = View.GONE

                showImg(bean.orgUrl, holder.sign_cpLogo)
                holder.sign_tvOrgName.text = bean.orgName
                holder.sign_tvTime.text = bean.actStartTime
                // As in the regular card, orgType "1" shows the creator and links the logo to the
                // user card, while any other orgType links the logo to goToOrg.
                if (orgType == "1") {
                    showImgDefault(bean.createUrl, holder.sign_cpLogo)
                    holder.sign_tvOrgName.text = bean.createName
                    holder.sign_tvTime.text = bean.createTime
                    holder.sign_cpLogo.setOnClickListener { ActivityUtil.toUserCard(context, bean.createUid) }
                } else {
                    showImgDefault(bean.orgUrl, holder.sign_cpLogo)
                    holder.sign_tvOrgName.text = bean.orgName
                    holder.sign_tvTime.text = bean.createTime
                    holder.sign_cpLogo.setOnClickListener { goToOrg(bean.orgId) }
                    // Here the badge follows isCheck equal to 1 rather than authStatus. The same
                    // rule is applied again after the counts are filled.
                    if(bean.isCheck == 1){
                        holder.sign_vCertification.visibility = View.VISIBLE
                    }else{
                        holder.sign_vCertification.visibility = View.GONE
                    }
                }
                // As with the regular card, the poster loads only when actPoster is non-empty,
                // because the apply block sits on the visible branch.
                holder.sign_ivAtv.visibility = if(bean.actPoster.isNullOrEmpty()) View.GONE else View.VISIBLE.apply {
                    showImg(bean.actPoster, holder.sign_ivAtv)
                }

                holder.sign_tvTitle.text = bean.topic
                if (bean.actStartTime.length > 5 && bean.actEndTime.length > 5) {
                    val dateStr = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                    val endStr = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")
                    val dateStart = DateUtils.str2Str(bean.actStartTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                    val endDateStart = DateUtils.str2Str(bean.actEndTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                    if(dateStart==endDateStart){
                        holder.sign_tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", dateStr, endStr)
                    }else{
                        holder.sign_tvAtvTime.text = String.format(Locale.CHINA, "%s - %s", dateStart, endDateStart)
                    }
                } else {
                    holder.sign_tvAtvTime.text = ""
                }
                holder.sign_tvAtvAddress.text = if (bean.actAddress.isNullOrEmpty()) "待定" else bean.actAddress
                holder.sign_tvAtvJoinedNum.text = bean.number.toString()
                holder.sign_tvAtvCommentNum.text = bean.commentNum.toString()
                holder.sign_tvAtvSharedNum.text = bean.share.toString()

                if(bean.isCheck==1){
                    holder.sign_vCertification.visibility = View.VISIBLE
                }else{
                    holder.sign_vCertification.visibility = View.GONE
                }
                // Status "0" gets one status icon, and every other value, including unknown ones,
                // gets the other icon.
                if (bean.status == "0") {
                    holder.sign_ivStatus.setBackgroundResource(R.drawable.ic_sign_ybm)
                } else {
                    holder.sign_ivStatus.setBackgroundResource(R.drawable.ic_sign_yqd)
                }

                // Only actType "3", "4", "8" and "13" set a card background. Any other actType
                // leaves the holder's current background unchanged.
                if (bean.actType=="3"){
                    holder.rv_sign_activity_view.background = context?.resources!!.getDrawable(R.drawable.home_list_item_act_bg_yd)
                }else if(bean.actType=="4"){
                    holder.rv_sign_activity_view.background = context?.resources!!.getDrawable(R.drawable.home_list_item_act_bg_yq)
                }else if(bean.actType=="8"){
                    holder.rv_sign_activity_view.background = context?.resources!!.getDrawable(R.drawable.home_list_item_act_bg_hy)
                }else if(bean.actType=="13"){
                    holder.rv_sign_activity_view.background = context?.resources!!.getDrawable(R.drawable.home_list_item_act_bg_zf)
                }
                // Uses the same delete-label rule as the regular card: admin only, for ended,
                // cancelled or rejected items.
                if (bean.status == "2" || bean.status == "3" || bean.actStatus == 2 || bean.recommendStatus == 2) {
                    if(isAdmin) {
                        holder.sign_tvAtvDelete.visibility = View.VISIBLE
                    } else{
                        holder.sign_tvAtvDelete.visibility = View.GONE
                    }
                } else {
                    holder.sign_tvAtvDelete.visibility = View.GONE
                }
            }
        } else if (bean.signIn != "-1" && bean.createUid == userId) {
            // Handles non-type-1 items whose signIn is not "-1" and whose createUid matches the
            // global userId, showing the creator's own wish card.
            holder.ll_activity_view.visibility = View.GONE
            holder.wish_ll_activity_view.visibility = View.GONE
            holder.rv_sign_activity_view.visibility = View.GONE
            holder.wishmy_rl_activity_view.visibility = View.VISIBLE


            // No logo click listener is attached on this card, unlike the activity and sign-in
            // cards.
            showImg(bean.createUrl, holder.wishmy_cpLogo)
            holder.wishmy_tvOrgName.text = bean.createName
            holder.wishmy_tvTime.text = bean.actStartTime
            // Only the first poster URL is displayed. A null or empty list passes an empty string
            // to showImg instead.
            if (!bean.posterUrl.isNullOrEmpty()) {
                showImg(bean.posterUrl[0], holder.wishmy_ivAtv)
            } else {
                showImg("", holder.wishmy_ivAtv)
            }
            holder.wishmy_tvTitle.text = bean.topic
            holder.wishmy_tv_list_hb_num.text = bean.redNum.toString()
            holder.wishmy_tv_list_wish_num.text = bean.wordNum.toString()

            if (bean.createUid == userId) {
                holder.wishmy_ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_fqr)
            } else {
                holder.wishmy_ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_ybm)
            }
            // This card always uses the same background drawable, whatever its actType.
            holder.wishmy_rl_activity_view.background = context?.resources!!.getDrawable(R.drawable.home_list_item_act_bg_zf)
            // On wish cards only status "2" or "3" can reveal the delete label, and review
            // statuses are not consulted.
            if (bean.status == "2" || bean.status == "3" ) {
                if(isAdmin) {
                    holder.wishmy_tvAtvDelete.visibility = View.VISIBLE
                }else{
                    holder.wishmy_tvAtvDelete.visibility = View.GONE
                }
            } else {
                holder.wishmy_tvAtvDelete.visibility = View.GONE
            }
        } else {
            // This general wish card is the fallback for every item not matched by the branches
            // above.
            holder.ll_activity_view.visibility = View.GONE
            holder.wish_ll_activity_view.visibility = View.VISIBLE
            holder.rv_sign_activity_view.visibility = View.GONE
            holder.wishmy_rl_activity_view.visibility = View.GONE

            // actType "3" gets one wish label, and any other value gets the other.
            if(bean.actType.equals("3")){
                holder.wish_tvWishStatus.text = "百日宴"
            }else{
                holder.wish_tvWishStatus.text = "寿宴"
            }
            if (!bean.posterUrl.isNullOrEmpty()) {
                showImg(bean.posterUrl[0], holder.wish_ivAtv)
            } else {
                showImg("", holder.wish_ivAtv)
            }
            holder.wish_tvTitle.text = bean.topic
            holder.wish_tv_list_hb_num.text = bean.redNum.toString()
            holder.wish_tv_list_wish_num.text = bean.wordNum.toString()
            //显示活动状态
            var itemStatus = ""
            // Uses the same status-to-label mapping as the regular card but without review checks.
            // Each visible case sets VISIBLE itself because a recycled view may arrive hidden.
            if (bean.status == "0") {
                itemStatus = "报名中"
                holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
                holder.wish_tvStatus.visibility = View.VISIBLE
            } else if (bean.status == "1") {
                itemStatus = "已开始"
                holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue)
                holder.wish_tvStatus.visibility = View.VISIBLE
            } else if (bean.status == "2") {
                itemStatus = "已结束"
                holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
                holder.wish_tvStatus.visibility = View.VISIBLE
            } else if (bean.status == "3") {
                itemStatus = "已取消"
                holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6)
                holder.wish_tvStatus.visibility = View.VISIBLE
            } else if (bean.status == "4") {
                itemStatus = "报名已截止"
                holder.wish_tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green)
                holder.wish_tvStatus.visibility = View.VISIBLE
            } else {
                holder.wish_tvStatus.text = ""
                holder.wish_tvStatus.visibility = View.GONE
            }
            holder.wish_tvStatus.text = itemStatus

            if (bean.status == "2" || bean.status == "3") {
                if(isAdmin) {
                    holder.wish_tvAtvDelete.visibility = View.VISIBLE
                }else{
                    holder.wish_tvAtvDelete.visibility = View.GONE
                }
            } else {
                holder.wish_tvAtvDelete.visibility = View.GONE
            }
        }


        // All four content containers get the same kind of handler, which opens the detail screen
        // with the bean id and an isAttention extra of 0. It does this only for actType "3", "4",
        // "8" or "13", so taps on other types do nothing. Handlers are attached to hidden
        // containers too, but a GONE view receives no taps.
        holder.llContent.setOnClickListener {
            if (bean.actType=="3" || bean.actType=="4" || bean.actType=="8"  || bean.actType=="13" ) {
                val intent = Intent(context,ActDetailActivity::class.java)
                intent.putExtra("id", bean.id)
                intent.putExtra("isAttention", 0)
                context!!.startActivity(intent)
            }
        }
        holder.sign_llContent.setOnClickListener {
            if (bean.actType=="3" || bean.actType=="4" || bean.actType=="8"  || bean.actType=="13") {
                val intent = Intent(context,ActDetailActivity::class.java)
                intent.putExtra("id", bean.id)
                intent.putExtra("isAttention", 0)
                context!!.startActivity(intent)
            }
        }
        holder.wish_llContent.setOnClickListener {
            if (bean.actType=="3" || bean.actType=="4" || bean.actType=="8"  || bean.actType=="13") {
                val intent1 = Intent(context,ActDetailActivity::class.java)
                intent1.putExtra("id", bean.id)
                intent1.putExtra("isAttention", 0)
                context!!.startActivity(intent1)
            }
        }
        holder.wishmy_llContent.setOnClickListener {
            if (bean.actType=="3" || bean.actType=="4" || bean.actType=="8"  || bean.actType=="13") {
                val intent2 = Intent(context,ActDetailActivity::class.java)
                intent2.putExtra("id", bean.id)
                intent2.putExtra("isAttention", 0)
                context!!.startActivity(intent2)

            }
        }
        // Each delete handler captures the position from this bind. These handlers are attached
        // only when a callback already exists, so a callback registered later takes effect only
        // after rows are rebound.
        if (mOnItemLongClickListener != null){
            holder.tvAtvDelete.setOnClickListener {
                mOnItemLongClickListener!!.invoke(bean, position)
            }
        }
        if (mOnItemLongClickListener != null){
            holder.sign_tvAtvDelete.setOnClickListener {
                mOnItemLongClickListener!!.invoke(bean, position)
            }
        }
        if (mOnItemLongClickListener != null){
            holder.wish_tvAtvDelete.setOnClickListener {
                mOnItemLongClickListener!!.invoke(bean, position)
            }
        }
        if (mOnItemLongClickListener != null){
            holder.wishmy_tvAtvDelete.setOnClickListener {
                mOnItemLongClickListener!!.invoke(bean, position)
            }
        }


    }

    /**
     * Opens the organization detail screen with orgId as an extra. The logo click on
     * organization-owned cards uses it, and it needs a non-null context.
     */
    fun goToOrg(orgId: String) {
        val intent = Intent(context, OrgDetailActivity::class.java)
        intent.putExtra("orgId", orgId)
        context!!.startActivity(intent)
    }

}
