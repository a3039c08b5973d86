/*
 * Confirm action of the delete dialog: removes the row's entry from the activity's fileList,
 * redraws the whole list, then closes the dialog.
 */
package com.britetia.activity

import android.support.v7.widget.RecyclerView
import com.britetia.R
import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

internal class NoticeAddDeleteConfirmListener(val outer: NoticeAddItemClickListener, val position: Int, val dialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        outer.activity.fileList.removeAt(position)
        // If the rv RecyclerView has no adapter, this throws after the entry is already removed,
        // and the dialog stays open.
        val adapter = outer.activity.findViewById<RecyclerView>(R.id.rv).adapter ?: throw NullPointerException()
        adapter.notifyDataSetChanged()
        dialog.element.dismiss()
    }
}
