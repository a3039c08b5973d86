/*
 * Dismisses the shared dialog when no is tapped; the reference must hold a dialog by then, or !!
 * throws.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

import kotlin.jvm.internal.Ref

internal class NoticeAddNewActivityDialogNoListener(private val dialog:Ref.ObjectRef<CustomDialog?>) :
    CustomDialog.onNoOnclickListener {
    override fun onNoClick() {
        dialog.element!!.dismiss()
    }
}
