/*
 * Shows a one-button cash-out result dialog whose title and message are chosen by the isCheck
 * flag. The cancel options, the listener and isCheck are stored in fields and read only in
 * onCreate. onCreate applies the cancel options through the superclass, then builds the views, the
 * text and the click handler, in that order. Setters and setIsCheck therefore take effect only if
 * called before the dialog is first created.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;

/**
 * 提现成功及提现审核结果
 */
public class CashOutDialog extends Dialog {

    private TextView titleTV, message;
    private Button yes;

    onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    private int isCheck;                //1提交审核 其它已审核

    private boolean isCanceledOnTouchOutside = true;        // 点击外部空白键取消提示框,默认开启
    private boolean isCancelable = true;                    // 点击可返回键取消提示框,默认开启

    public CashOutDialog(Context context, boolean isCanceledOnTouchOutside) { //触摸外部是否可以取消
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public CashOutDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {    //触摸外部是否可以取消,且小键盘是否可以取消
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
    }

    public CashOutDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.isCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cash_out_dialog);
        // These call super directly because the overrides above only store the values.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        // The button is made visible only when a listener was set before onCreate; otherwise it
        // keeps the visibility given in the layout.
        if (yesOnclickListener != null) {
            yes.setVisibility(View.VISIBLE);
        }
        titleTV = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
    }

    private void initData() {
        // Any value other than 1, including the default 0 when setIsCheck was never called, gives
        // the success text.
        if (isCheck == 1) {
            titleTV.setText("提交审核");
            message.setText("您的提现申请已提交\n请耐心等待");

        } else {
            titleTV.setText("提现成功");
            message.setText("您的提现已到账\n可前往我的钱包查看");

        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            // 防止快速重复点击:同一视图在最短间隔内的点击被忽略
            @Override
            public void onClick(View v) {
                FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
                long currentTimeMillis = System.currentTimeMillis();
                // The last click time, last view and minimum delay come from the shared aspect
                // instance, not from this dialog. A tap passes when more than the minimum delay
                // has elapsed since the last recorded click. Within that delay it still passes if
                // the recorded view is null or a different view, so only a quick repeat on this
                // same button is dropped.
                if (currentTimeMillis
                        - FastClickBlockAspect.getLastClickTime(aspect)
                        > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                    performYesClick();
                    FastClickBlockAspect.setLastClickTime(aspect,
                            currentTimeMillis);
                    FastClickBlockAspect.setLastView(aspect, v);
                } else if (FastClickBlockAspect.getLastView(aspect) == null
                        || FastClickBlockAspect.getLastView(aspect) != v) {
                    FastClickBlockAspect.setLastClickTime(aspect,
                            currentTimeMillis);
                    FastClickBlockAspect.setLastView(aspect, v);
                    performYesClick();
                }
            }

            // Without a listener, a tap is still recorded by the timing logic but does nothing
            // else.
            private void performYesClick() {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
