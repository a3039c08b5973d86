/*
 * Yes-click listener that dismisses the dialog held in a shared object reference.
 */
package com.britetia.activity.league

import com.britetia.utils.widgets.CustomDialog

import kotlin.jvm.internal.Ref

class DismissDialogListener(private val dialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        dialog.element.dismiss()
    }
}
