/*
 * Yes-button listener that only dismisses the dialog in the shared Ref box, changing nothing else.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

internal class NoticeAddDismissListener(private val dialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.element.dismiss()
    }
}
