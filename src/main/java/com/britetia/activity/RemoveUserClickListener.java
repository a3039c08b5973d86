package com.britetia.activity;

import android.view.View;

import com.britetia.utils.widgets.CustomDialog;

/**
 * Asks for confirmation, then removes one contact row. The add button shows again because fewer
 * than three rows remain.
 */
class RemoveUserClickListener implements View.OnClickListener {
    AddBirthdayPartyActivity activity;
    View childAt;


    RemoveUserClickListener(AddBirthdayPartyActivity activity, View childAt) {
        this.activity = activity;
        this.childAt = childAt;
    }

    @Override
    public void onClick(View view) {
        CustomDialog mCustomDialog = new CustomDialog(activity);
        mCustomDialog.setMessage("是否要将此项移除？");
        mCustomDialog.setNoOnclickListener("取消", () -> {
            mCustomDialog.dismiss();
        });
        mCustomDialog.setYesOnclickListener("确定", () -> {
            mCustomDialog.dismiss();
            // Removes the stored row view, not an index, so renumbering cannot misdirect it.
            activity.addUserView.removeView(childAt);
            if (activity.addUserView.getChildCount() >= 3) {
                activity.tvAddUser.setVisibility(View.GONE);
            } else {
                activity.tvAddUser.setVisibility(View.VISIBLE);
            }
        });
        mCustomDialog.show();
    }
}
