/*
 * Reacts to the swOrgShow switch on AtvAddActivity. Turning it on shows the invite row and turns
 * the platform-recommend switch off. When an existing activity has outside members, it also shows
 * their count. Turning it off hides the row, but if orgSearch is 0 a dialog appears instead, and
 * its confirm turns the switch back on.
 */
package com.britetia.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Switch
import com.britetia.R
import com.britetia.utils.widgets.CustomDialog

//邀请组织成员
class OrgShowCheckedListener constructor(val activity: AtvAddActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.findViewById<RelativeLayout>(R.id.rlInvite).visibility = View.VISIBLE
            // Keeps the two switches from both being on; setting isChecked here fires any change
            // listener that swRecommendPlatform has.
            activity.findViewById<Switch>(R.id.swRecommendPlatform).isChecked = false
            activity.activityDetailBean?.let {
                if (it.orgOutNum > 0 ) {
                    activity.showOrgOutNum()
                }
            }
        } else {
            if (activity.orgSearch == 0) {
                //非机构，如果机构也不允许被搜索，就不能选邀请
                val dialog = CustomDialog(activity, false, false)
                dialog.setMessage("组织设置中的“允许组织被搜索”开关打开后，此功能才可使用")
                dialog.setYesOnclickListener("确认", OrgSearchConfirmListener(this, dialog))
                dialog.show()
            } else {
                activity.findViewById<RelativeLayout>(R.id.rlInvite).visibility = View.GONE
            }
        }
    }
}
