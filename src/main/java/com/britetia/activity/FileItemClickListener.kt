/*
 * A tap on a file row opens a CustomDialog asking whether to delete that row's file. Cancel goes
 * to NoticeAddDeleteCancelListener, which is given the dialog inside a Ref.ObjectRef. Confirm goes
 * to FileDeleteConfirmListener, which gets this listener, the tapped index and the dialog.
 */
package com.britetia.activity

import android.view.View

import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

class FileItemClickListener(val activity: NoticeAddNewActivity) : BaseRecyclerViewAdapter.OnItemClickListner {
    override fun onItemClickListner(view: View, i: Int) {
        val dialog = CustomDialog(activity)
        dialog.setMessage("是否删除" + activity.fileList[i].file)
        dialog.setNoOnclickListener("取消", NoticeAddDeleteCancelListener(Ref.ObjectRef<CustomDialog>().also { it.element = dialog }))
        dialog.setYesOnclickListener("确认", FileDeleteConfirmListener(this, i, dialog))
        dialog.show()
    }
}
