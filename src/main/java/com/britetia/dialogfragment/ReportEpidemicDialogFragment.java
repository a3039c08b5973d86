/*
 * Shows a fixed dialog with a close button and an action button, and takes no data. The action
 * button first asks the dialog to dismiss and then calls the optional callback. The callback
 * therefore runs after dismissal has been requested, so it should not depend on this dialog still
 * being on screen.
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

public class ReportEpidemicDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Optional listener, held only in this field. When it is null, the action button just closes
     * the dialog.
     */
    private OnSinUpCallBack onSinUpCallBack;

    // Rapid repeated clicks are filtered by FastClickBlockAspect woven around this method
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_share_atv:
                // Dismiss is requested before the callback here, the reverse of the order in the
                // red-packet dialogs.
                dismiss();
                if (onSinUpCallBack != null) {
                    onSinUpCallBack.onSinUpCallBack();
                }

                break;
        }
    }


    public interface OnSinUpCallBack {
        void onSinUpCallBack();
    }

    public void setSinUpCallBack(OnSinUpCallBack callBack) {
        this.onSinUpCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_report_epidemic, container, false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_share_atv).setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tvtitle);
    }

    /**
     * Creates an instance with an empty arguments bundle, since this dialog reads no input.
     */
    public static ReportEpidemicDialogFragment newInstance() {
        ReportEpidemicDialogFragment fragment = new ReportEpidemicDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
