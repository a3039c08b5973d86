/*
 * Shows a read-only dialog for one red packet: the sender's avatar and name, the attached message,
 * the amount, and a ready-made open-state text from the bean. Callers create it through
 * newInstance, which puts the RedPackageDetailBean in the arguments bundle under
 * "redPackageDetailBean". onViewCreated reads the bean back, dismisses if it is absent, and
 * otherwise fills the views. onCreateView only inflates the layout and makes the window background
 * transparent. Outside touches and the back key are ignored, so the close button is what dismisses
 * it.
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

public class MySendRedPackageDetailDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    /**
     * Stays null until onViewCreated copies it out of the arguments bundle.
     */
    private RedPackageDetailBean redPackageDetailBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_send_red_package_detail, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments set by newInstance, because getArguments() returns null on an
        // instance built with the plain constructor.
        redPackageDetailBean = ((RedPackageDetailBean) getArguments().getSerializable("redPackageDetailBean"));
        if (redPackageDetailBean == null) {
            // Returning here skips all view setup, including the close listener.
            dismiss();
            return;
        }
        this.view = view;
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        ImageView userAvatarIV = view.findViewById(R.id.iv_user_avatar);
        TextView userNameTV = view.findViewById(R.id.tv_user_name);
        TextView msgTV = view.findViewById(R.id.tv_msg);
        // This view shows the whole packet amount from getMoney(), not a personal share.
        TextView redPackageMoneyTV = view.findViewById(R.id.tv_my_red_package);
        TextView redPackageStateTV = view.findViewById(R.id.tvRedPackageState);

        GlobalKt.showImg(redPackageDetailBean.getSenderUrl(), userAvatarIV);
        userNameTV.setText(redPackageDetailBean.getSenderName() + "的红包");
        msgTV.setText(redPackageDetailBean.getContent());
        // String.valueOf formats the amount with no currency sign or fixed number of decimals.
        redPackageMoneyTV.setText(String.valueOf(redPackageDetailBean.getMoney()));
        // The open-state wording is built by the bean, so this dialog does no state logic of its
        // own.
        redPackageStateTV.setText(redPackageDetailBean.getOpenStateStr());

        // Outside touches no longer close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog only closes via the close button
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    /**
     * Stores the bean as a Serializable argument so onViewCreated can read it back under the same
     * key.
     */
    public static MySendRedPackageDetailDialogFragment newInstance(RedPackageDetailBean redPackageDetailBean) {
        MySendRedPackageDetailDialogFragment groupRedPackageDetailDialogFragment = new MySendRedPackageDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPackageDetailBean", redPackageDetailBean);
        groupRedPackageDetailDialogFragment.setArguments(bundle);
        return groupRedPackageDetailDialogFragment;
    }
}
