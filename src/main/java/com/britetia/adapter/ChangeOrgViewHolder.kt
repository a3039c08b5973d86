/*
 * Caches the image, text and checkbox of one row in the change-organisation list, so
 * ChangeOrgRecyclerAdapter can fill them on each bind.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.britetia.R

class ChangeOrgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var iv: ImageView = view.findViewById(R.id.iv) as ImageView
    var tv: TextView = view.findViewById(R.id.tv) as TextView
    var cb: CheckBox = view.findViewById(R.id.cb) as CheckBox
}
