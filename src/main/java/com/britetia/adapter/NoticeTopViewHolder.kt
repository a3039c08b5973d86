/*
 * Caches the child views of one notice row, found once in the constructor, so binding skips
 * repeated findViewById calls. Every field but vCertification is cast with as, so the layout must
 * give each id the listed class or building the holder throws.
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
 * Holds the views of layout_notice_top_item that NoticeTopRecyclerAdapter binds: the publisher
 * header, the pinned row (rl_top_notice) and the regular content row.
 */
class NoticeTopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var rlOrg: RelativeLayout = view.findViewById<View>(R.id.rlOrg) as RelativeLayout
    var cpLogo: ImageView = view.findViewById<View>(R.id.cpLogo) as ImageView
    var vCertification: View = view.findViewById(R.id.vCertification)
    var tvOrgName: TextView = view.findViewById<View>(R.id.tvOrgName) as TextView
    var tvTime: TextView = view.findViewById<View>(R.id.tvTime) as TextView
    var tvDes: TextView = view.findViewById<View>(R.id.tvDes) as TextView
    var tvStatus: TextView = view.findViewById<View>(R.id.tvStatus) as TextView
    var tvTitle: TextView = view.findViewById<View>(R.id.tvTitle) as TextView
    var ivContent: ImageView = view.findViewById<View>(R.id.ivContent) as ImageView
    var tvContent: TextView = view.findViewById<View>(R.id.tvContent) as TextView
    var tvLooked: TextView = view.findViewById<View>(R.id.tvLooked) as TextView
    var tvComment: TextView = view.findViewById<View>(R.id.tvComment) as TextView
    var tvShared: TextView = view.findViewById<View>(R.id.tvShared) as TextView
    /**
     * llContent is cast to LinearLayout here, whereas the same R.id.llContent is kept as a plain
     * View in MyOrgAtvViewHolder.
     */
    var llContent: LinearLayout = view.findViewById<View>(R.id.llContent) as LinearLayout
    var llCommentNum: LinearLayout = view.findViewById<View>(R.id.llCommentNum) as LinearLayout
    var tvAtvDelete: TextView = view.findViewById<View>(R.id.tvAtvDelete) as TextView
    /**
     * The pinned row's ids are snake case (rl_top_notice, tv_top_content) while the fields are
     * camel case; renaming a field does not change which id it reads.
     */
    var rlTopNotice: RelativeLayout = view.findViewById<View>(R.id.rl_top_notice) as RelativeLayout
    var tvTopContent: TextView = view.findViewById<View>(R.id.tv_top_content) as TextView
}
