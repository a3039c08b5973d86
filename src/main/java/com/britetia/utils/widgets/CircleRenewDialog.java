/*
 * Shows a fixed-layout renewal dialog with a submit text view and a close image. Their clicks go
 * through RenewYesClickListener and RenewNoClickListener to the callbacks stored here. Cancel
 * flags are kept in fields and copied to the base Dialog only in onCreate, so they must be set
 * before the dialog is first shown. The callbacks are read at click time and may be set at any
 * point.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;

public class CircleRenewDialog extends Dialog {

    private TextView yes;
    private ImageView no;

    /**
     * Package-private so the listener classes can read it; while it is null, clicks on the close
     * image do nothing.
     */
    onNoOnclickListener noOnclickListener;
    onYesOnclickListener yesOnclickListener;

    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable             = true;

    public CircleRenewDialog(Context context){
        super(context, R.style.CustomDialog);
    }

    public CircleRenewDialog(Context context, boolean isCanceledOnTouchOutside){
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public CircleRenewDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable){
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener){
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener){
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Only stores the flag; onCreate passes it to the base Dialog, so later calls do nothing on
     * screen.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    @Override
    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_renew_dialog);

        // Super calls are needed because the overrides here never reach the base Dialog.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);

        // initView must come before initEvent, which attaches the listeners to the views it finds.
        initView();
        initEvent();
    }

    private void initView() {
        yes = (TextView) findViewById(R.id.tvSubmit);
        no = (ImageView) findViewById(R.id.iv_close);
    }

    private void initEvent() {
        yes.setOnClickListener(new RenewYesClickListener(this));
        no.setOnClickListener(new RenewNoClickListener(this));
    }

    /**
     * 点击取消按钮
     */
    public interface onNoOnclickListener{
        public void onNoClick();
    }

    /**
     * 点击确定按钮
     */
    public interface onYesOnclickListener{
        public void onYesOnclick();
    }

}
