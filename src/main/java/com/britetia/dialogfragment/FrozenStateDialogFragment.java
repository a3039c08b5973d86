/*
 * Shows a form for the current user to file a frozen-state appeal to the org whose id newInstance
 * stores in the arguments Bundle. onViewCreated fills the form from the global user bean, wires a
 * remark length counter and blocks outside taps and the back key. onClick validates name and phone
 * before addData posts orgId, phone, name and remark as a parameter map. The optional OnCallBack
 * fires when the close icon is tapped and after a successful submit.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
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

public class FrozenStateDialogFragment extends DialogFragment implements View.OnClickListener {


    private EditText edtName;
    private EditText edtPhone,edtRemark;
    /**
     * May stay null, and both call sites check it before invoking.
     */
    private OnCallBack onCallBack;
    private String orgId;
    /**
     * Read from the global user bean in onViewCreated and used only there to fill views.
     */
    private UserInfoBean userInfoBean;
    private TextView tvRemarkSize;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses first, then notifies. The callback runs here even though nothing was
            // submitted.
            case R.id.iv_close:{
                dismiss();
                if(onCallBack!=null){
                    onCallBack.OnCallBack();
                }
                break;
            }
            case R.id.btn_submit:{
                // Values are trimmed before checking and sending, so a name of only spaces counts
                // as empty.
                String name=edtName.getText().toString().trim();
                String mobile=edtPhone.getText().toString().trim();
                String remark=edtRemark.getText().toString().trim();
                if(name.length()<1){
                    GlobalKt.showToast("请输入姓名");
                    return;
                }
                // The phone must pass DataUtil's isMobileNo. The remark has no check here and may
                // be empty.
                if(!DataUtil.INSTANCE.isMobileNo(mobile)){
                    GlobalKt.showToast("请输入正确的手机号码");
                    return;
                }
                addData(name,mobile,remark);
                break;
            }
        }

    }

    public interface OnCallBack{
        void OnCallBack();
    }

    public static FrozenStateDialogFragment newInstance(String orgId) {
        FrozenStateDialogFragment fragment = new FrozenStateDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle rather than a field. addData reads it back only when the
        // request is built.
        args.putString("orgId", orgId);
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout_frozen_state, container,false);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        ImageView ivUserAvatar=view.findViewById(R.id.iv_user_avatar);
        TextView tvUserName=view.findViewById(R.id.tv_user_name);
        edtName=view.findViewById(R.id.edt_user_name);
        edtPhone=view.findViewById(R.id.edt_user_phone);
        edtRemark=view.findViewById(R.id.edt_user_remark);
        tvRemarkSize=view.findViewById(R.id.tv_size);
        // The prefilled values are editable defaults. Submit sends whatever the fields hold when
        // it is tapped.
        edtPhone.setText(GlobalKt.getUserInfoBean().getTelphone());
        userInfoBean=GlobalKt.getUserInfoBean();
        GlobalKt.showImg(userInfoBean.getAvatarUrl(),ivUserAvatar);
        tvUserName.setText(userInfoBean.getRealName());
        edtName.setText(userInfoBean.getRealName());
        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 30, so 12 typed characters read 12/30. Nothing
                // here sets the counter before the first edit.
                tvRemarkSize.setText(editable.toString().length()+"/30");
            }
        });
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Consumes every back event, both down and up, regardless of action. With outside taps
            // also disabled, only the close icon or a successful submit dismisses the form.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    private void addData(String name,String mobile,String remark){
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getOrgAddOrgUserFrozenAppeal();
            // A fresh map is built per request, filled with the four appeal fields.
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("orgId",getArguments().getString("orgId"));
            h.getParamsMap().put("applyPhone",mobile);
            h.getParamsMap().put("applyName",name);
            h.getParamsMap().put("applyContent",remark);
            // On success the order is toast, then callback, then dismiss. On failure the returned
            // message is shown and the form stays open with its input.
            h.success(s -> {
                GlobalKt.showToast("已提交组织，请耐心等待");
                if(onCallBack!=null){
                    onCallBack.OnCallBack();
                }
                dismiss();
                return null;
            });
            h.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }




    /**
     * Registers the callback fired by the close icon and by a successful submit. Passing null
     * clears it.
     */
    public void setOnMethodPaymentCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

}
