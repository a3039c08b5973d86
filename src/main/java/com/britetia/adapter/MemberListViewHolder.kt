/*
 * Looks up a member row's child views once, when the holder is created, so an adapter can fill
 * them on every bind.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.britetia.R

/**
 * 组织 成员 item详情
 */
class MemberListViewHolder (view:View): RecyclerView.ViewHolder(view){

    var tvIndex: TextView = view.findViewById(R.id.tvIndex) as TextView
    /**
     * The photo view is found under the cpLogo id.
     */
    var cpMemberPhoto: ImageView = view.findViewById(R.id.cpLogo) as ImageView
    var tvName: TextView = view.findViewById(R.id.tvName) as TextView
    var tvRole: TextView = view.findViewById(R.id.tvRole) as TextView
    var vMenu: ImageView = view.findViewById(R.id.vMenu) as ImageView
    var tvHot: TextView = view.findViewById(R.id.tvHot) as TextView
    /**
     * There is no cast here, so any View type under vHotIcon is accepted.
     */
    var vHotIcon: View = view.findViewById(R.id.vHotIcon)

}
