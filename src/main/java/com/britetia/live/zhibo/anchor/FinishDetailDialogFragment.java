/*
 * Builds a dialog that shows three summary values taken from the fragment's arguments. The dialog
 * cannot be cancelled, so its cancel button is the only way out, and that button closes both the
 * dialog and the hosting activity.
 */
package com.britetia.live.zhibo.anchor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britetia.R;

public class FinishDetailDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_publish_detail);
        // With cancelling turned off, the back key and outside touches do nothing, so users must
        // leave through the button below.
        dialog.setCancelable(false);

        TextView btnCancel = dialog.findViewById(R.id.anchor_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing the activity here means that leaving the dialog also leaves the whole
                // screen.
                getActivity().finish();
            }
        });

        TextView tv_time, tv_admires, tv_members;
        tv_time = dialog.findViewById(R.id.tv_time);
        tv_admires = dialog.findViewById(R.id.tv_admires);
        tv_members = dialog.findViewById(R.id.tv_members);
        // The caller must supply an arguments bundle holding these three string keys, because
        // getArguments() returns null when none was set and this line would then throw.
        tv_time.setText(getArguments().getString("time"));
        tv_admires.setText(getArguments().getString("heartCount"));
        tv_members.setText(getArguments().getString("totalMemberCount"));

        return dialog;
    }
}
