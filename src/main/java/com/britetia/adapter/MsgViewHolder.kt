/*
 * Looks up a message row's logo, title and content views once, when the holder is created, so
 * later binding can reuse them.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.britetia.R

class MsgViewHolder(view: View): RecyclerView.ViewHolder(view) {
    var cpLogo = view.findViewById(R.id.cpLogo) as ImageView
    var tvTitle = view.findViewById(R.id.tv_title) as TextView
    var tvContent = view.findViewById(R.id.tv_content) as TextView
}
