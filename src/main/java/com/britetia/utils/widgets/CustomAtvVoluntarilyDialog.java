/*
 * Shows a modal dialog where the user types a money amount, keeps that text to a non-negative
 * number with at most two decimals and at most 500000, and hands the trimmed text to a confirm
 * callback. Title, preset text, button labels and callbacks are stored by the setters and applied
 * only in onCreate, so they must be set before the dialog is first shown. The cancel button is
 * made visible only when a cancel callback exists at that moment.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomAtvVoluntarilyDialog extends Dialog{
    private Button yes;//确定按钮
    private Button no;//取消按钮
    private EditText message;
    private TextView titleTV;
    private String messageStr;
    private String yesStr, noStr;

    private String titleStr;

    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器

    public CustomAtvVoluntarilyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null str keeps any earlier label, but the listener is replaced even when it is null.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_atv_voluntarily_dialog);

        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes =  findViewById(R.id.yes);
        no =  findViewById(R.id.no);
        // Checked once here, so a cancel listener set after onCreate leaves the button in its
        // layout-default visibility.
        if (noOnclickListener!=null){
            no.setVisibility(View.VISIBLE);
        }
        titleTV =  findViewById(R.id.title);
        message =  findViewById(R.id.message);
        // Each edit is normalised in place; every setText below re-enters this watcher with the
        // new text, which then runs through the same checks.
        message.addTextChangedListener(new TextWatcher() {
            private int selectionStart =0;
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point is cleared, so the amount cannot begin with '.'.
                if (s.toString().equals(".")){
                    message.setText("");
                }else if(s.length()>0){
                    if (s.toString()==".") {
                          s.clear();
                    }
                    if (StringUtil.isEmpty(s.toString())) {
                        return;
                    }
                    // '00' collapses to '0'.
                    if (StringUtil.equals(s.toString(), "00")) {
                        message.setText("0");
                        message.setSelection(1);
                    }
                    // A leading zero before a digit is dropped, e.g. '05' becomes '5', while '0.'
                    // is kept so decimals can still be typed.
                    if (s.toString().length()==2&&s.toString().substring(0,1).equals("0")&&!s.toString().equals("0.")) {
                       message.setText(s.toString().substring(1,2));
                       message.setSelection(1);
                       return;
                    }
                     // The cursor position marks the character just typed, the one to its left,
                     // which is removed when the text breaks the pattern; e.g. '12.345' with the
                     // cursor at 6 deletes index 5 and leaves '12.34'.
                     selectionStart = message.getSelectionStart();
                     selectionEnd = message.getSelectionEnd();
                    if (isOnlyPointNumber(message.getText().toString())) {
                    } else if (selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                        message.setText(s);
                        message.setSelection(s.length());
                    }

                    // Values above the cap are replaced: '600000' becomes '500000' with the cursor
                    // after its six digits.
                    if (Double.parseDouble(s.toString()) > 500000) {
                        message.setText("500000");
                        message.setSelection(6);
                    }

                }

            }
        });
    }

    /**
     * Matches one or more digits, an optional point and up to two decimals: '12', '12.' and
     * '12.34' pass, '12.345' and '.5' fail; empty text is treated as '0' and passes.
     */
    private boolean isOnlyPointNumber(String number) {
        number = number.length()<1?"0":number;
        String regex = "^\\d+\\.?\\d{0,2}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(number);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Runs once from onCreate; each null field leaves the layout's own text, and the cursor goes
     * to the end of any preset amount.
     */
    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
            message.setSelection(messageStr.length());
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    /**
     * 设置按钮的监听事件
     */
    private void initEvent() {
        yes.setOnClickListener(v -> {
            // Only a trimmed, non-empty amount reaches the confirm callback, otherwise a toast
            // asks for the amount; the dialog does not dismiss itself here, so the callbacks have
            // to.
            String money = message.getText().toString().trim();
            if (StringUtil.isEmpty(money)){
                GlobalKt.showToast("请输入缴费金额");
            }else {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick(money);
                }
            }
        });

        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }


    /**
     * Overloads Dialog's setTitle(CharSequence) with a String version that only stores the text
     * for initData, so calling it after onCreate changes nothing on screen.
     */
    public void setTitle(String str) {
        titleStr = str;
    }

    public void setMessage(String str) {
        messageStr = str;
    }



    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesOnclick(String money);
    }

}
