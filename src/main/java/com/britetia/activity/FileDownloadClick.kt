/*
 * Handles the download button: it closes the dialog first, then passes the chosen file's URL and
 * the item listener's activity to ZhaoDataUtils.openBrowser.
 */
package com.britetia.activity

import com.britetia.utils.ZhaoDataUtils
import com.britetia.utils.widgets.CustomDialog

import kotlin.jvm.internal.Ref

class FileDownloadClick(
    private val item: FileItemClick, private val dialog: Ref.ObjectRef<CustomDialog>,
    private val fileBean: Ref.ObjectRef<FileBean>
) : CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.element.dismiss()
        ZhaoDataUtils.openBrowser(item.activity, fileBean.element.fileUrl)
    }

}
