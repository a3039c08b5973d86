/*
 * Dismisses a CustomDialog when its yes button is clicked.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

import kotlin.jvm.internal.Ref

class DismissDialogListener : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        // Reads element only at click time, so the holder may be filled after this listener is
        // built.
        dialog.element.dismiss()
    }
    val dialog:Ref.ObjectRef<CustomDialog>
    constructor(dialog:Ref.ObjectRef<CustomDialog>) {
        this.dialog = dialog
    }
}
