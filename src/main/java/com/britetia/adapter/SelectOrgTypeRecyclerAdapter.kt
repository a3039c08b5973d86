/*
 * Shows SelectOrgTypeBean items as rows holding a label and a checkbox, and passes a tapped row's
 * bean to the callback given at construction. The adapter keeps the caller's list object itself,
 * not a copy, so later changes to that list show once the adapter is notified.
 */
package com.britetia.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.britetia.R
import com.britetia.bean.SelectOrgTypeBean

class SelectOrgTypeRecyclerAdapter(
        private val context: Context,
        data: MutableList<SelectOrgTypeBean>,
        listener: ((data: SelectOrgTypeBean) -> Unit)
) : RecyclerView.Adapter<SelectOrgTypeViewHolder>() {

    private var dataList = mutableListOf<SelectOrgTypeBean>()
    private var listener: ((data: SelectOrgTypeBean) -> Unit)? = null

    init {
        dataList = data
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectOrgTypeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_select_org_type_item, parent, false)
        return SelectOrgTypeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: SelectOrgTypeViewHolder, position: Int) {
        val bean = dataList[position]
        holder.tv.text = bean.dictName
        // The box only mirrors bean.checked, and the adapter never changes that flag itself.
        holder.cb.isChecked = bean.checked

        // A new listener is set on every bind, so a recycled row always reports the bean it
        // currently shows.
        holder.itemView.setOnClickListener {
            listener!!.invoke(bean)
        }

    }

}
