/*
 * Shows a read-only dialog summarizing a group red packet: the sender's avatar and name, the
 * current user's share when there is one, how many shares are claimed out of the total with the
 * total amount, and a list of claim records. Callers create it through newInstance, which puts the
 * RedPackageDetailBean in the arguments bundle under "redPackageDetailBean". onViewCreated reads
 * the bean back, dismisses at once if it is absent, and otherwise fills every view. onCreateView
 * only inflates the layout and clears the window background. Touching outside and the back key are
 * both ignored, so the close button is what dismisses it.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.GroupRedPackageRecordAdapter;
import com.britetia.bean.RedPackageDetailBean;
import com.britetia.global.GlobalKt;

import java.util.Locale;

public class GroupRedPackageDetailDialogFragment extends DialogFragment implements View.OnClickListener {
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
        View view = inflater.inflate(R.layout.activity_group_red_package_detail, container, false);
        // A transparent window background means only the inflated layout's own shape is drawn, not
        // the default dialog frame.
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
        LinearLayout myRedPackageLL = view.findViewById(R.id.ll_my_red_package);
        TextView myRedPackageTV = view.findViewById(R.id.tv_my_red_package);
        TextView redPackageStateTV = view.findViewById(R.id.tvGroupRedPackageState);
        RecyclerView redPackageStateRV = view.findViewById(R.id.rvRedPackageRecord);

        GlobalKt.showImg(redPackageDetailBean.getSenderUrl(), userAvatarIV);
        userNameTV.setText(redPackageDetailBean.getSenderName() + "的群红包");
        // The share row is only made visible for a positive amount; zero or less leaves it as the
        // layout defines it.
        if (redPackageDetailBean.getMyMoney() > 0) {
            myRedPackageLL.setVisibility(View.VISIBLE);
            myRedPackageTV.setText(String.valueOf(redPackageDetailBean.getMyMoney()));
        }
        // The claimed count is total minus remaining, e.g. count 10 and leftCount 3 give
        // "已领取7/10个,共…元", with the amount inserted via String.valueOf.
        redPackageStateTV.setText(String.format(Locale.CHINA, "已领取%d/%d个,共%s元", redPackageDetailBean.getCount() - redPackageDetailBean.getLeftCount(), redPackageDetailBean.getCount(), String.valueOf(redPackageDetailBean.getMoney())));
        redPackageStateRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each claim record in the bean's list becomes one row inflated from
        // item_group_red_package.
        redPackageStateRV.setAdapter(new GroupRedPackageRecordAdapter(getActivity(), redPackageDetailBean.getRedGroupSmallDetailsList(), R.layout.item_group_red_package));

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
    public static GroupRedPackageDetailDialogFragment newInstance(RedPackageDetailBean redPackageDetailBean) {
        GroupRedPackageDetailDialogFragment groupRedPackageDetailDialogFragment = new GroupRedPackageDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPackageDetailBean", redPackageDetailBean);
        groupRedPackageDetailDialogFragment.setArguments(bundle);
        return groupRedPackageDetailDialogFragment;
    }
}
