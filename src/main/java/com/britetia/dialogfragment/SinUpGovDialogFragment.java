/*
 * Shows a second sign-up result dialog, set up by a boolean argument that onCreateView reads into
 * isShow and onViewCreated applies. When true, tv_hint is made visible. When false, tvtitlehint is
 * made visible and the title text is replaced, so each variant reveals a different hint view. Only
 * tv_back_atv gets a click listener, and it just dismisses the dialog without notifying the
 * caller.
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

public class SinUpGovDialogFragment extends DialogFragment implements View.OnClickListener {


    /**
     * The default is false, which is overwritten from the "isShow" argument in onCreateView before
     * onViewCreated reads it.
     */
    private boolean isShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sinup_gov_item, container,
                false);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        isShow = getArguments().getBoolean("isShow");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_back_atv).setOnClickListener(this);

        TextView title = view.findViewById(R.id.tvtitle);

        if(isShow){
            view.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.tvtitlehint).setVisibility(View.VISIBLE);
            title.setText("报名成功");
        }

    }

    /**
     * The flag travels in the arguments Bundle, so it survives when the system recreates the
     * fragment.
     */
    public static SinUpGovDialogFragment newInstance(boolean isShow) {
        SinUpGovDialogFragment fragmentDialog = new SinUpGovDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", isShow);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_atv:
                dismiss();
                break;
        }

    }


}
