package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

/**
 * The dialog is held through Ref.ObjectRef so this listener can be created before the dialog
 * exists. element must be set before the yes button fires.
 */
internal class DismissDialogListener(private val dialog: Ref.ObjectRef<CustomDialog>): CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.element!!.dismiss()
    }
}
