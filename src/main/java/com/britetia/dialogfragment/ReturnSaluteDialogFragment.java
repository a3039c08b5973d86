/*
 * Shows a dialog for sending a return gift to the sender of a red package described by a
 * RedPackageDetailBean. newInstance stores the bean in the arguments, and onViewCreated reads it
 * back, prefills the amount with its money and shows the sender's avatar and name. A TextWatcher
 * keeps the amount to digits with at most two decimals by cutting any edit that fails
 * isOnlyPointNumber. The confirm tap checks the amount, uses the message hint when the message is
 * empty, and passes amount and message to the callback registered through
 * setOnMethodPaymentCallBack.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.RedPackageDetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 回礼弹框
 */
public class ReturnSaluteDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Gets the parsed amount, always above zero, and the typed message or the hint; the bean
     * itself is not passed.
     */
    public interface OnNewRedPackageCallBack {
        void onCallBack(float money, String msg);
    }

    private EditText tvReturnSaluteMsg;
    private EditText edtReturnSaluteMoney;

    private View view;

    private RedPackageDetailBean redPackageDetailBean;

    private OnNewRedPackageCallBack onNewRedPackageCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_fragment_layout_return_salute, container, false);
        // A transparent background lets the inflated layout draw its own shape instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The bean is read from arguments set by newInstance; if it is missing, the dialog closes
        // at once and no listeners are attached.
        redPackageDetailBean = (RedPackageDetailBean) arguments.getSerializable("redPackageDetailBean");
        if (redPackageDetailBean == null) {
            dismiss();
            return;
        }
        this.view = view;
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_return_salute).setOnClickListener(this);
        ImageView mIvUserAvatar = view.findViewById(R.id.iv_user_avatar);
        TextView mTvUserName = view.findViewById(R.id.tv_user_name);
        edtReturnSaluteMoney = view.findViewById(R.id.edt_return_salute_money);
        tvReturnSaluteMsg = view.findViewById(R.id.tv_return_salute_msg);
        edtReturnSaluteMoney.setText(redPackageDetailBean.getMoney() + "");
        // The cursor is placed after the prefilled amount so new digits append.
        edtReturnSaluteMoney.setSelection((redPackageDetailBean.getMoney() + "").length());
        edtReturnSaluteMoney.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A single dot cannot pass the pattern, so it is cleared and the empty check below
                // stops further work.
                if (s.toString().equals(".")) {
                    s.clear();
                }
                if (StringUtil.isEmpty(s.toString())) return;
                // "00" is reduced to "0" with the cursor after it; this setText fires the watcher
                // once more.
                if (StringUtil.equals(s.toString(), "00")) {
                    edtReturnSaluteMoney.setText("0");
                    edtReturnSaluteMoney.setSelection(1);
                }
                selectionStart = edtReturnSaluteMoney.getSelectionStart();
                selectionEnd = edtReturnSaluteMoney.getSelectionEnd();
                // An edit that breaks the pattern loses the character just before the cursor. For
                // example, in "7.50" typing "1" at the end gives "7.501", cursor 5, and deleting
                // 4..5 returns "7.50" with the cursor at the end.
                if (selectionStart > 0 && !isOnlyPointNumber(edtReturnSaluteMoney.getText().toString())) {
                    s.delete(selectionStart - 1, selectionEnd);
                    edtReturnSaluteMoney.setText(s);
                    edtReturnSaluteMoney.setSelection(s.length());
                }
            }
        });
        GlobalKt.showImg(redPackageDetailBean.getSenderUrl(), mIvUserAvatar);
        mTvUserName.setText(String.format(Locale.CANADA, "给%s的回礼", redPackageDetailBean.getSenderName()));
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming back-key events, together with ignoring outside touches, leaves the close icon
        // as the only dismissal handled here.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);//拦截物理返回
    }

    public void setOnMethodPaymentCallBack(OnNewRedPackageCallBack callBack) {
        onNewRedPackageCallBack = callBack;
    }

    /**
     * 验证金额正则
     */
    private boolean isOnlyPointNumber(String number) {
        // Empty text is treated as "0" and so passes.
        if (number.length() < 1) number = "0";
        Pattern pattern;
        // The pattern allows digits, an optional dot and zero to two decimals: "3", "3." and "3.1"
        // match, while ".3" and "3.141" do not.
        pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");// 小数点后最多两位的正则表达式
        Matcher match = pattern.matcher(number);
        return match.matches();// true(是数字) false（不是数字）
    }

    public static ReturnSaluteDialogFragment newInstance(RedPackageDetailBean redPackageDetailBean) {
        ReturnSaluteDialogFragment fragment = new ReturnSaluteDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("redPackageDetailBean", redPackageDetailBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_return_salute: {
                String money = edtReturnSaluteMoney.getText().toString();
                String msg = tvReturnSaluteMsg.getText().toString();
                // An empty amount and one that parses to zero or less both show the same prompt
                // and stop; anything above zero continues.
                if (StringUtil.isEmpty(money)) {
                    GlobalKt.showToast("请输入回礼金额");
                    return;
                } else if (Float.valueOf(money) > 0) {
                    ;
                } else {
                    GlobalKt.showToast("请输入回礼金额");
                    return;
                }
                if (StringUtil.isEmpty(msg)) {
                    // When no message was typed, the hint text is sent in its place.
                    msg = tvReturnSaluteMsg.getHint().toString();
                }
                // Nothing here closes the dialog; with no callback set, the tap ends after
                // validation.
                if (null != onNewRedPackageCallBack) {
                    onNewRedPackageCallBack.onCallBack(Float.valueOf(money), msg);
                }
            }
            break;
        }
    }
}
