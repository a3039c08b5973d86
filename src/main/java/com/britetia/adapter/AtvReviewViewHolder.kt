/*
 * Holds the views of one review row, found by id once when the holder is built; each cast throws
 * if a view under that id is missing or of another type.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

class AtvReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tvName: TextView = view.findViewById(R.id.tvName) as TextView
    var tvTime: TextView = view.findViewById(R.id.tvTime) as TextView
    var cpPhoto: ImageView = view.findViewById(R.id.cpPhoto) as ImageView
    var tvStatus: TextView = view.findViewById(R.id.tvStatus) as TextView
    var ivBigv: ImageView = view.findViewById(R.id.ivBigv) as ImageView
}
