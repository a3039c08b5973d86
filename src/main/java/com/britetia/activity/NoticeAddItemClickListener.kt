/*
 * Asks for confirmation before a tapped row is deleted from the activity's fileList; nothing is
 * removed until the confirm button runs.
 */
package com.britetia.activity

import android.view.View
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

internal class NoticeAddItemClickListener(val activity: NoticeAddActivity) : BaseRecyclerViewAdapter.OnItemClickListner{

    override fun onItemClickListner(view: View, position: Int) {
        // The box is filled before either listener is built, and both listeners read the dialog
        // from it at click time to dismiss it.
        val dialog = Ref.ObjectRef<CustomDialog>()
        dialog.element = CustomDialog(activity)
        dialog.element.setMessage("是否删除"+ activity.fileList[position].file)
        dialog.element.setNoOnclickListener("取消", NoticeAddDeleteCancelListener(dialog))
        // The position is captured now, so the confirm action removes whatever entry sits at that
        // index when it is pressed.
        dialog.element.setYesOnclickListener("确认", NoticeAddDeleteConfirmListener(this@NoticeAddItemClickListener, position, dialog))
        dialog.element.show()
    }

}
