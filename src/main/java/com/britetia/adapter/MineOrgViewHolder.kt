/*
 * Caches the views of one organization row, looked up when the holder is created so
 * MineOrgRecyclerAdapter can fill them on every bind. If an id is missing from the layout,
 * creating the holder fails.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.britetia.R

class MineOrgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var cpOrgLogo: ImageView = view.findViewById(R.id.cpOrgLogo) as ImageView
    var tvOrgName: TextView = view.findViewById(R.id.tvOrgName) as TextView
    var vCertification: View = view.findViewById(R.id.vCertification)
    var tvHot: TextView = view.findViewById(R.id.tvHot) as TextView
    var tvMember: TextView = view.findViewById(R.id.tvMember) as TextView
    var llOrgAccount: LinearLayout = view.findViewById(R.id.llOrgAccount) as LinearLayout
    var tvOrgGzOrJoin: TextView = view.findViewById(R.id.tvOrgGzOrJoin) as TextView
}
