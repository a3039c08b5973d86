package com.britetia.activity.business;

import android.view.View;

import com.britetia.http.HttpUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

class BusinessDetailActivity$3 implements View.OnClickListener {
    final BusinessDetailActivity activity;
    final MyCustomPopWindow popWindow;

    BusinessDetailActivity$3(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.getCustomPopWindow().dissmiss();
        if (activity.businessBean.getIsCollection() == 1) {
            HttpUtil.removeCollections(activity.businessBean.getId(), 11, new BusinessDetailActivity$3$1(this));
        } else {
            HttpUtil.addCollections(activity.businessBean.getId(), 11, activity.loadDataListener);
        }
    }
}
