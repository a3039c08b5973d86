/*
 * Shows a dialog for applying to join an organisation identified by orgId. newInstance stores
 * orgId in the arguments. onViewCreated fills the avatar, name and phone from the global user info
 * and keeps a character counter updated for the remark field. Submit checks the name and then the
 * phone number, and addData posts the applicant's details. On success the dialog notifies the
 * callback and dismisses; on failure it shows the message and stays open.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;

import java.util.HashMap;

/**
 * 申请加入
 */
public class ApplyJoinDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional listener, invoked on success before dismiss; when null it is skipped.
     */
    private OnApplyJoinCallBack onApplyJoinCallBack;

    private TextView tvRemarkSize;
    private EditText edtName, edtPhone, edtRemark;
    private String orgId;
    /**
     * Global user info read when the view is created; used only to pre-fill the header and inputs.
     */
    private UserInfoBean userInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout_apply_join, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);

        ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
        TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
        edtName = (EditText) view.findViewById(R.id.edt_user_name);
        edtPhone = (EditText) view.findViewById(R.id.edt_user_phone);
        edtRemark = (EditText) view.findViewById(R.id.edt_user_remark);
        tvRemarkSize = (TextView) view.findViewById(R.id.tv_size);


        // The phone field is pre-filled but stays editable; the value submitted is whatever the
        // field holds at submit time.
        edtPhone.setText(GlobalKt.getUserInfoBean().getTelphone());
        userInfoBean = GlobalKt.getUserInfoBean();
        GlobalKt.showImg(userInfoBean.getAvatarUrl(), ivAvatar);
        tvName.setText(userInfoBean.getRealName());
        // The real name fills both the read-only header and the editable name field.
        edtName.setText(userInfoBean.getRealName());

        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the whole text on each change, e.g. "hello" shows "5/30".
                tvRemarkSize.setText(s.toString().length() + "/30");
            }
        });

        getDialog().setCanceledOnTouchOutside(false);
        // Back presses are consumed, so only the close icon or a successful submission closes the
        // dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    /**
     * addData reads orgId back from these arguments when the request is sent.
     */
    public static ApplyJoinDialogFragment newInstance(String orgId) {
        ApplyJoinDialogFragment fragment = new ApplyJoinDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 申请加入社团
    private void addData(String name, String phone, String remake) {
        // Builds a single request with orgId, remake, applyName and applyTel as parameters; each
        // handler returns null because the handler type expects a return value.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getInvitationJoin();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", getArguments().getString("orgId"));
            // Carries the trimmed remark, which is not validated and may be "".
            http.getParamsMap().put("remake", remake);
            http.getParamsMap().put("applyName", name);
            http.getParamsMap().put("applyTel", phone);
            http.success(msg -> {
                if (onApplyJoinCallBack != null) {
                    onApplyJoinCallBack.onApplyJoinCallBack();
                }
                dismiss();
                return null;
            });
            // On failure the dialog stays open with the inputs kept, so the user can correct and
            // resubmit.
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    public interface OnApplyJoinCallBack {
        void onApplyJoinCallBack();
    }

    public void setOnMethodPaymentCallBack(OnApplyJoinCallBack onApplyJoinCallBack) {
        this.onApplyJoinCallBack = onApplyJoinCallBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:  // 关闭弹框
                dismiss();
                break;
            case R.id.btn_submit:  // 提交信息
                String name = edtName.getText().toString().trim();
                String phone = edtPhone.getText().toString().trim();
                String remake = edtRemark.getText().toString().trim();
                // Checks run name first, then phone, so only the first failing check shows its
                // toast and no request is sent.
                if (name.length() < 1) {
                    GlobalKt.showToast("请输入姓名");
                    return;
                }
                // The phone is validated after trimming by DataUtil.isMobileNo; a number that
                // fails stops the submission here.
                if (!DataUtil.INSTANCE.isMobileNo(phone)) {
                    GlobalKt.showToast("请输入正确的手机号码");
                    return;
                }
                addData(name, phone, remake);
                break;
        }
    }
}
