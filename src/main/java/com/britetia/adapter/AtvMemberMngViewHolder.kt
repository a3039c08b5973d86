/*
 * Holds the views of one member row, found once by id when the holder is made so the adapter can
 * bind each position without repeated lookups.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

class AtvMemberMngViewHolder(view: View): RecyclerView.ViewHolder(view) {
    var cpPhoto: ImageView = view.findViewById<View>(R.id.cpPhoto) as ImageView
    var tvName: TextView = view.findViewById<View>(R.id.tvName) as TextView
    var tvTel: TextView = view.findViewById<View>(R.id.tvTel) as TextView
    var tvCompany: TextView = view.findViewById<View>(R.id.tvCompany) as TextView
    var vStatus: View = view.findViewById<View>(R.id.vStatus) as View
    var ivBigV: ImageView = view.findViewById<View>(R.id.ivBigV) as ImageView
}
