package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class OldOrgDetailActivity$11 implements CustomDialog.onNoOnclickListener {
    final OldOrgDetailActivity activity;
    final CustomDialog dialog;
    OldOrgDetailActivity$11(OldOrgDetailActivity oldOrgDetailActivity, CustomDialog customDialog) {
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
