/*
 * Dismisses the shared dialog when its cancel button is pressed, so no download starts.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

import kotlin.jvm.internal.Ref

class FileCancelClick(private val dialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onNoOnclickListener {

    override fun onNoClick() {
        dialog.element.dismiss()
    }

}
