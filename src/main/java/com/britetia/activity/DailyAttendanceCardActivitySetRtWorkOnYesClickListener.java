/*
 * Handles the "yes" button of a CustomDialog from DailyAttendanceCardActivity. It dismisses the
 * dialog and opens the screen reached through ActivityUtil.toOrgSetRtWorkActivity, passing the
 * activity's relationId, orgName and orgUrl as they are at click time. It then finishes the
 * activity so the user does not return to it.
 */
package com.britetia.activity;

import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.CustomDialog;

class DailyAttendanceCardActivitySetRtWorkOnYesClickListener implements CustomDialog.onYesOnclickListener {
    final CustomDialog customDialog;
    final DailyAttendanceCardActivity activity;

    DailyAttendanceCardActivitySetRtWorkOnYesClickListener(DailyAttendanceCardActivity dailyAttendanceActivity, CustomDialog customDialog) {
        this.activity = dailyAttendanceActivity;
        this.customDialog = customDialog;
    }

    public void onYesOnclick() {
        this.customDialog.dismiss();
        ActivityUtil.toOrgSetRtWorkActivity(this.activity, this.activity.relationId, this.activity.orgName, this.activity.orgUrl);
        this.activity.finish();
    }
}
