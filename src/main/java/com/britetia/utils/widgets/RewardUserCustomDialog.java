/*
 * A dialog for entering a custom reward amount, capped at a maximum that defaults to 199 and can
 * be passed to the constructor. Setters store the button texts, listeners, title and preset
 * amount, and onCreate applies them by running initView, initData and initEvent in that order.
 * While the user types, a text watcher clears a lone zero and clamps any larger value to the
 * maximum. Confirming hands the trimmed text to the yes listener, or shows a toast when the text
 * is empty.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

/**
 * 自定义打赏，自定义金额
 */
public class RewardUserCustomDialog extends Dialog {

    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView titleTV;//消息标题文本
    private EditText message;//金额输入框
    private String titleStr;//消息标题文本
    private String messageStr;//消息提示文本
    private String yesStr, noStr;//确定、取消文本
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private int maxLength = 0;//最大输入字符限制
    /**
     * The input hint also shows this value, so the hint and the clamp in afterTextChanged use the
     * same limit.
     */
    private int money = 199;//输入最大值限制

    public RewardUserCustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public RewardUserCustomDialog(Context context, int money) {
        super(context, R.style.CustomDialog);
        this.money = money;
    }

    /**
     * 取消键被点击了的回调
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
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
        public void onYesOnclick(String str);
    }

    /**
     * 取消键被点击后的回调接口
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reward_user_custom_dialog);
        // This is fixed to false here, so a tap outside never closes this dialog.
        setCanceledOnTouchOutside(false);

        initView();
        initData();
        initEvent();
    }


    /**
     * 初始化布局View
     */
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        // Only the cancel button is made visible on demand; the confirm button keeps the
        // visibility from the layout.
        if (noOnclickListener != null) {
            no.setVisibility(View.VISIBLE);
        }
        titleTV = (TextView) findViewById(R.id.title);  //标题
        message = (EditText) findViewById(R.id.message); //提示的消息
        message.setHint("打赏金额不可超过" + money + "元");
        if (maxLength > 0) {
            message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s1) {
                // Empty text is let through so the field can be cleared, including by the setText
                // calls below, which re-enter this watcher.
                if (StringUtil.isEmpty(s1.toString())) return;
                if (StringUtil.equals(s1.toString(), "0")) {
                    message.setText("");
                }
                // For example, with money at 199, typing 250 parses to 250.0, the text is replaced
                // by 199 and the cursor moves to its end; a value equal to the limit is kept.
                if (Double.parseDouble(s1.toString()) > money) {
                    message.setText("" + money);
                    message.setSelection(message.getText().length());
                }
            }
        });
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
            // Places the cursor after the preset amount.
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
     * 初始化点击事件
     */
    private void initEvent() {
        //若点击确定按钮的时候
        yes.setOnClickListener(v->{
            // The amount is passed on as the trimmed string, and turning it into a number is left
            // to the listener.
            String value = message.getText().toString().trim();
            if (StringUtil.isEmpty(value)) {
                GlobalKt.showToast("金额不能为空");
                return;
            }
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesOnclick(value);
            }
        });
        //若点击取消按钮的时候
        no.setOnClickListener(v->{
            // Neither handler dismisses the dialog; that is left to the listeners.
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }


    /**
     * 从外界为Dialog设置标题
     */
    public void setTitle(String title) {
        // initData reads this once, so it has to be set before the dialog is shown.
        this.titleStr = title;
    }

    /**
     * 从外界为Dialog设置dialog内容
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }

}
