/*
 * Handles the yes button of a CustomDialog by closing it and showing a FrozenStateDialogFragment
 * for the organisation's id.
 */
package com.britetia.activity;

import com.britetia.dialogfragment.FrozenStateDialogFragment;
import com.britetia.utils.widgets.CustomDialog;

class FrozenStateOnYesClickListener implements CustomDialog.onYesOnclickListener {
    final Old_OrgDetailActivity activity;
    final CustomDialog dialog;

    FrozenStateOnYesClickListener(Old_OrgDetailActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onYesOnclick() {
        // The confirm dialog is dismissed first, so it is not left stacked under the fragment.
        dialog.dismiss();
        FrozenStateDialogFragment frozenStateDialogFragment = FrozenStateDialogFragment.newInstance(activity.orgBean.getId());
        // The callback is registered before show, so it is already in place when the user acts in
        // the fragment.
        frozenStateDialogFragment.setOnMethodPaymentCallBack(() -> activity.finish());
        frozenStateDialogFragment.show(activity.getFragmentManager(), "FrozenStateDialogFragment");
    }
}
