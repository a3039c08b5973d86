/*
 * Parses the change-message response and shows its text in a dialog whose confirm button only
 * dismisses it.
 */
package com.britetia.activity

import com.britetia.utils.widgets.AtvChangeMessageDialog
import org.json.JSONObject

/**
 * 活动变更信息成功
 */
class AtvDetailChangeMessageSuccess(val request: AtvDetailChangeMessageRequest): (String?) -> Unit{

    override fun invoke(s: String?) {
        request.activity.closeLoad()
        try {
            // Expects data.updateActInfo as a string. If parsing fails, the empty catch below
            // drops the error and no dialog appears. Loading was already closed above either way.
            val data: String = JSONObject(s).getJSONObject("data").getString("updateActInfo")
            val dialog = AtvChangeMessageDialog(request.activity)
            dialog.setUpdateActInfo(data)
            dialog.setYesOnclickListener(AtvDetailChangeMessageYesListener(dialog))
            dialog.show()

        } catch (e: Exception) {
        }
    }
}
