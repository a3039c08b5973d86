/*
 * Wraps a row whose root view is itself a TextView, and the cast throws if it is not.
 */
package com.britetia.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var tv = view as TextView

}
