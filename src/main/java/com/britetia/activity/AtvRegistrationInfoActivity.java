/*
 * Shows a sign-up form for an event and hands the filled-in record back to the screen that opened
 * it. A caller starts it through the static launcher, passing the event details and any earlier
 * sign-up record as serializable extras. Creation reads them back and builds one form row for each
 * field the event switches on, plus chosen custom fields. Every input view is kept in a shared
 * list in display order. The title-bar action validates that list into the sign-up record, checks
 * the head-count limit, then returns the record and closes.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.ActivityDetailBean;
import com.britetia.bean.CustomBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DataUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * @ClassName: com.britetia.activity.AtvRegistrationInfoActivity
 * @Description:  报名信息
 */
public class AtvRegistrationInfoActivity extends BaseActivity {

    /**
     * Used as the request code when launching and also as the result code set on a successful
     * return.
     */
    public static int ATV_REGISTRATION_INFO_REQUEST_CODE = 107;
    ActivityDetailBean activityDetailBean;
    private LinearLayout llContent;
    /**
     * Replaced in onCreate by the passed extra, which is null on a first sign-up; checkInputData
     * recreates it in that case.
     */
    private ActSignUpBean actSignUpBean = new ActSignUpBean();
    /**
     * Input views in the order rows were added: an EditText per text field and a RadioGroup for
     * the sex row. checkInputData walks them in this order, so the topmost empty field is the one
     * reported.
     */
    List<View> list = new ArrayList<>();

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atv_enroll);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏使用深色文字图标风格
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色风格时, 设置半透明的状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        Intent intent = getIntent();
        // Keys match those written by startActivity.
        activityDetailBean = (ActivityDetailBean) intent.getSerializableExtra("activityDetailBean");
        actSignUpBean = (ActSignUpBean) intent.getSerializableExtra("actSignUpBean");
        // Without event details, initView is skipped, so no rows and no title-bar click handlers
        // are set up.
        if(activityDetailBean == null){
            GlobalKt.showToast("报名信息获取失败");
            return;
        }

        initView();
    }

    private void initView(){
        findViewById(R.id.img_title_bar_back).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.tv_title_bar_title)).setText("填写报名资料");
        findViewById(R.id.tv_title_bar_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               updateData();
            }
        });
        llContent = findViewById(R.id.ll_content);
        // Rows appear in a fixed order: name, phone, sex, ID number, email, companions, company,
        // then custom fields. Values are prefilled from the earlier record when one was passed,
        // else left empty.
        if(activityDetailBean.getIsName() == 1){
            addItem(GlobalKt.getConstName(),actSignUpBean != null ? actSignUpBean.getName() : "");
        }
        if(activityDetailBean.getIsTelphone() == 1){
            addItem(GlobalKt.getConstPhone(),actSignUpBean != null ? actSignUpBean.getTelphone() : "");
        }
        if(activityDetailBean.getIsSex() == 1){
            addItem(GlobalKt.getConstSex(),actSignUpBean != null ? ""+actSignUpBean.getSex() : "");
        }
        if(activityDetailBean.getIsIdcard() == 1){
            addItem(GlobalKt.getConstIdNum(),actSignUpBean != null ? actSignUpBean.getIdcard() : "");
        }
        if(activityDetailBean.getIsEmail() == 1){
            addItem(GlobalKt.getConstEmail(),actSignUpBean != null ? actSignUpBean.getEmail() : "");
        }
        if(activityDetailBean.getIsEnrollment() == 1){
            addItem((GlobalKt.getConstFollow()),actSignUpBean != null ? ""+actSignUpBean.getEnrollment() : "");
        }
        if(activityDetailBean.getIsCompany() == 1){
            addItem(GlobalKt.getConstCompany(),actSignUpBean != null ? actSignUpBean.getCompany() : "");
        }
        // Chosen custom fields always start empty; the earlier record's custom answers are not
        // used for prefill.
        for (CustomBean bean:activityDetailBean.getExtras()) {
            if(bean.getIsChoose() == 1){
                addItem(bean.getFields(),"");
            }
        }
    }

    /**
     * Validation also writes the form values into actSignUpBean, so the limit check below sees the
     * companion count just entered.
     */
    final void updateData(){
        if(!checkInputData()){
            return;
        }

        // A limit of 0 or less means no cap. Free places are the limit minus those already signed
        // up, and the person plus companions must fit: limit 10 and number 7 give 3 places, so 2
        // companions pass (2 + 1 = 3) while 3 are refused.
        if(new Integer(activityDetailBean.getPerUpperLimit()) > 0){
            int maxNum = new Integer(activityDetailBean.getPerUpperLimit())-new Integer(activityDetailBean.getNumber());
            if(actSignUpBean.getEnrollment() + 1 > maxNum){
                GlobalKt.showToast("人员已超上限，请联系活动发起人");
                return;
            }
        }
        // The record goes back inside the launching intent, under the same key it arrived with.
        Intent intent = getIntent();
        intent.putExtra("actSignUpBean",actSignUpBean);
        setResult(ATV_REGISTRATION_INFO_REQUEST_CODE,intent);
        finish();
    }

    private boolean checkInputData(){
        // 首次报名时没有传入报名信息
        if(actSignUpBean == null){
            actSignUpBean = new ActSignUpBean();
        }
        // Custom answers are rebuilt on every submit; clearing stops a repeated tap from appending
        // duplicates.
        if(actSignUpBean.getParticipationFields() == null){
            actSignUpBean.setParticipationFields(new ArrayList<>());
        }else {
            actSignUpBean.getParticipationFields().clear();
        }
        for (final View view:list){
            if(view instanceof EditText){
                EditText et = (EditText) view;
                String value = et.getText().toString().trim();
                // The hint is "请输入" plus the label, so it doubles as the prompt. Fields before
                // this one are already written to the record when this returns false.
                if(StringUtil.isEmpty(value)){
                    GlobalKt.showToast(et.getHint().toString());
                    return false;
                }
                // The tag holds the row label set in addItem. Labels matching a built-in constant
                // go to their setter; any other label becomes a custom field.
                String constField = (String) et.getTag();
                if(StringUtil.equals(constField,GlobalKt.getConstName())){
                    actSignUpBean.setName(value);
                }else if(StringUtil.equals(constField,GlobalKt.getConstPhone())){
                    if(!DataUtil.INSTANCE.isMobileNo(value)){
                        GlobalKt.showToast("请输入手机号");
                        return false;
                    }
                    actSignUpBean.setTelphone(value);
                }else if(StringUtil.equals(constField,GlobalKt.getConstIdNum())){
                    // The input filter in addItem already caps the ID at 18 characters, so this
                    // check rejects shorter entries.
                    if(value.length() != 18){
                        GlobalKt.showToast("请输入身份证号");
                        return false;
                    }
                    actSignUpBean.setIdcard(value);
                }else if(StringUtil.equals(constField,GlobalKt.getConstEmail())){
                    actSignUpBean.setEmail(value);
                }else if(StringUtil.equals(constField,GlobalKt.getConstCompany())){
                    actSignUpBean.setCompany(value);
                }else if(StringUtil.equals(constField,GlobalKt.getConstFollow())){
                    // Matches the three-character filter set in addItem, so accepted counts run
                    // from 0 to 999.
                    if(value.length() > 3){
                        GlobalKt.showToast("随行人数最多只能输入3位数");
                        return false;
                    }
                    actSignUpBean.setEnrollment(Integer.valueOf(value));
                }else {
                    CustomBean bean = new CustomBean();
                    bean.setFields(constField);
                    bean.setFieldsContent(value);
                    actSignUpBean.getParticipationFields().add(bean);
                }
            }else {
                // Only the sex row adds a non-EditText view. Any checked id other than rbMan,
                // including no selection, records 2.
                RadioGroup rg = (RadioGroup) view;
                int sex = rg.getCheckedRadioButtonId();
                if(sex == R.id.rbMan){
                    actSignUpBean.setSex(1);
                }else {
                    actSignUpBean.setSex(2);
                }
            }
        }
        return true;
    }

    private void addItem(String fields,String text){
        // An empty label yields no row and no entry in list, so that field is neither asked for
        // nor validated.
        if(fields.isEmpty()){
            return;
        }
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_atv_enroll_item,null,false);
        ((TextView)itemView.findViewById(R.id.tv)).setText(fields);
        EditText et = itemView.findViewById(R.id.et);
        RadioGroup rg = itemView.findViewById(R.id.rg_sex);
        // Both views carry the label, so checkInputData can route the value whichever one lands in
        // list.
        et.setTag(fields);
        rg.setTag(fields);
        if(StringUtil.equals(GlobalKt.getConstSex(),fields)){
            itemView.findViewById(R.id.et).setVisibility(View.GONE);
            rg.setVisibility(View.VISIBLE);
            // Only "2" selects rbGirl; anything else, including an empty string on a first
            // sign-up, defaults to rbMan.
            if(StringUtil.equals(text , "2")){
                rg.check(R.id.rbGirl);
            }else {
                rg.check(R.id.rbMan);
            }
            list.add(rg);
        }else {
            itemView.findViewById(R.id.et).setVisibility(View.VISIBLE);
            rg.setVisibility(View.GONE);
            et.setHint("请输入" + fields);
            et.setText(text);
            if(StringUtil.equals(GlobalKt.getConstPhone(),fields)){
                // The account phone number from the global user info replaces any prefilled value.
                et.setText(GlobalKt.getUserInfoBean().getTelphone());
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                et.setMaxLines(1);
                et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
            }else if(StringUtil.equals(GlobalKt.getConstEmail(),fields)){
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }else if(StringUtil.equals(GlobalKt.getConstName(),fields)){
                et.setMaxLines(1);
                et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            }else if(StringUtil.equals(GlobalKt.getConstIdNum(),fields)){
                et.setMaxLines(1);
                et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
                et.setInputType(InputType.TYPE_CLASS_TEXT);
            }else if(StringUtil.equals(GlobalKt.getConstFollow(),fields)){
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // 去掉随行人数开头的 0
                        if(!StringUtil.isEmpty(s.toString()) && StringUtil.equals(s.toString().substring(0, 1),"0")  && s.toString().length() > 1){
                            // setText re-enters this watcher, so leading zeros are stripped one
                            // per pass: "007" becomes "07", then "7". Position 1 exists because at
                            // least one character remains.
                            et.setText(s.toString().substring(1));
                            et.setSelection(1);
                        }
                    }
                });
            }
            list.add(et);
        }
        llContent.addView(itemView);
    }

    /**
     * Pass null as signUpBean for a first sign-up; the form then starts empty apart from the phone
     * number and a default sex.
     */
    public static void startActivity(Activity activity,ActivityDetailBean bean,ActSignUpBean signUpBean){
        Intent intent = new Intent(activity,AtvRegistrationInfoActivity.class);
        intent.putExtra("activityDetailBean",bean);
        intent.putExtra("actSignUpBean",signUpBean);
        activity.startActivityForResult(intent,ATV_REGISTRATION_INFO_REQUEST_CODE);
    }
}
