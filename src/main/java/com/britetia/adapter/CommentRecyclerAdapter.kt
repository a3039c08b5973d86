/*
 * Binds a list of CommentBean items into RecyclerView rows, each showing the commenter's avatar,
 * name, text and time, plus one inflated view per nested reply. All taps go through one optional
 * callback taking an action code, an id and a name: code 1 deletes and is offered only where
 * createUid equals userId, and code 2 replies, carrying the name being answered. The adapter reads
 * the list it was given and never changes it itself.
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
import com.britetia.utils.ActivityUtil
import java.text.SimpleDateFormat

/**
 *评论列表适配器
 */
class CommentRecyclerAdapter(context: Context, private  var dataList: MutableList<CommentBean>, listener: ((Int, String, String)->Unit)?) :
        RecyclerView.Adapter<CommentViewHolder>(){

    /**
     * Output pattern for times: createTime is parsed with sdf3 and re-printed here as month-day
     * hour:minute, e.g. "03-07 14:05".
     */
    private val sdf = SimpleDateFormat("MM-dd HH:mm")
    private var context: Context? = null
    /**
     * Called as (action, id, name): action 1 means delete with an empty name, action 2 means reply
     * to the given name.
     */
    private var mOnEventListener: ((Int, String, String)->Unit)? = null

    init {
        this.context = context
        this.mOnEventListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_comment_item, parent, false)
        return CommentViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val bean = dataList[position]
        showImg(bean.avatarUrl, holder.cpPhoto)
        // Tapping the avatar opens the user card for the comment's author.
        holder.cpPhoto.setOnClickListener { ActivityUtil.toUserCard(context, bean.createUid, bean.realName) }
        holder.tvName.text = bean.realName
        holder.tvComment.text = bean.content
        holder.tvTime.text = sdf.format(sdf3.parse(bean.createTime))
        // A recycled holder still holds the reply views of its previous item, so they are cleared
        // before this item's replies are added.
        holder.llReply.removeAllViews()
        //回复列表
        val list = bean.list
        for(bean1 in list){
            val replyView = LayoutInflater.from(this.context).inflate(R.layout.layout_comment_reply_item, null, false)
            holder.llReply.addView(replyView)
            val tvReplyContent = replyView.findViewById<TextView>(R.id.tvReplyContent)
            val tvReplyContent1 = replyView.findViewById<TextView>(R.id.tvReplyContent1)
            tvReplyContent.text = bean1.content.toString()
            val len = tvReplyContent.paint.measureText(bean1.content.toString())
            //判断文本是否超过一行
            if (len < context!!.resources.getDimension(R.dimen.login_2_1) && !bean1.content.toString().contains('\n')) {
                tvReplyContent.visibility = View.VISIBLE
                tvReplyContent1.visibility = View.GONE
                tvReplyContent.text = bean1.content.toString()
            } else {
                tvReplyContent.visibility = View.GONE
                tvReplyContent1.visibility = View.VISIBLE
                tvReplyContent1.text = bean1.content.toString()
            }
            val tvReply1 = replyView.findViewById<TextView>(R.id.tvReply1)
            val tvReply3 = replyView.findViewById<TextView>(R.id.tvReply3)
            tvReply1.text = bean1.realName
            // The target name is blanked when it equals the top-level commenter, so a direct reply
            // to the comment shows no target.
            tvReply3.text = if (bean1.parentName == bean.realName) "" else bean1.parentName
            val tvCommentReplyDel = replyView.findViewById<TextView>(R.id.tvCommentReplyDel)
            // Only the current user's own replies get a delete button; INVISIBLE keeps its layout
            // space.
            if (bean1.createUid == userId) {
                tvCommentReplyDel.visibility = View.VISIBLE
                tvCommentReplyDel.setOnClickListener { mOnEventListener?.invoke(1, bean1.id, "") }
            } else {
                tvCommentReplyDel.visibility = View.INVISIBLE
            }
            tvReply1.setOnClickListener {
                mOnEventListener?.invoke(2, bean1.id, bean1.realName)
            }
            // Both reply taps pass the reply's id; tapping the author answers the author, and
            // tapping the target answers parentName.
            replyView.findViewById<TextView>(R.id.tvReply3).setOnClickListener {
                mOnEventListener?.invoke(2, bean1.id, bean1.parentName)
            }
        }
        if (bean.createUid == userId) {
            holder.tvCommentDel.visibility = View.VISIBLE
            holder.tvCommentDel.setOnClickListener {
                mOnEventListener?.invoke(1, bean.id, "")
            }
        } else {
            holder.tvCommentDel.visibility = View.INVISIBLE
        }
        // Replying to the top-level comment passes its id and its author's name.
        holder.tvReply.setOnClickListener {
            mOnEventListener?.invoke(2, bean.id, bean.realName)
        }
    }
}
