package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class Old_OrgDetailActivityDismissOnNoClickListener implements CustomDialog.onNoOnclickListener {
    final /* synthetic */ Old_OrgDetailActivity val$activity;
    final /* synthetic */ CustomDialog val$dialog;

    /**
     * Handles the dialog's "no" button, which only dismisses the dialog and changes nothing else.
     */
    Old_OrgDetailActivityDismissOnNoClickListener(Old_OrgDetailActivity activity, CustomDialog customDialog) {
        this.val$activity = activity;
        this.val$dialog = customDialog;
    }

    @Override // com.britetia.utils.widgets.CustomDialog.onNoOnclickListener
    public void onNoClick() {
        this.val$dialog.dismiss();
    }
}
