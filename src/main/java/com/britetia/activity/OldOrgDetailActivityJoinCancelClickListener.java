/*
 * Dismisses the dialog the listener was built with when that dialog's No button is pressed.
 */
package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class OldOrgDetailActivityJoinCancelClickListener implements CustomDialog.onNoOnclickListener {
    final OldOrgDetailActivity activity;
    /**
     * The dialog given at construction is the one dismissed, so the listener must be built with
     * the same dialog it is set on.
     */
    final CustomDialog dialog;
    OldOrgDetailActivityJoinCancelClickListener(OldOrgDetailActivity oldOrgDetailActivity, CustomDialog customDialog) {
        this.activity = oldOrgDetailActivity;
        this.dialog = customDialog;
    }

    /**
     * Cancel only closes the dialog; the activity stays open.
     */
    public void onNoClick() {
        this.dialog.dismiss();
    }
}
