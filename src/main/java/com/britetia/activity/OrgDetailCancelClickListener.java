/*
 * Closes the dialog and then finishes the organization detail activity when the dialog's "no"
 * button is pressed.
 */
package com.britetia.activity;

import com.britetia.utils.widgets.CustomDialog;

class OrgDetailCancelClickListener implements CustomDialog.onNoOnclickListener {

    final OrgDetailActivity activity;
    final CustomDialog dialog;

    OrgDetailCancelClickListener(OrgDetailActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
        this.activity.finish();
    }

}
