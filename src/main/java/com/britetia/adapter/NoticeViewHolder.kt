/*
 * Holds the child views of one notice list row so a RecyclerView adapter can fill them without
 * searching the view tree each time it binds a row. Every lookup runs once, in the constructor,
 * against the view passed in. That view must therefore be the inflated row layout that contains
 * every id used below.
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
 * Each property is resolved eagerly. If the given view lacks one of these ids, findViewById
 * returns null and the cast to a non-null type throws, so building the holder fails immediately.
 */
class NoticeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var rlOrg: RelativeLayout = view.findViewById<View>(R.id.rlOrg) as RelativeLayout
    var cpLogo: ImageView = view.findViewById<View>(R.id.cpLogo) as ImageView
    /**
     * No cast is needed here because the property is declared as plain View, the type findViewById
     * returns.
     */
    var vCertification: View = view.findViewById(R.id.vCertification)
    var tvOrgName: TextView = view.findViewById<View>(R.id.tvOrgName) as TextView
    var tvTime: TextView = view.findViewById<View>(R.id.tvTime) as TextView
    var tvDes: TextView = view.findViewById<View>(R.id.tvDes) as TextView
    var tvTitle: TextView = view.findViewById<View>(R.id.tvTitle) as TextView
    var ivContent: ImageView = view.findViewById<View>(R.id.ivContent) as ImageView
    var tvContent: TextView = view.findViewById<View>(R.id.tvContent) as TextView
    var tvLooked: TextView = view.findViewById<View>(R.id.tvLooked) as TextView
    var tvComment: TextView = view.findViewById<View>(R.id.tvComment) as TextView
    var tvShared: TextView = view.findViewById<View>(R.id.tvShared) as TextView
    var llContent: LinearLayout = view.findViewById<View>(R.id.llContent) as LinearLayout
    var tvStatus: TextView = view.findViewById<View>(R.id.tvStatus) as TextView
    var llCommentNum: LinearLayout = view.findViewById<View>(R.id.llCommentNum) as LinearLayout
    var tvAtvDelete: TextView = view.findViewById<View>(R.id.tvAtvDelete) as TextView
    var ivComePhoto: ImageView = view.findViewById<View>(R.id.ivComePhoto) as ImageView
    var llMsgType: LinearLayout = view.findViewById<View>(R.id.llMsgType) as LinearLayout
    var tvComeName: TextView = view.findViewById<View>(R.id.tvComeName) as TextView
    var vBottomLine: View = view.findViewById<View>(R.id.vBottomLine) as View
    var rlBottom: RelativeLayout = view.findViewById<View>(R.id.rlBottom) as RelativeLayout
    var ivGovNotice: ImageView = view.findViewById<View>(R.id.ivGovNotice) as ImageView
    var llNewContent: LinearLayout = view.findViewById<View>(R.id.llNewContent) as LinearLayout
    /**
     * From here on the layout ids are written in underscore style and differ from the property
     * names, so search the layout by id rather than by property name.
     */
    var rlTopNotice: RelativeLayout = view.findViewById<View>(R.id.rl_top_notice) as RelativeLayout
    var tvTopContent: TextView = view.findViewById<View>(R.id.tv_top_content) as TextView
    var ivBigV: ImageView = view.findViewById<View>(R.id.iv_big_v) as ImageView
}
