/*
 * Handles the swRecommendPlatform switch. Turning it on is refused when orgSearch is 0, through a
 * dialog whose confirm unchecks the switch again. Otherwise it unchecks swOrgShow, clears the
 * invite text and disables the invite row, after warning if invitees had been chosen. Turning it
 * off enables the row again.
 */
package com.britetia.activity

import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.britetia.R
import com.britetia.utils.widgets.CustomDialog

//推荐到平台
class RecommendCheckedListener constructor(val activity: AtvAddActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {//切换到推荐到平台上
            //非机构，如果机构也不允许被搜索，就不能选推荐到平台
            if (activity.orgSearch == 0) {
                val dialog = CustomDialog(activity, false, false)
                dialog.setMessage("组织设置中的“允许组织被搜索”开关打开后，此功能才可使用")
                dialog.setYesOnclickListener("确认", RecommendUncheckConfirmListener(this, dialog))
                dialog.show()
            } else {
                activity.findViewById<Switch>(R.id.swOrgShow).isChecked = false
                // The warning appears only when the invite label holds exactly the selected-state
                // text; the label is cleared right after, so a later recommendation shows no
                // warning.
                if (activity.findViewById<TextView>(R.id.tvInvite).text.equals("已选择")) {
                    val dialog = CustomDialog(activity)
                    dialog.setMessage("由于推荐到平台后，所有人都可查看并报名，所以选择被邀请人默认为所有成员")
                    dialog.setYesOnclickListener("确定", DialogDismissListener(dialog))
                    dialog.show()
                }
                activity.findViewById<TextView>(R.id.tvInvite).text = ""
                activity.findViewById<RelativeLayout>(R.id.rlInvite).isEnabled = false
            }
        } else {
            activity.findViewById<RelativeLayout>(R.id.rlInvite).isEnabled = true
        }
    }
}
