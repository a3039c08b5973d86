/*
 * Reacts to the recommend switch. Turning it on while orgSearch is 0 only shows a blocking dialog.
 * Otherwise, if any invitees were chosen, it resets them through initInvitee and explains why in a
 * dialog; it then sets isRecommend to 1 and unchecks swOrgUserLook. Turning the switch off sets
 * isRecommend to 0.
 */
package com.britetia.activity

import android.widget.CompoundButton
import android.widget.Switch
import com.britetia.R
import com.britetia.utils.widgets.CustomDialog
import kotlin.jvm.internal.Ref

internal class NoticeAddRecommendCheckListener(val activity: NoticeAddActivity) : CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // In this branch isRecommend keeps its value; the dialog's confirm button is what
            // unchecks the switch again.
            if (activity.orgSearch == 0) {
                val orgSearchDialog = Ref.ObjectRef<CustomDialog>()
                orgSearchDialog.element = CustomDialog(activity)
                orgSearchDialog.element.setMessage("组织设置中的“允许组织被搜索”开关打开后，此功能才可使用")
                orgSearchDialog.element.setYesOnclickListener("确认", NoticeAddOrgSearchYesListener(this@NoticeAddRecommendCheckListener, orgSearchDialog))
                orgSearchDialog.element.show()
            } else {
                // With an empty invitee list there is no reset and no dialog; only the flag and
                // the swOrgUserLook switch change.
                if (activity.selectInviteeBeanList.isNotEmpty()) {
                    activity.initInvitee()
                    val dialog = Ref.ObjectRef<CustomDialog>()
                    dialog.element = CustomDialog(activity)
                    dialog.element.setMessage("由于推荐到平台后，所有人都可查看并报名，所以选择被邀请人默认为所有成员")
                    dialog.element.setYesOnclickListener("确定", NoticeAddOrgSearchDismissListener(dialog))
                    dialog.element.show()
                }
                activity.isRecommend = 1
                activity.findViewById<Switch>(R.id.swOrgUserLook).isChecked = false
            }
        } else {
            activity.isRecommend = 0
        }
    }
}
