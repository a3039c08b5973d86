/*
 * Shows a dialog for sending a red packet back to the person who sent it. The dialog is built from
 * a RedPackageDetailBean that newInstance stores in the arguments. onViewCreated reads that bean,
 * fills in the avatar, name and amount, and turns off closing by touching outside or pressing
 * back. After that, only the close and send views close it. Tapping send passes the trimmed
 * message, or the field's hint when the message is blank, to the listener set through
 * setOnSendBackCallBack, and then dismisses the dialog.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

/**
 * Desc: 回赠红包dialog
 */
public class SendBackDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    /**
     * This is restored from the "detailBean" argument in onViewCreated. If it is null, the dialog
     * dismisses itself before any view is bound.
     */
    private RedPackageDetailBean detailBean;

    private EditText edtSendMsg;
    /**
     * This listener is optional. When it is null, tapping send still closes the dialog, but the
     * message is not delivered anywhere.
     */
    private OnSendBackDialogCallBack onSendBackDialogCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout_send_back, container,
                false);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The "detailBean" key must match the one newInstance writes, so the fragment has to be
        // created through newInstance for the arguments to exist.
        detailBean = (RedPackageDetailBean) getArguments().getSerializable("detailBean");
        if (detailBean == null) {
            // The method returns before the click listeners are set, so edtSendMsg stays
            // unassigned and the buttons do nothing.
            dismiss();
            return;
        }
        this.view = view;
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_send_back).setOnClickListener(this);

        ImageView ivAvatar = view.findViewById(R.id.iv_user_avatar);
        edtSendMsg = view.findViewById(R.id.edt_send_back_msg);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvRedPkgSize = view.findViewById(R.id.tv_red_package_size);

        GlobalKt.showImg(detailBean.getSenderUrl(), ivAvatar);
        // For example, a sender name of "A" shows as "A的红包".
        tvUserName.setText(String.format(Locale.CANADA, "%s的红包", detailBean.getSenderName()));
        // Concatenating with "" turns the amount into its string form, which setText then
        // displays.
        tvRedPkgSize.setText(detailBean.getMoney() + "");

        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the back key. Together with
        // setCanceledOnTouchOutside(false), this means the dialog can only close through its own
        // views.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else
                return false;
        });
    }

    /**
     * The bean is stored in the arguments Bundle rather than a field, so it survives when the
     * system recreates the fragment.
     */
    public static SendBackDialogFragment newInstance(RedPackageDetailBean detailBean) {
        SendBackDialogFragment fragmentDialog = new SendBackDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailBean", detailBean);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_send_back:
                String trim = edtSendMsg.getText().toString().trim();
                // An empty or all-whitespace message falls back to the hint text, so the listener
                // gets the hint instead of an empty string.
                if (StringUtil.isEmpty(trim)) {
                    trim = edtSendMsg.getHint().toString();
                }

                if (onSendBackDialogCallBack != null) {
                    onSendBackDialogCallBack.onSendBackCallBack(trim);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
                break;
        }
    }

    public void setOnSendBackCallBack(OnSendBackDialogCallBack listener) {
        onSendBackDialogCallBack = listener;
    }

    public interface OnSendBackDialogCallBack {
        void onSendBackCallBack(String msg);
    }
}
