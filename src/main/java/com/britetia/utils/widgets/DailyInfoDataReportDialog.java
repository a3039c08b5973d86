package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britetia.R;

/**
 * 模块：日常资料上报块Dialog
 */
public class DailyInfoDataReportDialog extends Dialog {
    /**
     * Package-private so both click listeners read these at click time. A listener swapped after
     * show is used on the next click, but button visibility is not updated.
     */
    onNoOnclickListener noOnclickListener;
    onYesOnclickListener yesOnclickListener;
    private Button no, yes;
    private TextView message;
    private String messageStr, yesStr, noStr;
    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable = true;

    /**
     * 添加无效点和能否摁返回键功能
     * */
    public DailyInfoDataReportDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        // Until onCreate, the two flags are only stored. The setter overrides below do not reach
        // Dialog.
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
    }

    /**
     * 设定能否点击空白处取消
     **/
    public DailyInfoDataReportDialog(Context context, boolean isCanceledOnTouchOutside) {
        super(context,R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public DailyInfoDataReportDialog(Context context) {
        super(context,R.style.CustomDialog);
    }

    /**
     * 设置"否"按钮文字和监听
     **/
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the earlier text, or the layout's text if none was set.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置"是"按钮文字和监听
     **/
    public void setYesOnclickListener(String str, onYesOnclickListener yesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * Only records the flag. It takes effect in onCreate, so calling it after the first show
     * changes nothing.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        isCanceledOnTouchOutside = cancel;
    }

    @Override
    public void setCancelable(boolean flag) {
        isCancelable = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_daily_info_data_report_dialog);

        // Calls super because the overrides above only store the flags.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);

        // initView must run first, since initData and initEvent use the views it looks up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        // A button is made visible only if its listener was set before the dialog was created.
        // Otherwise the layout's own visibility stays.
        if (noOnclickListener != null) {
            no.setVisibility(View.VISIBLE);
        }
        if (yesOnclickListener != null) {
            yes.setVisibility(View.VISIBLE);
        }
        message = findViewById(R.id.message);
    }

    private void initData() {
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new DailyInfoDataReportDialog$1(this));
        no.setOnClickListener(new DailyInfoDataReportDialog$2(this));
    }

    /**
     * 设置显示内容
     */
    public void setMessage(String message) {
        // Read once in initData, so a message set after the dialog is created is not shown.
        messageStr = message;
    }
    public interface onNoOnclickListener {
        public void onNoClick();
    }
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

}
