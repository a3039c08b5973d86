/*
 * Click handler for one entry of an organisation popup menu: it closes the popup, then opens the
 * add-notice screen in notice mode, using addgg together with the activity's organisation id,
 * search value and type.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

class AddNoticeOnClickListener implements View.OnClickListener {
    final Old_OrgDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;

    AddNoticeOnClickListener(Old_OrgDetailActivity activity, MyCustomPopWindow myCustomPopWindow) {
        this.activity = activity;
        this.myCustomPopWindow = myCustomPopWindow;
    }

    @Override
    public void onClick(View v) {
        myCustomPopWindow.getCustomPopWindow().dissmiss();
        // orgBean is read only at tap time, so it must already be set on the activity when this
        // entry is tapped, or this line throws a NullPointerException.
        ActivityUtil.toAddNoticeActivity(activity, activity.orgId, activity.addgg, activity.orgBean.getOrgSearch(), GlobalKt.getTYPE_NOTICE(), false, activity.orgBean.getOrgType());
    }
}
