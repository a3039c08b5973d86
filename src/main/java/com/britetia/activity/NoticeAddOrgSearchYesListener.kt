/*
 * Confirm action for the dialog shown when organization search is off: it closes the dialog and
 * sets the swRecommendNotice switch back to unchecked.
 */
package com.britetia.activity

import android.widget.Switch
import com.britetia.R
import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

internal class NoticeAddOrgSearchYesListener(private val outer: NoticeAddRecommendCheckListener, private val orgSearchDialog: Ref.ObjectRef<CustomDialog>) : CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        orgSearchDialog.element.dismiss()
        outer.activity.findViewById<Switch>(R.id.swRecommendNotice).isChecked = false
    }
}
