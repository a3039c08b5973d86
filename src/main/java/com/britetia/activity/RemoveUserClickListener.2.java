package com.britetia.activity;

import android.view.View;

import com.britetia.utils.widgets.CustomDialog;

/**
 * 确认后移除一个联系人项
 */
class RemoveUserClickListener implements View.OnClickListener {

    final View childView;
    final AddHundredDayWishActivity activity;

    /**
     * Holds the row to remove. The activity is used for its container and add button.
     */
    RemoveUserClickListener(AddHundredDayWishActivity activity, View childView) {
        this.activity = activity;
        this.childView = childView;
    }

    @Override
    public void onClick(View v) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("是否要将此项移除？");
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        dialog.setYesOnclickListener("确定", () -> {
            dialog.dismiss();
            // Removing a row drops the count below 3, so the add button is shown again. The
            // remaining labels update on the next relabel.
            activity.addUserView.removeView(childView);
            if (activity.addUserView.getChildCount() >= 3) {
                activity.tvAddUser.setVisibility(View.GONE);
            } else {
                activity.tvAddUser.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

}
