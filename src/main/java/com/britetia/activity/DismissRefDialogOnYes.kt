/*
 * On a yes click, dismisses the dialog in the shared reference, which must be filled by then.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

class DismissRefDialogOnYes(private val dialogRef: Ref.ObjectRef<CustomDialog>) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() { dialogRef.element!!.dismiss() }
}
