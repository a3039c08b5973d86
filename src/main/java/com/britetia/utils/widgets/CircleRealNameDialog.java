/*
 * Shows a styled confirmation dialog. Setters collect its title, message, yes label and two click
 * callbacks before the dialog is created. onCreate inflates the layout, copies the stored cancel
 * flags to the base Dialog and then runs initView, initData and initEvent in that order. The yes
 * and close views pass clicks to RealNameYesClickListener and RealNameNoClickListener, which read
 * this dialog's callback fields at click time. Texts, button visibility and cancel flags are
 * applied only in onCreate, so setting them after the first show changes nothing on screen.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;

/**
 * 圈子-实名认证对话框
 *
 */
public class CircleRealNameDialog extends Dialog {

    private TextView titleTV, message;
    private String  titleStr, messageStr, yesStr;
    private SpannableString spmessageStr;
    /**
     * Package-private so the listener classes can read it when a click arrives. A callback set
     * after show still fires, but the close view's visibility is decided only in initView.
     */
    onNoOnclickListener noOnclickListener;
    onYesOnclickListener yesOnclickListener;
    private ImageView no;
    private Button          yes;
    /**
     * Held here instead of in the base Dialog until onCreate copies both flags across. By default,
     * outside touches and the back key both cancel the dialog.
     */
    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable             = true;

    public CircleRealNameDialog(Context context){
        super(context, R.style.CustomDialog);
    }

    public CircleRealNameDialog(Context context, boolean isCanceledOnTouchOutside){
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public CircleRealNameDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable){
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener){
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * A null str keeps any earlier label, so the callback can be replaced without resetting the
     * text.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener){
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Only records the flag; it reaches the window in onCreate, so a call after the first show has
     * no effect.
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
        setContentView(R.layout.layout_circle_real_name_dialog);

        // Calls the super versions because this class's overrides only store the flags.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);

        // initView must run first because initData and initEvent use the views it looks up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (ImageView) findViewById(R.id.no);
        // Only ever makes a view visible; without a listener, the layout's own visibility stays.
        if(null!= noOnclickListener){
            no.setVisibility(View.VISIBLE);
        }
        if(null!= yesOnclickListener){
            yes.setVisibility(View.VISIBLE);
        }
        titleTV = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
    }

    private void initData(){

        if(titleStr !=null){
            titleTV.setText(titleStr);
        }

        if(messageStr !=null){
            message.setText(messageStr);
        }

        // Applied after the plain message, so when both setMessage overloads were used, the
        // spannable text is what shows.
        if(spmessageStr !=null){
            message.setText(spmessageStr);
            message.setMovementMethod(LinkMovementMethod.getInstance());//只显示文本没有处理的话，点击不能跳转
            // A transparent highlight stops a tapped link span from showing a pressed background
            // colour.
            message.setHighlightColor(Color.TRANSPARENT);
            message.setGravity(Gravity.LEFT);
        }

        if(yesStr !=null){
            yes.setText(yesStr);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new RealNameYesClickListener(this));
        no.setOnClickListener(new RealNameNoClickListener(this));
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

    /**
     * Overloads Dialog.setTitle for String arguments and only stores the text until onCreate. A
     * CharSequence argument goes to the base method instead.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * Kept in a separate field from the plain message, so each overload keeps its own value
     * instead of replacing the other.
     */
    public void setMessage(SpannableString message) {
        this.spmessageStr = message;
    }
}
