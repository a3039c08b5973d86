/*
 * Holds the photo, name and role views of one member row, looked up once so that binding does not
 * repeat findViewById.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

class HoriViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var cpMemberPhoto: ImageView = view.findViewById(R.id.cpMemberPhoto) as ImageView
    var tvName: TextView = view.findViewById(R.id.tvName) as TextView
    var tvRole: TextView = view.findViewById(R.id.tvRole) as TextView
}
