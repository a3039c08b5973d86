/*
 * Turns a tap on a file row into a confirm dialog: it looks up the tapped file, then wires cancel
 * and download listeners that share the same dialog and file references.
 */
package com.britetia.activity

import android.view.View
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.utils.widgets.CustomDialog

import kotlin.jvm.internal.Ref

class FileItemClick(val activity: NoticeDetailActivity) : BaseRecyclerViewAdapter.OnItemClickListner {

    override fun onItemClickListner(view: View, position: Int) {
        val fileBean = Ref.ObjectRef<FileBean>()
        // The position indexes fileCollection directly, so adapter rows must match that list; a
        // null noticeBean throws here.
        fileBean.element = activity.noticeBean!!.fileCollection[position]
        val dialog = Ref.ObjectRef<CustomDialog>()
        dialog.element = CustomDialog(activity)
        dialog.element.setMessage("是否下载文件：${fileBean.element.file}")
        dialog.element.setNoOnclickListener("取消", FileCancelClick(dialog))
        dialog.element.setYesOnclickListener("下载", FileDownloadClick(this, dialog, fileBean))
        dialog.element.show()
    }

}
