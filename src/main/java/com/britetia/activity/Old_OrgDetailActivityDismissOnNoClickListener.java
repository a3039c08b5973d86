/*
 * Handles the cancel button of a CustomDialog. Pressing it only dismisses the dialog and leaves
 * the activity as it was, with no navigation or request.
 */
package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class Old_OrgDetailActivityDismissOnNoClickListener implements CustomDialog.onNoOnclickListener {
    final Old_OrgDetailActivity activity;
    final CustomDialog dialog;

    Old_OrgDetailActivityDismissOnNoClickListener(Old_OrgDetailActivity activity, CustomDialog customDialog) {
        this.activity = activity;
        this.dialog = customDialog;
    }

    @Override // com.britetia.utils.widgets.CustomDialog.onNoOnclickListener
    public void onNoClick() {
        this.dialog.dismiss();
    }
}
