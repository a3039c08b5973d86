/*
 * Shows one member's gift-money entry in a dialog, with the member's avatar, name and a money
 * value, and offers two actions. newInstance stores the member in the arguments bundle, and
 * onViewCreated reads it back, binds the views and attaches the click listeners. Each action
 * button passes a type code and the same member to the registered callback, then closes the
 * dialog. Outside touches and the back key are ignored, so only the three buttons can close it.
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
import com.britetia.bean.BlessingMemble;
import com.britetia.global.GlobalKt;

/**
 * 还红包1
 */
public class ReturnCeremony1DialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    /**
     * Read from the arguments in onViewCreated and handed unchanged to the callback with either
     * action.
     */
    private BlessingMemble blessingMemble;

    /**
     * Optional listener, held only in this field and not in the arguments bundle.
     */
    private OnNewRedPackageCallBack onNewRedPackageCallBack;

    // Rapid repeated clicks are filtered by FastClickBlockAspect woven around this method
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Both action buttons call the callback before dismissing. With no listener
            // registered, they only close the dialog.
            case R.id.tv_open_red_package:
                if (onNewRedPackageCallBack != null) {
                    // Type 1 marks the open button; the listener tells the two actions apart only
                    // by this number.
                    onNewRedPackageCallBack.onNewRedPackageCallBack(1, blessingMemble);
                }
                dismiss();
                break;
            case R.id.ll_return_red_package:
                if (onNewRedPackageCallBack != null) {
                    // Type 2 marks the return area.
                    onNewRedPackageCallBack.onNewRedPackageCallBack(2, blessingMemble);
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout_return_ceremony1, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This key must match the one newInstance uses. A missing member closes the dialog before
        // any listener is attached or view is filled.
        blessingMemble = (BlessingMemble) this.getArguments().getSerializable("blessingMemble");
        if (blessingMemble == null) {
            dismiss();
            return;
        }
        this.view = view;
        this.view.findViewById(R.id.iv_close).setOnClickListener(this);
        this.view.findViewById(R.id.tv_open_red_package).setOnClickListener(this);
        this.view.findViewById(R.id.ll_return_red_package).setOnClickListener(this);

        ImageView ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvMsg = view.findViewById(R.id.tv_msg);

        GlobalKt.showImg(blessingMemble.getUserUrl(), ivUserAvatar);
        tvUserName.setText(blessingMemble.getName() + "的礼金");
        // The message view shows the member's money value, not a text message.
        tvMsg.setText(blessingMemble.getMoney());

        // Together with the key listener below, this means outside touches and the back key cannot
        // close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        // Consume the back key so the dialog only closes through its own buttons
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * Create instances this way so the member is in the arguments bundle that onViewCreated reads.
     */
    public static ReturnCeremony1DialogFragment newInstance(BlessingMemble blessingMemble) {
        ReturnCeremony1DialogFragment fragment = new ReturnCeremony1DialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("blessingMemble", blessingMemble);
        fragment.setArguments(bundle);
        return fragment;
    }


    public interface OnNewRedPackageCallBack {
        /**
         * type is 1 for the open button and 2 for the return area; blessingMemble is the member
         * read from the arguments.
         */
        void onNewRedPackageCallBack(int type, BlessingMemble blessingMemble);
    }

    /**
     * Register the callback before the user taps an action, or both actions will only dismiss the
     * dialog.
     */
    public void setOnMethodPaymentCallBack(OnNewRedPackageCallBack callBack) {
        this.onNewRedPackageCallBack = callBack;
    }

}
