/*
 * This listener reacts to a switch being toggled. Turning it on is blocked with a notice dialog
 * while activity.orgSearch is 0. Otherwise it sets isRecommend to 1 and unchecks swOrgUserLook. If
 * invitees were already selected, it first resets them with initInvitee and explains that all
 * members become invitees. Turning it off sets isRecommend back to 0.
 */
package com.britetia.activity

import android.widget.CompoundButton
import android.widget.Switch

import com.britetia.R
import com.britetia.utils.widgets.CustomDialog

class OrgCheckedChangeListener(val activity: NoticeAddNewActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        if (z) {
            // In this branch isRecommend is left unchanged, and confirming the dialog unchecks
            // swRecommendNotice.
            if (activity.orgSearch == 0) {
                val dialog = CustomDialog(activity)
                dialog.setMessage("组织设置中的“允许组织被搜索”开关打开后，此功能才可使用")
                dialog.setYesOnclickListener("确认", OrgSearchNoticeYesListener(this, dialog))
                dialog.show()
            } else {
                if (!activity.selectInviteeBeanList.isEmpty()) {
                    activity.initInvitee()

                    val dialog = CustomDialog(activity)
                    dialog.setMessage("由于推荐到平台后，所有人都可查看并报名，所以选择被邀请人默认为所有成员")
                    dialog.setYesOnclickListener("确定", RecommendDialogYesListener(dialog))
                    dialog.show()
                }
                activity.isRecommend = 1
                // Turning recommendation on always forces swOrgUserLook off, so the two are never
                // both on from this path.
                val v = activity.findViewById<Switch>(R.id.swOrgUserLook)
                v.isChecked = false
            }
        } else {
            activity.isRecommend = 0
        }
    }
}
