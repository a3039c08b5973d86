/*
 * On a no click, dismisses the dialog in the shared reference, which must be filled by then.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

class DismissRefDialogOnNo(private val dialogRef: Ref.ObjectRef<CustomDialog>) : CustomDialog.onNoOnclickListener {
    override fun onNoClick() { dialogRef.element!!.dismiss() }
}
