/*
 * Removes one extra address card from OrgSetRtWorkTimeActivity after the user confirms in a
 * dialog. The listener holds the card's own view and its id view, so it finds the card directly
 * rather than by index. It writes into the activity's shared mDelAdsList, llAddView and llAddAds.
 */
package com.britetia.activity;

import android.view.View;
import android.widget.TextView;

import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;

class DeleteAdsClickListener implements View.OnClickListener {
    final TextView tvAdsId;
    final View childView;
    final OrgSetRtWorkTimeActivity activity;

    DeleteAdsClickListener(OrgSetRtWorkTimeActivity activity, TextView tvAdsId, View childView) {
        this.activity = activity;
        this.tvAdsId = tvAdsId;
        this.childView = childView;
    }

    @Override
    public void onClick(View view) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("是否要将此项移除？");
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        dialog.setYesOnclickListener("确定", () -> {
            dialog.dismiss();
            // Only a card whose id view holds text is recorded for deletion on save. After
            // removal, the add button reappears once fewer than 9 cards remain.
            if (!StringUtil.isEmpty(tvAdsId.getText().toString())) {
                activity.mDelAdsList.add(tvAdsId.getText().toString());
            }
            activity.llAddView.removeView(childView);
            if (activity.llAddView.getChildCount() >= 9) {
                activity.llAddAds.setVisibility(View.GONE);
            } else {
                activity.llAddAds.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }
}
