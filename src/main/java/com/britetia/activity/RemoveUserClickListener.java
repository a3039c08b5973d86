/*
 * Confirms and removes one contact row from a screen's contact container, then shows that screen's
 * add button again if fewer than three rows remain. The two package-level constructors read the
 * container and the button from AddBirthdayPartyActivity or AddHundredDayWishActivity.
 */
package com.britetia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.utils.widgets.CustomDialog;

class RemoveUserClickListener implements View.OnClickListener {
    android.app.Activity activity;
    LinearLayout addUserView;
    TextView tvAddUser;
    View childAt;


    RemoveUserClickListener(AddBirthdayPartyActivity activity, View childAt) {
        this(activity, activity.addUserView, activity.tvAddUser, childAt);
    }

    RemoveUserClickListener(AddHundredDayWishActivity activity, View childView) {
        this(activity, activity.addUserView, activity.tvAddUser, childView);
    }

    private RemoveUserClickListener(android.app.Activity activity, LinearLayout addUserView, TextView tvAddUser, View childAt) {
        this.activity = activity;
        this.addUserView = addUserView;
        this.tvAddUser = tvAddUser;
        this.childAt = childAt;
    }

    @Override
    public void onClick(View view) {
        CustomDialog mCustomDialog = new CustomDialog(activity);
        mCustomDialog.setMessage("是否要将此项移除？");
        mCustomDialog.setNoOnclickListener("取消", () -> {
            mCustomDialog.dismiss();
        });
        // The row is removed only on confirm. In AddBirthdayPartyActivity the remaining rows keep
        // their numbers until the next add renumbers them.
        mCustomDialog.setYesOnclickListener("确定", () -> {
            mCustomDialog.dismiss();
            addUserView.removeView(childAt);
            if (addUserView.getChildCount() >= 3) {
                tvAddUser.setVisibility(View.GONE);
            } else {
                tvAddUser.setVisibility(View.VISIBLE);
            }
        });
        mCustomDialog.show();
    }
}
