package com.britetia.utils.widgets;

import android.content.Context;

/**
 * CustomDialog shown after paying to join a circle: it names the circle, and its one button runs
 * the caller's listener (open the circle).
 */
public class JoinCostCircleOkDialog extends CustomDialog {

    public JoinCostCircleOkDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        super(context, isCanceledOnTouchOutside, isCancelable);
        setTitle("支付成功");
    }

    /** name is the circle's name. */
    @Override
    public void setMessage(String name) {
        super.setMessage("您已成功加入" + name);
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        setYesOnclickListener("进入圈子", listener);
    }
}
