/*
 * When the user confirms, this removes the file at the stored position from the activity's
 * fileList and refreshes the RecyclerView rv. It shows llFileInfo only while files remain, then
 * closes the dialog.
 */
package com.britetia.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.britetia.R
import com.britetia.utils.widgets.CustomDialog

class FileDeleteConfirmListener(val listener: FileItemClickListener,
                                val position: Int,
                                val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        // position is the index captured when the dialog opened. It must still be a valid index
        // into fileList, or removeAt throws.
        listener.activity.fileList.removeAt(position)

        val view = listener.activity.findViewById<RecyclerView>(R.id.rv)
        // The adapter must already be attached to rv, because the non-null assertion throws
        // otherwise.
        view.adapter!!.notifyDataSetChanged()

        if (listener.activity.fileList.size > 0) {
            val layout = listener.activity.findViewById<LinearLayout>(R.id.llFileInfo)
            layout.visibility = View.VISIBLE
        } else {
            val layout = listener.activity.findViewById<LinearLayout>(R.id.llFileInfo)
            layout.visibility = View.GONE
        }

        dialog.dismiss()
    }
}
