package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.britetia.R

/**
 * 我的 （我的组织 第一部分）
 */
class MyOrg1ViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup runs once per holder. Every id here must exist in the
     * inflated layout, or the non-null cast throws.
     */
    var ivOrgBg:  ImageView = view.findViewById(R.id.ivOrgBg) as ImageView
    var cpOrgLogo:  ImageView = view.findViewById(R.id.cpOrgLogo) as ImageView
    var vCertification:  View = view.findViewById(R.id.vCertification)
    var tvOrgName:  TextView = view.findViewById(R.id.tvOrgName) as TextView
    var tvActivity:  TextView = view.findViewById(R.id.tvActivity) as TextView
    var tvHot:  TextView = view.findViewById(R.id.tvHot) as TextView
    var tvMember:  TextView = view.findViewById(R.id.tvMember) as TextView
    var tvAuthStatus:  TextView = view.findViewById(R.id.tvAuthStatus) as TextView


}
