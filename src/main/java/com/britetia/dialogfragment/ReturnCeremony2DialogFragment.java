/*
 * Shows a dialog for sending a return gift to one BlessingMemble. newInstance packs the member
 * into the arguments, and onViewCreated reads it back, prefills the amount field with the member's
 * money and shows their avatar and name. A TextWatcher limits the amount to digits with at most
 * two decimal places by trimming any edit that fails isOnlyPointNumber. Tapping the confirm view
 * checks the amount, uses the message hint when the message is empty, and passes amount, message
 * and the same member to the callback set through setOnMethodPaymentCallBack; if no callback has
 * been set by then, the tap has no effect.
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
import com.britetia.bean.BlessingMemble;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 回礼弹框
 */
public class ReturnCeremony2DialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the parsed amount, which is always above zero, the message or its hint, and the
     * member the dialog was opened for.
     */
    public interface OnNewRedPackageCallBack {
        void onCallBack(float money, String msg, BlessingMemble bean);
    }

    private EditText tvReturnSaluteMsg;
    private EditText edtReturnSaluteMoney;

    private View view;

    private BlessingMemble blessingMemble;

    private OnNewRedPackageCallBack onNewRedPackageCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_fragment_layout_return_salute, container, false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are expected to come from newInstance; without a member the dialog closes
        // before any view is wired.
        blessingMemble = (BlessingMemble) arguments.getSerializable("blessingMemble");
        if (blessingMemble == null) {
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
        // The prefill uses the value's string form, and the cursor goes to its end so typing
        // appends.
        edtReturnSaluteMoney.setText(blessingMemble.getMoney() + "");
        edtReturnSaluteMoney.setSelection((blessingMemble.getMoney() + "").length());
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
                // A lone dot would fail the pattern; clearing it leaves the field empty, so the
                // next line returns.
                if (s.toString().equals(".")) {
                    s.clear();
                }
                if (StringUtil.isEmpty(s.toString())) return;
                // A double zero collapses to one, e.g. "00" becomes "0"; setText runs this watcher
                // again with "0".
                if (StringUtil.equals(s.toString(), "00")) {
                    edtReturnSaluteMoney.setText("0");
                    edtReturnSaluteMoney.setSelection(1);
                }
                selectionStart = edtReturnSaluteMoney.getSelectionStart();
                selectionEnd = edtReturnSaluteMoney.getSelectionEnd();
                // When the new text fails the pattern, the character before the cursor is removed.
                // For example, typing a third decimal into "12.34" gives "12.345" with the cursor
                // at 6, and deleting 5..6 restores "12.34"; the cursor then moves to the end.
                if (selectionStart > 0 && !isOnlyPointNumber(edtReturnSaluteMoney.getText().toString())) {
                    s.delete(selectionStart - 1, selectionEnd);
                    edtReturnSaluteMoney.setText(s);
                    edtReturnSaluteMoney.setSelection(s.length());
                }
            }
        });
        GlobalKt.showImg(blessingMemble.getUserUrl(), mIvUserAvatar);
        mTvUserName.setText(String.format(Locale.CANADA, "给%s的回礼", blessingMemble.getName()));
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes every back-key event, and outside touches are also off, so among
        // the handlers here only the close icon dismisses.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);//拦截物理返回
    }

    public void setOnMethodPaymentCallBack(OnNewRedPackageCallBack callBack) {
        onNewRedPackageCallBack = callBack;
    }

    /**
     * 验证金额正则
     */
    private boolean isOnlyPointNumber(String number) {
        // Empty input is checked as "0", so it counts as valid.
        if (number.length() < 1) number = "0";
        Pattern pattern;
        // The pattern needs one or more digits, an optional dot, then up to two digits: "5", "5."
        // and "5.25" pass, while ".5" and "5.255" fail.
        pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");// 小数点后最多两位的正则表达式
        Matcher match = pattern.matcher(number);
        return match.matches();// true(是数字) false（不是数字）
    }

    public static ReturnCeremony2DialogFragment newInstance(BlessingMemble blessingMemble) {
        ReturnCeremony2DialogFragment fragment = new ReturnCeremony2DialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("blessingMemble", blessingMemble);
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
                // Empty and non-positive amounts such as "0" or "0.00" get the same prompt; only
                // values above zero go on.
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
                    // An empty message is replaced by the field's hint text.
                    msg = tvReturnSaluteMsg.getHint().toString();
                }
                // The dialog is not dismissed here; without a registered callback the tap does
                // nothing more.
                if (null != onNewRedPackageCallBack) {
                    onNewRedPackageCallBack.onCallBack(Float.valueOf(money), msg, blessingMemble);
                }
            }
            break;
        }
    }
}
