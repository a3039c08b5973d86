/*
 * Backs a RecyclerView with a mutable list of DataBean items, inflating a layout_msg_item row
 * wrapped in MsgViewHolder for each visible entry and attaching click and long-click callbacks
 * that receive that row's item. Callbacks should be registered before rows are bound, because
 * onBindViewHolder attaches handlers only when a callback is already set.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.britetia.R
import com.britetia.bean.DataBean
import java.text.SimpleDateFormat

class MsgRecyclerAdapter(private var context: Context, data: MutableList<DataBean>): RecyclerView.Adapter<MsgViewHolder>() {
    private var dataList: MutableList<DataBean> = mutableListOf()
    private var mOnItemClickListener: ((item: DataBean) -> Unit)? = null
    private var mOnItemLongClickListener: ((item: DataBean) -> Unit)? = null
    /**
     * 时间格式化
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")

    init {
        // The caller's list is kept by reference, so later edits to it are seen here once the
        // adapter is notified.
        this.dataList = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.layout_msg_item, parent, false)
        return MsgViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
        // Position must be below getItemCount, since the list is indexed directly.
        val item = dataList[position]
        if (mOnItemClickListener != null) {
            // Rapid repeated clicks are filtered by FastClickBlockAspect
            holder.itemView.setOnClickListener {
                mOnItemClickListener!!(item)
            }
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                mOnItemLongClickListener!!(item)
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire.
                true
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: (item: DataBean) -> Unit) {
        this.mOnItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: (item: DataBean) -> Unit) {
        this.mOnItemLongClickListener = onItemLongClickListener
    }

}
