/*
 * Shows a list of activity members awaiting or past review and lets the user approve or reject a
 * row through a popup. onCreateViewHolder inflates each row and also rebuilds one shared
 * PopupWindow whose No and Yes buttons report back through the listener set by
 * setPopupClickListener. onBindViewHolder fills a row and, for pending or exit-request members,
 * opens that popup under the row after storing its position in popupClickItemIndex. The context
 * must be an Activity, because onCreateViewHolder casts it to one.
 */
package com.britetia.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.britetia.R
import com.britetia.bean.AtvMemberBean
import com.britetia.global.TYPE_REVIEW_RESULT_NO
import com.britetia.global.TYPE_REVIEW_RESULT_YES
import com.britetia.global.log
import com.britetia.global.sdf3
import com.britetia.global.sdf4
import com.britetia.global.showImg
import com.britetia.utils.ActivityUtil
import com.britetia.utils.MyMobclickAgent
import com.britetia.utils.StringUtil

class AtvReviewRecyclerAdapter constructor(
        context: Context,
        data: MutableList<AtvMemberBean>
) : RecyclerView.Adapter<AtvReviewViewHolder>() {

    val tag = AtvReviewRecyclerAdapter::class.java.simpleName

    private var dataList: MutableList<AtvMemberBean> = data;
    private var context: Context? = context;
    /**
     * Position of the row that last opened the popup; the popup buttons pass it to the listener,
     * and it stays -1 until a row is clicked.
     */
    var popupClickItemIndex: Int = -1
    /**
     * Replaced on each onCreateViewHolder call, so row clicks and button dismissals act on the
     * most recently built popup.
     */
    private var popupView : PopupWindow ?= null

    // 弹窗按钮点击回调,参数为item位置和审核结果类型
    private var mOnPopupClickListener: ((position: Int, type: Int) -> Unit)? = null

    fun setPopupClickListener(onItemClickListener: ((position: Int, type: Int) -> Unit)?) {
        this.mOnPopupClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtvReviewViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_atv_review_item, parent, false)
        val popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_review, parent, false)
        // Each button dismisses the popup before reporting, so the listener runs with the popup
        // already closed.
        popupView.findViewById<TextView>(R.id.tvNo).setOnClickListener {
            this.popupView?.dismiss()
            mOnPopupClickListener?.invoke(popupClickItemIndex, TYPE_REVIEW_RESULT_NO)
        }
        popupView.findViewById<TextView>(R.id.tvYes).setOnClickListener {
            this.popupView?.dismiss()
            mOnPopupClickListener?.invoke(popupClickItemIndex, TYPE_REVIEW_RESULT_YES)
        }
        // Full width, content height and focusable, so the popup takes key and touch focus while
        // shown.
        this.popupView = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        this.popupView!!.apply {
            isTouchable = true
            isOutsideTouchable = true
            // A blank bitmap background lets touches outside the popup dismiss it, which older
            // PopupWindow versions require before isOutsideTouchable works.
            setBackgroundDrawable(BitmapDrawable(context!!.resources, null as Bitmap?))
            val dm = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        }
        return AtvReviewViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: AtvReviewViewHolder, position: Int) {

        val item = dataList[position]

        // Shows name first, then realName, then nickName; e.g. an empty name with realName "A"
        // shows "A".
        if (item.name.isNullOrEmpty()) {
            if (item.realName.isNullOrEmpty()) {
                holder.tvName.text = item.nickName
            } else {
                holder.tvName.text = item.realName
            }
        } else {
            holder.tvName.text = item.name
        }
        try {
            // Reformats joinTime from the sdf3 pattern to the sdf4 pattern; if parsing throws, the
            // error is reported and the raw string is shown instead.
            holder.tvTime.text = sdf4.format(sdf3.parse(item.joinTime))
        } catch (e: Exception) {
            MyMobclickAgent.reportError(context, e)
            e.printStackTrace()
            holder.tvTime.text = item.joinTime
        }

        showImg(item.avatarUrl, holder.cpPhoto)
        holder.cpPhoto.setOnClickListener {
            //查看用户中心
            ActivityUtil.toUserCard(context, item.checkId, item.checkName)
        }

        // These three labels apply only when exitStatus is "0".
        if (StringUtil.equals(item.isCheck, "0") && StringUtil.equals(item.exitStatus, "0")) {
            //待审核
            holder.tvStatus.text = "待审核"
            holder.tvStatus.setTextAppearance(context, R.style.text_5_orange)
            holder.tvStatus.setBackgroundResource(R.drawable.bg_btn_corner_orange)
        } else if (StringUtil.equals(item.isCheck, "1") && StringUtil.equals(item.exitStatus, "0")) {
            //已通过
            holder.tvStatus.text = "已通过"
            holder.tvStatus.setTextAppearance(context, R.style.text_5_green)
            holder.tvStatus.setBackgroundResource(R.drawable.bg_btn_corner_grey)
        } else if (StringUtil.equals(item.isCheck, "2") && StringUtil.equals(item.exitStatus, "0")) {
            //不通过
            holder.tvStatus.text = "不通过"
            holder.tvStatus.setTextAppearance(context, R.style.text_5_red1)
            holder.tvStatus.setBackgroundResource(R.drawable.bg_btn_corner_grey)
        }

        // An exit request overrides the review label, so isCheck "1" with exitStatus "1" shows the
        // exit-request text.
        if (StringUtil.equals(item.exitStatus, "1")) {
            //申请退出活动
            holder.tvStatus.text = "申请退出活动"
            holder.tvStatus.setTextAppearance(context, R.style.text_5_orange)
            holder.tvStatus.setBackgroundResource(R.drawable.bg_btn_corner_orange)
        }

        // Only pending or exit-request rows open the popup; position is captured at bind time.
        if (item.isCheck == "0" || item.exitStatus == "1") {
            holder.itemView.setOnClickListener {
                popupClickItemIndex = position
                val location = IntArray(2)
                holder.itemView.getLocationInWindow(location)
                log(tag, "itemView locationY=${location[1]}  height=${holder.itemView.height}")
                // The popup's top edge is placed at the row's bottom in window coordinates; a row
                // at y=400 with height 120 puts the popup at y=520.
                popupView!!.showAtLocation(holder.itemView, Gravity.NO_GRAVITY, 0, location[1] + holder.itemView.height)
            }
        } else {
            // Recycled views may still hold a click listener from an earlier pending row, so it is
            // cleared here.
            holder.itemView.setOnClickListener(null)
        }

        // The verified badge is shown for any non-empty verified value.
        if (StringUtil.isEmpty(item.verified)) {
            holder.ivBigv.visibility = View.GONE
        } else {
            holder.ivBigv.visibility = View.VISIBLE
        }

    }
}
