/*
 * Runs when the user confirms the dialog. It closes that dialog and opens a frozen-state dialog
 * fragment for the detail's orgId, whose callback finishes the activity.
 */
package com.britetia.activity

import com.britetia.dialogfragment.FrozenStateDialogFragment
import com.britetia.utils.widgets.CustomDialog

internal class AtvDetailActivityApplyUnfreezeListener(val activity: AtvDetailActivity, private val dialog:
        CustomDialog): CustomDialog.onYesOnclickListener {

    override fun onYesOnclick() {
        dialog.dismiss()
        // activityDetailBean must already be loaded; the `!!` throws otherwise.
        val fragment = FrozenStateDialogFragment.newInstance(activity.activityDetailBean!!.orgId)
        fragment.setOnMethodPaymentCallBack(AtvDetailActivityFrozenStateCallback(this))
        fragment.show(activity.fragmentManager, "FrozenStateDialogFragment")
    }

}
