package com.britetia.activity.business;

import android.view.View;

import com.britetia.utils.widgets.MyCustomPopWindow;

class BusinessDetailActivity$2 implements View.OnClickListener {
    final BusinessDetailActivity activity;
    final MyCustomPopWindow popWindow;

    BusinessDetailActivity$2(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.getCustomPopWindow().dissmiss();
        activity.showShareDialog();
    }
}
