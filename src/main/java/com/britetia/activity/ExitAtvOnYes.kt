package com.britetia.activity

import com.britetia.http.http
import com.britetia.utils.StringUtil
import com.britetia.utils.widgets.CustomDialog

class ExitAtvOnYes(private val activity: AtvDetailActivity, private val dialog: CustomDialog) : CustomDialog.onYesOnclickListener {
    override fun onYesOnclick() {
        with(activity) {
            dialog.dismiss()
            // exitStatus is set to 1 before either exit path runs.
            activityDetailBean!!.exitStatus = 1
            // Consume types "1" and "7" send the leave to the creator for review. Every other
            // value, including null, leaves at once.
            showLoad()
            if (StringUtil.equals(activityDetailBean!!.chooseConsume, "1") || StringUtil.equals(activityDetailBean!!.chooseConsume, "7")) {
                http(ExitAtvMessageRequest(this))
            } else {
                http(ExitAtvRequest(this))
            }
        }
    }
}
