/*
 * On the dialog's yes click, closes it, marks the activity detail as exited, and then hands off to
 * one of the activity's two leave methods, chosen by the consume type.
 */
package com.britetia.activity

import com.britetia.utils.StringUtil
import com.britetia.utils.widgets.CustomDialog

class ExitAtvConfirmOnYes(private val activity: AtvDetailActivity, private val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        with(activity) {
            dialog.dismiss()
            activityDetailBean!!.exitStatus = 1
            // Types "1" and "7" go to exitAtvMessage, and any other value, null included, goes to
            // exitAtv.
            if (StringUtil.equals(activityDetailBean!!.chooseConsume, "1") || StringUtil.equals(activityDetailBean!!.chooseConsume, "7")) {
                exitAtvMessage()
            } else {
                exitAtv()
            }
        }
    }
}
