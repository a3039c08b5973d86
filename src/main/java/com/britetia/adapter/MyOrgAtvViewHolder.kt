/*
 * Looks up the child views of one item row once, in the constructor, and keeps them in fields so
 * the adapter can fill them without searching the row again. The fields fall into four groups by
 * id prefix: no prefix for the activity block, then sign_, wish_ and wishmy_. Each group has its
 * own title, picture, delete text and count fields, and the groups differ in which header and
 * status views they carry.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.britetia.R

/**
 * Holds the views of layout_activity_org_wish_item that MyOrgAtvRecyclerAdapter binds: the
 * activity, sign-in, other wish and own wish (wishmy_) blocks of one row.
 */
class MyOrgAtvViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    //活动
    var ll_activity_view: LinearLayout = view.findViewById<View>(R.id.ll_activity_view) as LinearLayout
    /**
     * Kept as a plain View without a cast, so the layout may use any view class for this id; the
     * same holds for rlOrg and vCertification.
     */
    var llContent: View = view.findViewById(R.id.llContent)
    var rlOrg: View = view.findViewById(R.id.rlOrg)
    /**
     * Fields read through an as cast are typed to their concrete class so text and image setters
     * can be called directly; if the layout lacks the id or gives it another class, the cast
     * throws when the holder is built.
     */
    var cpLogo: ImageView = view.findViewById<View>(R.id.cpLogo) as ImageView
    var tvOrgName: TextView = view.findViewById<View>(R.id.tvOrgName) as TextView
    var tvTime: TextView = view.findViewById<View>(R.id.tvTime) as TextView
    var vCertification: View = view.findViewById(R.id.vCertification)
    var ivAtv: ImageView = view.findViewById<View>(R.id.ivAtv) as ImageView
    var tvTitle: TextView = view.findViewById<View>(R.id.tvTitle) as TextView
    var tvStatus: TextView = view.findViewById<View>(R.id.tvStatus) as TextView
    /**
     * Each block has its own delete text (tvAtvDelete, sign_tvAtvDelete, wish_tvAtvDelete,
     * wishmy_tvAtvDelete), so these ids must stay distinct in the layout, or findViewById would
     * return the first match for both fields.
     */
    var tvAtvDelete: TextView = view.findViewById<View>(R.id.tvAtvDelete) as TextView
    var tvAtvTime: TextView = view.findViewById<View>(R.id.tvAtvTime) as TextView
    var tvAtvAddress: TextView = view.findViewById<View>(R.id.tvAtvAddress) as TextView
    var tvAtvJoinedNum: TextView = view.findViewById<View>(R.id.tvAtvJoinedNum) as TextView
    var tvAtvCommentNum: TextView = view.findViewById<View>(R.id.tvAtvCommentNum) as TextView
    var tvAtvSharedNum: TextView = view.findViewById<View>(R.id.tvAtvSharedNum) as TextView
    //签到
    var rv_sign_activity_view: RelativeLayout = view.findViewById<View>(R.id.rv_sign_activity_view) as RelativeLayout
    /**
     * Unlike the activity block, the sign-in block has no rlOrg counterpart and shows its status
     * as an ImageView, sign_ivStatus, instead of a TextView.
     */
    var sign_llContent: View = view.findViewById(R.id.sign_llContent)
    var sign_cpLogo: ImageView = view.findViewById<View>(R.id.sign_cpLogo) as ImageView
    var sign_tvOrgName: TextView = view.findViewById<View>(R.id.sign_tvOrgName) as TextView
    var sign_tvTime: TextView = view.findViewById<View>(R.id.sign_tvTime) as TextView
    var sign_vCertification: View = view.findViewById(R.id.sign_vCertification)
    var sign_ivAtv: ImageView = view.findViewById<View>(R.id.sign_ivAtv) as ImageView
    var sign_tvTitle: TextView = view.findViewById<View>(R.id.sign_tvTitle) as TextView
    var sign_tvAtvTime: TextView = view.findViewById<View>(R.id.sign_tvAtvTime) as TextView
    var sign_tvAtvAddress: TextView = view.findViewById<View>(R.id.sign_tvAtvAddress) as TextView
    var sign_tvAtvJoinedNum: TextView = view.findViewById<View>(R.id.sign_tvAtvJoinedNum) as TextView
    var sign_tvAtvCommentNum: TextView = view.findViewById<View>(R.id.sign_tvAtvCommentNum) as TextView
    var sign_tvAtvSharedNum: TextView = view.findViewById<View>(R.id.sign_tvAtvSharedNum) as TextView
    var sign_ivStatus: ImageView = view.findViewById<View>(R.id.sign_ivStatus) as ImageView
    var sign_tvAtvDelete: TextView = view.findViewById<View>(R.id.sign_tvAtvDelete) as TextView
    //祝福
    var wish_ll_activity_view: LinearLayout = view.findViewById<View>(R.id.wish_ll_activity_view) as LinearLayout
    var wish_llContent: View = view.findViewById(R.id.wish_llContent)
    /**
     * The wish block holds two status texts, wish_tvWishStatus and wish_tvStatus, and no logo or
     * org name; its two counts use the hb and wish number ids.
     */
    var wish_tvWishStatus: TextView = view.findViewById<View>(R.id.wish_tvWishStatus) as TextView
    var wish_ivAtv: ImageView = view.findViewById<View>(R.id.wish_ivAtv) as ImageView
    var wish_tvTitle: TextView = view.findViewById<View>(R.id.wish_tvTitle) as TextView
    var wish_tv_list_hb_num: TextView = view.findViewById<View>(R.id.wish_tv_list_hb_num) as TextView
    var wish_tv_list_wish_num: TextView = view.findViewById<View>(R.id.wish_tv_list_wish_num) as TextView
    var wish_tvStatus: TextView = view.findViewById<View>(R.id.wish_tvStatus) as TextView
    var wish_tvAtvDelete: TextView = view.findViewById<View>(R.id.wish_tvAtvDelete) as TextView
    //我的祝福
    var wishmy_rl_activity_view: RelativeLayout = view.findViewById<View>(R.id.wishmy_rl_activity_view) as RelativeLayout
    // The own-wish block has no inner content view; its container takes the taps.
    var wishmy_llContent: View = view.findViewById(R.id.wishmy_rl_activity_view)
    /**
     * The wishmy_ block brings back the logo, org name and time, but, like the sign_ block, shows
     * its status through an ImageView, wishmy_ivStatus.
     */
    var wishmy_cpLogo: ImageView = view.findViewById<View>(R.id.wishmy_cpLogo) as ImageView
    var wishmy_tvOrgName: TextView = view.findViewById<View>(R.id.wishmy_tvOrgName) as TextView
    var wishmy_tvTime: TextView = view.findViewById<View>(R.id.wishmy_tvTime) as TextView
    var wishmy_ivAtv: ImageView = view.findViewById<View>(R.id.wishmy_ivAtv) as ImageView
    var wishmy_tvTitle: TextView = view.findViewById<View>(R.id.wishmy_tvTitle) as TextView
    var wishmy_tv_list_hb_num: TextView = view.findViewById<View>(R.id.wishmy_tv_list_hb_num) as TextView
    var wishmy_tv_list_wish_num: TextView = view.findViewById<View>(R.id.wishmy_tv_list_wish_num) as TextView
    var wishmy_ivStatus: ImageView = view.findViewById<View>(R.id.wishmy_ivStatus) as ImageView
    var wishmy_tvAtvDelete: TextView = view.findViewById<View>(R.id.wishmy_tvAtvDelete) as TextView
}
