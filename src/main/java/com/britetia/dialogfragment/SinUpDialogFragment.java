/*
 * Shows a sign-up result dialog, and one boolean passed through the arguments picks its variant.
 * onCreateView copies that flag into isShow, and onViewCreated, which runs afterward, uses it.
 * When true, the hint is shown and the layout's title is kept. When false, the hint is made
 * invisible and the title is replaced with a success message. The share button dismisses the
 * dialog and then notifies the listener set with setSinUpCallBack, while the back and close views
 * only dismiss.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetia.R;

public class SinUpDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * This is read from the arguments in onCreateView, because onViewCreated needs it to be set
     * already when it runs.
     */
    private boolean isShow = false;
    private OnSinUpCallBack onSinUpCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sinup_item, container,
                false);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        isShow = getArguments().getBoolean("isShow");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_back_atv).setOnClickListener(this);
        view.findViewById(R.id.btn_share_atv).setOnClickListener(this);

        TextView hint = view.findViewById(R.id.tv_hint);
        TextView title = view.findViewById(R.id.tvtitle);

        if(isShow){
            hint.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift
            // between the two variants.
            hint.setVisibility(View.INVISIBLE);
            title.setText("恭喜 报名成功");
        }

    }

    public static SinUpDialogFragment newInstance(boolean isShow) {
        SinUpDialogFragment fragmentDialog = new SinUpDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", isShow);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_atv:
                // Only the share button reaches the callback. Back and close never notify the
                // listener.
                dismiss();
                if(onSinUpCallBack!=null){
                    onSinUpCallBack.onSinUpCallBack();
                }
                break;
            case R.id.tv_back_atv:
            case R.id.iv_close:
                dismiss();
                break;
        }

    }
    /**
     * The listener is optional. Without one, tapping share just closes the dialog.
     */
    public void setSinUpCallBack(OnSinUpCallBack listener) {
        onSinUpCallBack = listener;
    }


    public interface OnSinUpCallBack {
        void onSinUpCallBack();
    }


}
