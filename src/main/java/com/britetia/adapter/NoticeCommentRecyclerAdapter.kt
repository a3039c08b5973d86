/*
 * Binds comments, each with its nested replies, into RecyclerView rows and reports taps through
 * the one callback given to the constructor. onBindViewHolder rebuilds every row: avatar, name,
 * text and time, then one inflated reply view for each entry in the comment's list. A tap passes a
 * type code and two strings: 1 from a delete view with the item id, 2 from a reply view with an id
 * and a name, 3 from the avatar with the author uid and name. The callback is read when the tap
 * happens, so reassigning it also changes what rows already bound will call.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.britetia.R
import com.britetia.bean.CommentBean
import com.britetia.global.sdf3
import com.britetia.global.showImg
import com.britetia.global.userId
import com.britetia.utils.StringUtil

import java.text.SimpleDateFormat

class NoticeCommentRecyclerAdapter(private var context: Context,
                                   private var dataList: MutableList<CommentBean>,
                                   var mOnEventListener: ((type: Int, str1: String, str2: String)->Unit)?) :
        RecyclerView.Adapter<CommentViewHolder>() {
    /**
     * Output pattern for the displayed time; sdf3 parses the stored value before this formats it.
     */
    private val sdf = SimpleDateFormat("MM-dd HH:mm")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_comment_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val bean = dataList[position]
        bean.avatarUrl.showImg(holder.cpPhoto)
        holder.tvName.text = bean.realName
        holder.tvComment.text = bean.content
        // The creation time is parsed with sdf3 and shown as "MM-dd HH:mm", for example "03-07
        // 14:05". An unparseable value throws a ParseException.
        holder.tvTime.text = sdf.format(sdf3.parse(bean.createTime))
        // Holders are recycled, so replies left from an earlier binding are cleared first; without
        // this, reply views would pile up across scrolls.
        holder.llReply.removeAllViews()
        // Delete is offered only when the current userId matches the creator; INVISIBLE rather
        // than GONE keeps the row layout the same either way.
        if (StringUtil.equals(userId, bean.createUid)) {
            holder.tvCommentDel.visibility = View.VISIBLE
        } else {
            holder.tvCommentDel.visibility = View.INVISIBLE
        }
        holder.tvCommentDel.setOnClickListener {
            mOnEventListener?.invoke(1, bean.id, "")
        }
        holder.tvReply.setOnClickListener {
            mOnEventListener?.invoke(2, bean.id, bean.realName)
        }
        holder.cpPhoto.setOnClickListener {
            mOnEventListener?.invoke(3, bean.createUid, bean.realName)
        }
        // An empty list leaves the reply container empty.
        for (bean1 in bean.list) {
            var view = LayoutInflater.from(context).inflate(R.layout.layout_comment_reply_item, null, false)
            holder.llReply.addView(view)
            var tvReplyContent = view.findViewById<TextView>(R.id.tvReplyContent)
            var tvReplyContent1 = view.findViewById<TextView>(R.id.tvReplyContent1)
            tvReplyContent.text = bean1.content.toString()
            // Short single-line replies use the inline view, longer ones the full-width view
            if (tvReplyContent.paint.measureText(bean1.content.toString()) < context.resources.getDimension(R.dimen.login_2_1) && !bean1.content.toString().contains("\n")) {
                tvReplyContent.visibility = View.VISIBLE
                tvReplyContent1.visibility = View.GONE
                tvReplyContent.text = bean1.content.toString()
            } else {
                tvReplyContent.visibility = View.GONE
                tvReplyContent1.visibility = View.VISIBLE
                tvReplyContent1.text = bean1.content.toString()
            }
            val tvReply1 = view.findViewById<TextView>(R.id.tvReply1)
            val tvReply3 = view.findViewById<TextView>(R.id.tvReply3)
            tvReply1.text = bean1.realName
            // The target name is left blank when a reply answers the top-level commenter, so only
            // replies to another reply show whom they answer.
            tvReply3.text = if(bean1.parentName == bean.realName) "" else bean1.parentName
            val tvCommentDel = view.findViewById<TextView>(R.id.tvCommentReplyDel)
            if (StringUtil.equals(userId, bean1.createUid)) {
                tvCommentDel.visibility = View.VISIBLE
            } else {
                tvCommentDel.visibility = View.INVISIBLE
            }
            tvCommentDel.setOnClickListener {
                mOnEventListener?.invoke(1, bean1.id, "")
            }
            tvReply1.setOnClickListener {
                mOnEventListener?.invoke(2, bean1.id, bean1.realName)
            }
            // This looks up the same view as tvReply3, so tapping the shown target name replies to
            // parentName instead of the reply's author.
            val tvReply2 = view.findViewById<TextView>(R.id.tvReply3)
            tvReply2.setOnClickListener {
                mOnEventListener?.invoke(2, bean1.id, bean1.parentName)
            }
        }
    }

}
