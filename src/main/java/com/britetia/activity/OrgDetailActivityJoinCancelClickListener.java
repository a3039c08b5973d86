/*
 * Handles the dialog's "no" button by dismissing the CustomDialog it was built with, while also
 * holding the OrgDetailActivity that created it.
 */
package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

/**
 * The "no" button of the dialog only closes it.
 */
class OrgDetailActivityJoinCancelClickListener implements CustomDialog.onNoOnclickListener {
    final OrgDetailActivity activity;
    final CustomDialog dialog;

    OrgDetailActivityJoinCancelClickListener(OrgDetailActivity orgDetailActivity, CustomDialog customDialog) {
        this.activity = orgDetailActivity;
        this.dialog = customDialog;
    }

    public void onNoClick() {
        // Closes only the dialog passed to the constructor, so each dialog needs its own listener
        // instance.
        this.dialog.dismiss();
    }
}
