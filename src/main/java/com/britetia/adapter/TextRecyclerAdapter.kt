/*
 * Shows strings as single text rows, all aligned with the gravity given at construction, and
 * passes a tapped or long-pressed string to optional callbacks. The callbacks are set after
 * construction but attached only while a row binds, so rows bound before a setter runs get no
 * listener until they bind again.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.britetia.R

class TextRecyclerAdapter(
        private val context: Context,
        data: MutableList<String>,
        private val mGravity: Int) : RecyclerView.Adapter<TextViewHolder>() {

    private var mOnItemClickListener: ((String) -> Unit)? = null
    private var mOnItemLongClickListener: ((String) -> Unit)? = null

    /**
     * Replaced in init by the caller's list object itself, so the empty starting list is never
     * used.
     */
    private var dataList = mutableListOf<String>()

    init {
        dataList = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_text_item, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val item = dataList[position]
        holder.tv.text = item
        holder.tv.gravity = mGravity

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener { mOnItemClickListener!!.invoke(item) }
        }

        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                mOnItemLongClickListener!!.invoke(item)
                // Returning true marks the long press as handled, so no click follows it.
                return@setOnLongClickListener true
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: ((String) -> Unit)) {
        mOnItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: ((String) -> Unit)) {
        mOnItemLongClickListener = onItemLongClickListener
    }

}
