/*
 * Shows a red packet's details in a dialog: the sender's avatar, name and message, and the
 * receiver's avatar, name, amount and opening time. newInstance puts the bean in the arguments
 * bundle, and onViewCreated reads it back and fills the views. The return button hands the same
 * bean to the registered callback and then closes the dialog. Outside touches and the back key are
 * ignored, so the dialog can only be left through its buttons.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.RedPackageDetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DateUtils;

/**
 * 红包详情
 */
public class RedPackageDetailDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated only after the bean is found, so it stays null when the dialog closes
     * early.
     */
    private View view;
    /**
     * Read from the arguments in onViewCreated and passed unchanged to the callback on return.
     */
    private RedPackageDetailBean redPackageDetailBean;

    /**
     * Optional listener. It lives only in this field and not in the arguments bundle, so each
     * instance that is shown needs it set.
     */
    private OnNewRedPackageCallBack onNewRedPackageCallBack;

    // Rapid repeated clicks are filtered by FastClickBlockAspect woven around this method
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_return_red_package:
                // The callback runs before dismiss, so the listener gets the bean while the dialog
                // is still open. With no listener, the button just closes the dialog.
                if (onNewRedPackageCallBack != null) {
                    onNewRedPackageCallBack.onNewRedPackageCallBack(redPackageDetailBean);
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_red_package_detail, container, false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This key must match the one newInstance uses when it stores the bean.
        redPackageDetailBean = (RedPackageDetailBean) this.getArguments().getSerializable("redPackageDetailBean");
        // Without a bean the dialog closes at once, and no listeners or views are set up, so
        // nothing below can read a null bean.
        if (redPackageDetailBean == null) {
            dismiss();
            return;
        }
        this.view = view;
        this.view.findViewById(R.id.iv_close).setOnClickListener(this);
        this.view.findViewById(R.id.tv_return_red_package).setOnClickListener(this);

        ImageView ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvMsg = view.findViewById(R.id.tv_msg);


        ImageView ivUserAvatarReceive = view.findViewById(R.id.ivUserAvatarReceive);
        TextView tvUserNameReceive = view.findViewById(R.id.tvUserNameReceive);
        TextView tvOpenTimeReceive = view.findViewById(R.id.tvOpenTimeReceive);
        TextView tvMoneyReceive = view.findViewById(R.id.tvMoneyReceive);
        TextView tvMoney = view.findViewById(R.id.tvMoney);

        GlobalKt.showImg(redPackageDetailBean.getSenderUrl(), ivUserAvatar);
        GlobalKt.showImg(redPackageDetailBean.getReceiverUrl(), ivUserAvatarReceive);

        tvUserName.setText(redPackageDetailBean.getSenderName() + "的红包");
        tvMsg.setText(redPackageDetailBean.getContent());


        tvUserNameReceive.setText(redPackageDetailBean.getReceiverName());
        // The amount appears twice: with the 元 suffix in the receiver row and bare in the large
        // amount view. For example, 8.8 becomes "8.8元" and "8.8".
        tvMoneyReceive.setText(redPackageDetailBean.getMoney() + "元");
        tvMoney.setText(redPackageDetailBean.getMoney() + "");

        // The open time is read with the full date-time pattern and shown as hour and minute only.
        tvOpenTimeReceive.setText(DateUtils.str2Str(redPackageDetailBean.getOpenTime(),
                "yyyy-MM-dd HH:mm:ss", "HH:mm"));

        // Together with the key listener below, this leaves the close and return buttons as the
        // only way to dismiss the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        // Consume the back key so the dialog only closes through its own buttons
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * Create instances this way so the bean travels in the arguments bundle that onViewCreated
     * expects.
     */
    public static RedPackageDetailDialogFragment newInstance(RedPackageDetailBean redPackageDetailBean) {
        RedPackageDetailDialogFragment fragment = new RedPackageDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPackageDetailBean", redPackageDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    public interface OnNewRedPackageCallBack {
        void onNewRedPackageCallBack(RedPackageDetailBean redPackageDetailBean);
    }

    /**
     * Register the callback before the user taps return. If it is null, the return button only
     * dismisses the dialog.
     */
    public void setOnMethodPaymentCallBack(OnNewRedPackageCallBack callBack) {
        this.onNewRedPackageCallBack = callBack;
    }

}
