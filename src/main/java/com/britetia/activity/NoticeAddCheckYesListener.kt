/*
 * Yes-button listener that closes the dialog held in the shared Ref box and does nothing else.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

internal class NoticeAddCheckYesListener(private val dialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.element.dismiss()
    }
}
