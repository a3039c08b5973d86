/*
 * On a yes click, dismisses the referenced dialog and passes "地图" (map) to
 * AppCommonUtil.goToMarketSearch.
 */
package com.britetia.activity

import com.britetia.utils.AppCommonUtil
import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

class OpenMapOnYes(private val activity: AtvDetailActivity, private val dialogRef: Ref.ObjectRef<CustomDialog>) : CustomDialog.onYesOnclickListener{
    override fun onYesOnclick() {
        dialogRef.element!!.dismiss()
        AppCommonUtil.goToMarketSearch(activity, "地图")
    }
}
