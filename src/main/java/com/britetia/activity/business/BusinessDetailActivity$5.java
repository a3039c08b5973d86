package com.britetia.activity.business;

import android.view.View;

import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;

class BusinessDetailActivity$5 implements View.OnClickListener {
    final BusinessDetailActivity activity;
    final MyCustomPopWindow popWindow;

    BusinessDetailActivity$5(BusinessDetailActivity activity, MyCustomPopWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.getCustomPopWindow().dissmiss();

        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("删除商机？");
        dialog.setYesOnclickListener("确认", () -> {
            dialog.dismiss();
            activity.delData(activity.businessBean.getId());
        });
        dialog.setNoOnclickListener("再想想", () -> {
            dialog.dismiss();
        });
        dialog.show();


    }
}
