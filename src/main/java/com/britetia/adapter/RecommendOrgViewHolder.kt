/*
 * Caches six child views of one list row, each found once by id when the holder is built, so an
 * adapter can fill them on every bind without searching the row again.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.britetia.R

class RecommendOrgViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var cpOrgLogo: ImageView
    var tvOrgName: TextView
    var vCertification: View
    var tvHot: TextView
    var tvMember: TextView
    var llOrgAccount: LinearLayout

    init {
        cpOrgLogo = view.findViewById(R.id.cpOrgLogo) as ImageView
        tvOrgName = view.findViewById(R.id.tvOrgName) as TextView
        // This lookup is not cast, so any view type under this id is accepted, while each cast
        // lookup throws if its view is missing or of another type.
        vCertification = view.findViewById(R.id.vCertification)
        tvHot = view.findViewById(R.id.tvHot) as TextView
        tvMember = view.findViewById(R.id.tvMember) as TextView
        llOrgAccount = view.findViewById(R.id.llOrgAccount) as LinearLayout
    }

}
