/*
 * Binds a list of AtvDeleteBean records to RecyclerView rows and uses each bean's type to choose
 * which of two content blocks the row shows. Row taps open the detail or wish screens. Each row's
 * more button first builds a fresh PopupWindow for that row's bean and position, then shows it
 * below the button, so showPopCheck must run before showPop. The popup's two entries dismiss it
 * and pass the bean and position to whichever callback the caller registered. The screen size is
 * read when holders are created and is reused to place the popup.
 */
package com.britetia.adapter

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
import android.widget.PopupWindow
import com.britetia.R
import com.britetia.activity.AtvDetailActivity
import com.britetia.activity.OrgDetailActivity
import com.britetia.bean.AtvDeleteBean
import com.britetia.global.showImg
import com.britetia.utils.ActivityUtil

class MyAtvDeleteRecyclerAdapter(context: Context, isShowOrg: Boolean, data: List<AtvDeleteBean>) : RecyclerView.Adapter<MyAtvViewHolder>() {
    /**
     * Rebuilt by showPopCheck on every more-button tap, so it holds only the latest popup; showPop
     * reads it with !!.
     */
    private var popupView: PopupWindow? = null
    private var mOnItemLongClickListener: ((AtvDeleteBean, Int) -> Unit)? = null
    private var mOnItemRemoveClickListener: ((AtvDeleteBean, Int) -> Unit)? = null
    private var isShowOrg = true
    private var dataList: List<AtvDeleteBean> = ArrayList()
    /**
     * Stays -1 until onCreateViewHolder reads the display metrics; showPop uses width as the
     * popup's x coordinate.
     */
    private var height = -1
    private var width = -1
    /**
     * Must be an Activity, because onCreateViewHolder casts it to reach the window manager and the
     * cast throws otherwise.
     */
    private var context: Context? = null

    init {
        this.context = context
        this.isShowOrg = isShowOrg
        dataList = data
    }

    /**
     * Invoked with the bean and its bound position when the popup's first entry is tapped.
     */
    fun setOnItemLongClickListener(onItemLongClickListener: (AtvDeleteBean, Int) -> Unit) {
        this.mOnItemLongClickListener = onItemLongClickListener
    }

    /**
     * Invoked with the bean and its bound position when the popup's second entry is tapped.
     */
    fun setOnItemRemoveClickListener(onItemRemoveClickListener: (AtvDeleteBean, Int) -> Unit) {
        this.mOnItemRemoveClickListener = onItemRemoveClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAtvViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.layout_activity_my_delete_item, parent, false)
        var dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        height = dm.heightPixels
        width = dm.widthPixels
        return MyAtvViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyAtvViewHolder, position: Int) {
        var bean = dataList.get(position)
        if (!bean.orgActType.isNullOrEmpty()) {
        }
        // Type 0 shows only the activity block; any other type shows only the wish block, with its
        // status view hidden.
        if (bean.type == 0) {
            holder?.ll_activity_view?.visibility = View.VISIBLE
            holder?.sign_llContent?.visibility = View.GONE
            holder?.wish_llContent?.visibility = View.GONE
        } else {
            holder?.ll_activity_view?.visibility = View.GONE
            holder?.wish_llContent?.visibility = View.VISIBLE
            holder?.wish_tvStatus?.visibility = View.GONE
            // An actType of 3 selects the first label, and every other value selects the second.
            if (Integer.valueOf(bean.actType) == 3) {
                holder?.wish_tvWishStatus?.text = "百日宴"
            } else {
                holder?.wish_tvWishStatus?.text = "寿宴"
            }
            holder?.ll_activity_view?.visibility = View.GONE
            holder?.sign_llContent?.visibility = View.GONE
            holder?.wish_llContent?.visibility = View.VISIBLE
            if (bean.actPoster.length > 0) {
                showImg(bean.actPoster, holder.wish_ivAtv)
            } else {
                showImg("", holder.wish_ivAtv)
            }
            holder?.wish_tvTitle?.text = bean.topic
            holder?.wish_tv_list_hb_num?.text = bean.redNum.toString()
            holder?.wish_tv_list_wish_num?.text = bean.wordNum.toString()
        }
        // These lambdas capture this row's bean, so rebinding a recycled holder replaces them with
        // the new row's data.
        holder?.llContent?.setOnClickListener(View.OnClickListener {
            var intent = Intent(context, AtvDetailActivity::class.java)
            intent.putExtra("id", bean.actId)
            context!!.startActivity(intent)
        })
        holder?.sign_llContent?.setOnClickListener(View.OnClickListener {
            ActivityUtil.toWishActivity(context, bean.actId, 1)
        })
        holder?.wish_llContent?.setOnClickListener { view ->
            ActivityUtil.toHundredWishActivity(context, bean.actId, bean.actType)
        }
        // showPopCheck comes first because it creates the popupView that showPop dereferences.
        holder?.tvAtvDeleteMore?.setOnClickListener(View.OnClickListener { view ->
            showPopCheck(bean, position)
            showPop(view)
        })
        holder?.wish_tvAtvDeleteMore?.setOnClickListener(View.OnClickListener { view ->
            showPopCheck(bean, position)
            showPop(view)
        })
    }

    private fun goToOrg(orgId: String) {
        var intent = Intent(context, OrgDetailActivity::class.java)
        intent.putExtra("orgId", orgId)
        context!!.startActivity(intent)
    }

    /**
     * 在 flagView 下方显示弹窗
     * @param flagView
     */
    private fun showPop(flagView: View) {
        var location = IntArray(2)
        flagView.getLocationInWindow(location)
        // y sits 10 pixels below the anchor's bottom edge in window coordinates; for example, an
        // anchor at y=400 with height 60 gives y=470.
        popupView!!.showAtLocation(flagView, Gravity.NO_GRAVITY, width, location[1] + flagView.height + 10)
    }

    private fun showPopCheck(atvBean: AtvDeleteBean, position: Int) {
        var contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_delete_more, null)
        contentView.findViewById<View>(R.id.tv_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // position is the value captured when the row was bound and is not looked up again
                // when the entry is clicked.
                popupView!!.dismiss()
                mOnItemLongClickListener?.invoke(atvBean, position)
            }
        })
        contentView.findViewById<View>(R.id.tv_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupView!!.dismiss()
                mOnItemRemoveClickListener?.invoke(atvBean, position)
            }
        })
        // Because the popup is focusable, touchable outside and has a non-null background, a tap
        // outside it dismisses it.
        popupView = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupView?.isTouchable = true
        popupView?.isOutsideTouchable = true
        popupView?.setBackgroundDrawable(BitmapDrawable())
    }

}
