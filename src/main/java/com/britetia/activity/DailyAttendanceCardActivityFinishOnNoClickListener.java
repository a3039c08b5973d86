/*
 * Handles the "no" button of a CustomDialog shown by DailyAttendanceCardActivity: it dismisses
 * that dialog first and then finishes the activity, so declining closes the whole screen, not just
 * the dialog.
 */
package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class DailyAttendanceCardActivityFinishOnNoClickListener implements CustomDialog.onNoOnclickListener {
    final CustomDialog customDialog;
    final DailyAttendanceCardActivity activity;

    DailyAttendanceCardActivityFinishOnNoClickListener(DailyAttendanceCardActivity dailyAttendanceActivity, CustomDialog customDialog) {
        this.activity = dailyAttendanceActivity;
        this.customDialog = customDialog;
    }

    public void onNoClick() {
        this.customDialog.dismiss();
        this.activity.finish();
    }
}
