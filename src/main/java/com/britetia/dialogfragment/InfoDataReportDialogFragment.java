/*
 * Collects a contact name and mobile number in a dialog and posts them to the org-report save
 * endpoint, together with orgId, parentOrg and type taken from the arguments that newInstance
 * stores. onViewCreated wires the close and submit buttons, keeps both EditTexts in fields for
 * onClick, and swaps the header image when type is 0. Submitting validates both inputs before
 * addData sends the request. On success the optional listener runs, a toast confirms and the
 * dialog closes. On failure the server message is toasted and the dialog stays open for another
 * attempt. Outside touches and the back key are ignored.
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

import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;

import java.util.HashMap;

public class InfoDataReportDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText edtName;
    private EditText edtPhone;
    private String orgId;
    /**
     * Optional listener; it stays null unless setOnMethodPaymentCallBack is called, and addData
     * checks for that.
     */
    private OnInfoDataReportCallBack onInfoDataReportCallBack;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_submit:
                // Trimming makes a name of only spaces count as empty for the length check below.
                String name = edtName.getText().toString().trim();
                String phone = edtPhone.getText().toString().trim();
                if (name.length() < 1) {
                    GlobalKt.showToast("请输入姓名");
                    return;
                } else if (!DataUtil.INSTANCE.isMobileNo(phone)){
                    GlobalKt.showToast("请输入正确的手机号码");
                    return;
                }
                // Reached only when the name is non-empty and the phone passes the mobile check.
                addData(name, phone);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout_info_data_report, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        ImageView ivTopView1 = view.findViewById(R.id.ivTopView1);
        edtName = view.findViewById(R.id.edt_user_name);
        edtPhone = view.findViewById(R.id.edt_user_phone);

        // Bundle.getInt returns 0 for a missing key, so an absent type also selects the ic_report2
        // header; other values keep the layout's image.
        int type = getArguments().getInt("type");
        if (type == 0) {
            ivTopView1.setImageResource(R.drawable.ic_report2);
        }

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
     * The same type value picks the header image and is sent as a request parameter.
     */
    public static InfoDataReportDialogFragment newInstance(String orgId, String parentOrg, int type) {
        InfoDataReportDialogFragment groupRedPackageDetailDialogFragment = new InfoDataReportDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("parentOrg", parentOrg);
        bundle.putInt("type", type);
        groupRedPackageDetailDialogFragment.setArguments(bundle);
        return groupRedPackageDetailDialogFragment;
    }

    /**
     * Builds a new parameter map for each submission, reading orgId, parentOrg and type from the
     * arguments at request time rather than from fields.
     */
    private void addData(String reportName, String reportTel) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getEsOrgReportSave();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", getArguments().getString("orgId"));
            http.getParamsMap().put("parentOrg", getArguments().getString("parentOrg"));
            http.getParamsMap().put("type", getArguments().getInt("type"));
            http.getParamsMap().put("reportName", reportName);
            http.getParamsMap().put("reportTel", reportTel);
            // The listener runs before the toast and dismiss, while the fragment is still
            // attached.
            http.success(result -> {
                if (onInfoDataReportCallBack != null) {
                    onInfoDataReportCallBack.onInfoDataReportCallBack();
                }
                GlobalKt.showToast("上报成功");
                dismiss();
                // Returning null satisfies the Kotlin Unit-returning function type when the lambda
                // is written in Java.
                return null;
            });
            // The dialog is not dismissed on failure, so the entered values remain for a retry.
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Replaces any previously registered listener; passing null stops the success notification.
     */
    public void setOnMethodPaymentCallBack(OnInfoDataReportCallBack onInfoDataReportCallBack) {
        this.onInfoDataReportCallBack = onInfoDataReportCallBack;
    }

    /**
     * Fired once for each successful report save, with no data about the result.
     */
    public interface OnInfoDataReportCallBack {
        void onInfoDataReportCallBack();
    }
}
