/*
 * Handles the no button of a CustomDialog: it dismisses the dialog and then finishes the
 * organisation detail activity, so declining closes the whole screen, not just the dialog.
 */
package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class FinishOnNoClickListener implements CustomDialog.onNoOnclickListener {
    final Old_OrgDetailActivity activity;
    final CustomDialog dialog;

    FinishOnNoClickListener(Old_OrgDetailActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
        activity.finish();
    }
}
