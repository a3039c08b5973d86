/*
 * No-button handler for a dialog on the organisation detail screen: it dismisses the dialog and
 * then finishes the activity, so declining leaves the screen.
 */
package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class OldOrgDetailActivityFrozenFinishClickListener implements CustomDialog.onNoOnclickListener {
    final OldOrgDetailActivity activity;
    final CustomDialog dialog;
    OldOrgDetailActivityFrozenFinishClickListener(OldOrgDetailActivity oldOrgDetailActivity, CustomDialog customDialog) {
        this.activity = oldOrgDetailActivity;
        this.dialog = customDialog;
    }

    public void onNoClick() {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
