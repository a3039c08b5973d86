/*
 * Click handler for one entry of an organisation popup menu: it closes the popup, then opens the
 * add-notice screen in news mode, passing the organisation's id, addzx, search value and type read
 * from the activity.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

class AddNewsOnClickListener implements View.OnClickListener {
    final Old_OrgDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;

    AddNewsOnClickListener(Old_OrgDetailActivity activity, MyCustomPopWindow myCustomPopWindow) {
        this.activity = activity;
        this.myCustomPopWindow = myCustomPopWindow;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, and the activity's fields are read when the tap happens, not
        // when the listener is built.
        myCustomPopWindow.getCustomPopWindow().dissmiss();
        ActivityUtil.toAddNoticeActivity(activity, activity.orgId, activity.addzx, activity.orgBean.getOrgSearch(), GlobalKt.getTYPE_NEWS(), false, activity.orgBean.getOrgType());
    }
}
