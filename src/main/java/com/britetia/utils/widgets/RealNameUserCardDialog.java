/*
 * A dialog with a title, a message, a confirm button and a close image, whose texts, callbacks and
 * cancel behaviour are stored by setters and applied only when onCreate runs. onCreate inflates
 * the layout and hands the two cancel flags to the base Dialog. It then runs initView, initData
 * and initEvent in that order, because the later steps use the views the first one finds. Each
 * click is forwarded to its registered interface, and a button is made visible only when its
 * listener was set beforehand.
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
 * 自定义Dialog
 */
public class RealNameUserCardDialog extends Dialog {
    private Button yes;//确定按钮
    private ImageView no;//取消按钮
    private TextView titleTV;//消息标题文本
    private TextView message;//消息内容控件
    private String titleStr;//消息标题文本
    private String messageStr;//消息提示文本
    private SpannableString spmessageStr;//消息提示文本
    private String yesStr;//确定文本
    onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    /**
     * Both flags default to true and are kept here, not on the base Dialog, until onCreate applies
     * them.
     */
    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable = true;

    public RealNameUserCardDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public RealNameUserCardDialog(Context context, boolean isCanceledOnTouchOutside) {
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public RealNameUserCardDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
    }

    /**
     * 取消键被点击了的回调
     */
    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }


    /**
     * 确定键被点击了的回调
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }


    /**
     * 确定键被点击后的回调接口
     */
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    /**
     * 取消键被点击后的回调接口
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 设置点击外部是否取消dialog
     */
    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Only stores the value, and the base Dialog receives it in onCreate, so a call made after
        // the dialog was first created does not reach it.
        this.isCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * 是否需要返回键关闭dialog
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_real_name_user_card_dialog);
        // super is called so that the stored flag reaches the base Dialog instead of looping back
        // into the override above.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);

        initView();
        initData();
        initEvent();
    }


    /**
     * 初始化布局View
     */
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (ImageView) findViewById(R.id.no);
        // A button becomes visible only when its listener was set before the dialog was shown;
        // otherwise it keeps the visibility from the layout.
        if (noOnclickListener != null) {
            no.setVisibility(View.VISIBLE);
        }
        if (yesOnclickListener != null) {
            yes.setVisibility(View.VISIBLE);
        }
        titleTV = (TextView) findViewById(R.id.title);  //标题
        message = (TextView) findViewById(R.id.message); //提示的消息
    }


    /**
     * 初始化显示的数据
     */
    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        // This is checked after the plain message, so when both were set the spannable text
        // replaces the string one.
        if (spmessageStr != null) {
            message.setText(spmessageStr);
            //url必须添加以下代码否则 不能点击
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setHighlightColor(Color.TRANSPARENT);   //设置点击后的颜色为透明
            // Spannable messages are left-aligned, while plain ones keep the gravity from the
            // layout.
            message.setGravity(Gravity.LEFT);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        //若点击确定按钮的时候
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing beyond the callback, and the dialog is not dismissed here.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        //若点击取消按钮的时候
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }

            }
        });
    }


    /**
     * 从外界为Dialog设置标题
     */
    public void setTitle(String title) {
        // initData reads this once, so it must be set before the dialog is first shown.
        this.titleStr = title;
    }

    /**
     * 从外界为Dialog设置dialog内容
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * 从外界为Dialog设置dialog内容
     */
    public void setMessage(SpannableString message) {
        this.spmessageStr = message;
    }
}
