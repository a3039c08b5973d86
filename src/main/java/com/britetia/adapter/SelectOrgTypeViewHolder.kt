/*
 * Caches a row's label and checkbox, found once by id, and each cast throws if its view is missing
 * or of another type.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.britetia.R

class SelectOrgTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var tv: TextView
    var cb: CheckBox

    init {
        tv = view.findViewById(R.id.tv) as TextView
        cb = view.findViewById(R.id.cb) as CheckBox
    }

}
