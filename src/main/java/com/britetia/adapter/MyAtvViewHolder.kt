/*
 * Holds the child views of one list row so that data can be bound to them without repeated
 * lookups. Each property is found by id once, in the constructor, from the inflated row view. The
 * views fall into a base card group, a group prefixed sign_ and a group prefixed wish_, and each
 * group has its own title, status, count and action views. All fields are var, but nothing here
 * looks them up again after construction.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.britetia.R

/**
 * The row layout passed in must contain every id below with a compatible view type. A missing id
 * gives null, so the cast throws, and a view of another class throws a cast exception, so
 * construction fails before any binding.
 */
class MyAtvViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    //基础卡片
    var rlOrg: RelativeLayout = view.findViewById(R.id.rlOrg) as RelativeLayout
    var cpLogo: ImageView = view.findViewById(R.id.cpLogo) as ImageView
    /**
     * Kept as a plain View with no cast, so the layout may use any view class for this id.
     */
    var vCertification: View = view.findViewById(R.id.vCertification)
    var tvOrgName: TextView = view.findViewById(R.id.tvOrgName) as TextView
    var tvTime: TextView = view.findViewById(R.id.tvTime) as TextView
    var tvTitle: TextView = view.findViewById(R.id.tvTitle) as TextView


    /**
     * These base card fields add an image, status, time, address, three counts, a description and
     * content containers.
     */
    var ivAtv: ImageView = view.findViewById(R.id.ivAtv) as ImageView
    var tvStatus: TextView = view.findViewById(R.id.tvStatus) as TextView
    var tvAtvTime: TextView = view.findViewById(R.id.tvAtvTime) as TextView
    var tvAtvAddress: TextView = view.findViewById(R.id.tvAtvAddress) as TextView
    var tvAtvJoinedNum: TextView = view.findViewById(R.id.tvAtvJoinedNum) as TextView
    var tvAtvCommentNum: TextView = view.findViewById(R.id.tvAtvCommentNum) as TextView
    var tvAtvSharedNum: TextView = view.findViewById(R.id.tvAtvSharedNum) as TextView
    var tvDes: TextView = view.findViewById(R.id.tvDes) as TextView
    var llContent: LinearLayout = view.findViewById(R.id.llContent) as LinearLayout
    var ll_activity_view: LinearLayout = view.findViewById(R.id.ll_activity_view) as LinearLayout

    /**
     * The wish_ group repeats these three delete and remove labels under its own ids.
     */
    var tvAtvDelete: TextView = view.findViewById(R.id.tvAtvDelete) as TextView
    var tvAtvRemove: TextView = view.findViewById(R.id.tvAtvRemove) as TextView
    var tvAtvDeleteMore: TextView = view.findViewById(R.id.tvAtvDeleteMore) as TextView
    var llShareNum: LinearLayout = view.findViewById(R.id.llShareNum) as LinearLayout


    var sign_llContent: LinearLayout = view.findViewById(R.id.sign_llContent) as LinearLayout
    var iv_wish_bg: ImageView = view.findViewById(R.id.iv_wish_bg) as ImageView
    /**
     * The layout's view for this id must be the makeramen rounded image view or a subclass, or the
     * cast throws.
     */
    var ivHead: RoundedImageView = view.findViewById(R.id.ivHead) as RoundedImageView
    var tvWishMsg: TextView = view.findViewById(R.id.tvWishMsg) as TextView
    var sign_tvStatus: TextView = view.findViewById(R.id.sign_tvStatus) as TextView
    var tv_list_wish_num: TextView = view.findViewById(R.id.tv_list_wish_num) as TextView
    var tv_list_hb_num: TextView = view.findViewById(R.id.tv_list_hb_num) as TextView


    /**
     * The wish_ group repeats the sign_ pair of counts and adds its own title, image and two
     * status views.
     */
    var wish_llContent: LinearLayout = view.findViewById(R.id.wish_llContent) as LinearLayout
    var wish_tvTitle: TextView = view.findViewById(R.id.wish_tvTitle) as TextView
    var wish_ivAtv: ImageView = view.findViewById(R.id.wish_ivAtv) as ImageView
    var wish_tvStatus: TextView = view.findViewById(R.id.wish_tvStatus) as TextView
    var wish_tv_list_wish_num: TextView = view.findViewById(R.id.wish_tv_list_wish_num) as TextView
    var wish_tv_list_hb_num: TextView = view.findViewById(R.id.wish_tv_list_hb_num) as TextView
    var wish_tvWishStatus: TextView = view.findViewById(R.id.wish_tvWishStatus) as TextView
    var wish_tvAtvDelete: TextView = view.findViewById(R.id.wish_tvAtvDelete) as TextView
    var wish_tvAtvRemove: TextView = view.findViewById(R.id.wish_tvAtvRemove) as TextView
    var wish_tvAtvDeleteMore: TextView = view.findViewById(R.id.wish_tvAtvDeleteMore) as TextView
}
