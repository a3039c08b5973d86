/*
 * Holds a RecyclerView row whose single inflated layout carries four content groups: activity,
 * sign-in, wish and activity notice, each with its own delete, remove and more controls. Every
 * child view is looked up once in the constructor and kept in a public mutable field. Binding code
 * elsewhere can then fill and show or hide these views without searching the tree again. Since
 * every group is resolved from the same view, the layout given to this holder must contain all the
 * ids at once, whichever group a row displays.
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
 * The view passed in is handed to RecyclerView.ViewHolder as itemView, and the same view is the
 * root searched for every child id below.
 */
class OrgAtvDeleteViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    //活动
    var rlOrg: RelativeLayout
    /**
     * These fields are declared non-null with no initializer, which Kotlin allows only because
     * init assigns every one of them before the constructor returns.
     */
    var cpLogo: ImageView
    /**
     * Typed as plain View with no cast, so any widget class may carry this id in the layout.
     */
    var vCertification: View
    var tvOrgName: TextView
    var tvTime: TextView
    var tvTitle: TextView
    var ivAtv: ImageView
    var tvStatus: TextView
    var tvAtvTime: TextView
    var tvAtvAddress: TextView
    var tvAtvJoinedNum: TextView
    var tvAtvCommentNum: TextView
    var tvAtvSharedNum: TextView
    var tvDes: TextView
    var llContent: LinearLayout
    var ll_activity_view: LinearLayout
    /**
     * Together with the two fields below, these are the delete, remove and more controls of the
     * activity group. The other groups have their own prefixed counterparts.
     */
    var tvAtvDelete: TextView
    var tvAtvRemove: TextView
    var tvAtvDeleteMore: TextView
    //签到
    var sign_llContent: LinearLayout
    var iv_wish_bg: ImageView
    /**
     * The cast requires this id to be a RoundedImageView or a subclass in the layout; a plain
     * ImageView would throw ClassCastException here.
     */
    var ivHead: RoundedImageView
    var tvWishMsg: TextView
    var sign_tvStatus: TextView
    var tv_list_wish_num: TextView
    var tv_list_hb_num: TextView
    //祝福
    var wish_llContent: LinearLayout
    var wish_tvTitle: TextView
    var wish_ivAtv: ImageView
    var wish_tvStatus: TextView
    var wish_tv_list_wish_num: TextView
    var wish_tv_list_hb_num: TextView
    var wish_tvWishStatus: TextView
    /**
     * The sign-in group's delete and remove controls are resolved in the wish block of init, next
     * to the wish group's more control.
     */
    var sign_tvAtvDelete: TextView
    var sign_tvAtvRemove: TextView
    var wish_tvAtvDeleteMore: TextView
    //  notice  活动通知
    var notice_rlOrg: RelativeLayout
    var notice_cpLogo: ImageView
    var notice_vCertification: View
    var notice_tvOrgName: TextView
    var notice_tvTime: TextView
    var notice_tvDes: TextView
    var notice_tvTitle: TextView
    var ivContent: ImageView
    var tvContent: TextView
    var tvLooked: TextView
    var tvComment: TextView
    var tvShared: TextView
    var notice_llContent: LinearLayout
    var llCommentNum: LinearLayout
    var notice_tvAtvDelete: TextView
    var notice_tvAtvRemove: TextView
    var notice_tvAtvDeleteMore: TextView

    /**
     * Each `as` is an unsafe cast to a non-null type. If an id is absent, findViewById gives null
     * and the cast throws; if the widget class differs, a ClassCastException follows. In either
     * case the holder is never built.
     */
    init {
        // 活动
        rlOrg = view.findViewById(R.id.rlOrg) as RelativeLayout
        cpLogo = view.findViewById(R.id.cpLogo) as ImageView
        vCertification = view.findViewById(R.id.vCertification)
        tvOrgName = view.findViewById(R.id.tvOrgName) as TextView
        tvTime = view.findViewById(R.id.tvTime) as TextView
        tvTitle = view.findViewById(R.id.tvTitle) as TextView
        ivAtv = view.findViewById(R.id.ivAtv) as ImageView
        tvStatus = view.findViewById(R.id.tvStatus) as TextView
        tvAtvTime = view.findViewById(R.id.tvAtvTime) as TextView
        tvAtvAddress = view.findViewById(R.id.tvAtvAddress) as TextView
        tvAtvJoinedNum = view.findViewById(R.id.tvAtvJoinedNum) as TextView
        tvAtvCommentNum = view.findViewById(R.id.tvAtvCommentNum) as TextView
        tvAtvSharedNum = view.findViewById(R.id.tvAtvSharedNum) as TextView
        tvDes = view.findViewById(R.id.tvDes) as TextView
        llContent = view.findViewById(R.id.llContent) as LinearLayout
        ll_activity_view = view.findViewById(R.id.ll_activity_view) as LinearLayout
        tvAtvDelete = view.findViewById(R.id.tvAtvDelete) as TextView
        tvAtvRemove = view.findViewById(R.id.tvAtvRemove) as TextView
        tvAtvDeleteMore = view.findViewById(R.id.tvAtvDeleteMore) as TextView
        // 签到
        sign_llContent = view.findViewById(R.id.sign_llContent) as LinearLayout
        iv_wish_bg = view.findViewById(R.id.iv_wish_bg) as ImageView
        ivHead = view.findViewById(R.id.ivHead) as RoundedImageView
        tvWishMsg = view.findViewById(R.id.tvWishMsg) as TextView
        sign_tvStatus = view.findViewById(R.id.sign_tvStatus) as TextView
        tv_list_wish_num = view.findViewById(R.id.tv_list_wish_num) as TextView
        tv_list_hb_num = view.findViewById(R.id.tv_list_hb_num) as TextView
        //   祝福
        wish_llContent = view.findViewById(R.id.wish_llContent) as LinearLayout;
        wish_tvTitle = view.findViewById(R.id.wish_tvTitle) as TextView;
        wish_ivAtv = view.findViewById(R.id.wish_ivAtv) as ImageView;
        wish_tvStatus = view.findViewById(R.id.wish_tvStatus) as TextView;
        wish_tv_list_wish_num = view.findViewById(R.id.wish_tv_list_wish_num) as TextView;
        wish_tv_list_hb_num = view.findViewById(R.id.wish_tv_list_hb_num) as TextView;
        wish_tvWishStatus = view.findViewById(R.id.wish_tvWishStatus) as TextView;
        sign_tvAtvDelete = view.findViewById(R.id.sign_tvAtvDelete) as TextView;
        sign_tvAtvRemove = view.findViewById(R.id.sign_tvAtvRemove) as TextView;
        wish_tvAtvDeleteMore = view.findViewById(R.id.wish_tvAtvDeleteMore) as TextView;
        //  活动通知
        notice_rlOrg = view.findViewById(R.id.notice_rlOrg) as RelativeLayout;
        notice_cpLogo = view.findViewById(R.id.notice_cpLogo) as ImageView;
        // Like vCertification, this lookup is kept as a plain View without a cast.
        notice_vCertification = view.findViewById(R.id.notice_vCertification);
        notice_tvOrgName = view.findViewById(R.id.notice_tvOrgName) as TextView;
        notice_tvTime = view.findViewById(R.id.notice_tvTime) as TextView;
        notice_tvDes = view.findViewById(R.id.notice_tvDes) as TextView;
        notice_tvTitle = view.findViewById(R.id.notice_tvTitle) as TextView;
        ivContent = view.findViewById(R.id.ivContent) as ImageView;
        tvContent = view.findViewById(R.id.tvContent) as TextView;
        tvLooked = view.findViewById(R.id.tvLooked) as TextView;
        tvComment = view.findViewById(R.id.tvComment) as TextView;
        tvShared = view.findViewById(R.id.tvShared) as TextView;
        notice_llContent = view.findViewById(R.id.notice_llContent) as LinearLayout;
        // The notice group has its own counters in tvLooked, tvComment and tvShared. This layout
        // wraps one of them, so callers can hide the comment count as a block.
        llCommentNum = view.findViewById(R.id.llCommentNum) as LinearLayout;
        notice_tvAtvDelete = view.findViewById(R.id.notice_tvAtvDelete) as TextView;
        notice_tvAtvRemove = view.findViewById(R.id.notice_tvAtvRemove) as TextView;
        notice_tvAtvDeleteMore = view.findViewById(R.id.notice_tvAtvDeleteMore) as TextView;
    }
}
