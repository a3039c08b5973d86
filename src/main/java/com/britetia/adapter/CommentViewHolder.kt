/*
 * Caches the views of one comment row, looked up once when the holder is created: photo, name,
 * comment text, time, reply text, a reply container and a delete control.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.britetia.R

class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var cpPhoto: ImageView = view.findViewById(R.id.cpPhoto) as ImageView
    /**
     * Found under the id ivCommentDel; the view there must be a TextView or construction throws.
     */
    var tvCommentDel: TextView = view.findViewById(R.id.ivCommentDel) as TextView
    var tvName: TextView = view.findViewById(R.id.tvName) as TextView
    var tvComment: TextView = view.findViewById(R.id.tvComment) as TextView
    var tvTime: TextView = view.findViewById(R.id.tvTime) as TextView
    var tvReply: TextView = view.findViewById(R.id.tvReply) as TextView
    var llReply: LinearLayout = view.findViewById(R.id.llReply) as LinearLayout
}
