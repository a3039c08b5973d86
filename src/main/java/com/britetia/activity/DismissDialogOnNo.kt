/*
 * CustomDialog no-button listener that dismisses whatever dialog the ObjectRef holds when clicked.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

class DismissDialogOnNo(private val dialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onNoOnclickListener {

    /**
     * Wraps a plain dialog in a new ObjectRef.
     */
    constructor(dialog: CustomDialog) : this(Ref.ObjectRef<CustomDialog>().apply { element = dialog })

    override fun onNoClick() {
        dialog.element.dismiss()
    }
}
