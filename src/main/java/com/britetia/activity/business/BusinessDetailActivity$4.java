package com.britetia.activity.business;

import android.view.View;

import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

class BusinessDetailActivity$4 implements View.OnClickListener {
    final BusinessDetailActivity activity;
    final MyCustomPopWindow popWindow;

    BusinessDetailActivity$4(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.getCustomPopWindow().dissmiss();
        ActivityUtil.toCreateBusinessActivity(activity, activity.businessBean);
    }
}
