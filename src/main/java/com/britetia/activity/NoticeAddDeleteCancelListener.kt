/*
 * No-button listener that only dismisses the dialog held in the shared Ref box; it serves as the
 * delete dialog's cancel action.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

internal class NoticeAddDeleteCancelListener(private val dialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onNoOnclickListener {

    override fun onNoClick() {
        dialog.element.dismiss()
    }
}
