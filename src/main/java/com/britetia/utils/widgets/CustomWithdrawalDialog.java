package com.britetia.utils.widgets;

import android.content.Context;

/**
 * CustomDialog shown for a withdrawal from the wallet balance: withdrawals go through the
 * platform's customer service. Its one button closes it.
 */
public class CustomWithdrawalDialog extends CustomDialog {

    public CustomWithdrawalDialog(Context context) {
        super(context);
        setTitle("提现");
        setMessage("余额提现请联系平台客服办理");
        setYesOnclickListener("知道了", this::dismiss);
    }
}
