/*
 * Holds the views of one payment-management row, looked up by id once when the holder is created,
 * so AtvMoneyMngRecyclerAdapter can rebind recycled rows without searching again. Each cast throws
 * if the view under that id is missing or of another type.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

class AtvMoneyMngViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var cb: CheckBox = view.findViewById(R.id.cb) as CheckBox
    var tvName: TextView = view.findViewById(R.id.tvName) as TextView
    var tvTime: TextView = view.findViewById(R.id.tvTime) as TextView
    var cpPhoto: ImageView = view.findViewById(R.id.cpPhoto) as ImageView
    var tvDrawback: TextView = view.findViewById(R.id.tvDrawback) as TextView
    var tvMoney: TextView = view.findViewById(R.id.tvMoney) as TextView
    var tvMoneyStatus: TextView = view.findViewById(R.id.tvMoneyStatus) as TextView
}
