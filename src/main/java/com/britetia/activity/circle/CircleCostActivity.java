/*
 * Shows and edits a circle's charging settings. On open it fetches the current settings for the
 * intent's `orgId` and fills the switch, amount, cycle label and commission ratio. Two text
 * watchers keep the amount and the commission ratio to at most two decimals and cap them at 50000
 * and 50. The ratio watcher also refreshes a note that shows how the fee is split. Submitting runs
 * `isCheck` before `saveData`, because `isCheck` is what copies the typed ratio into
 * `firstDistributionRatio` for the JSON body. A successful save posts a home-update event and
 * closes the screen.
 */
package com.britetia.activity.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SettingCircleCostDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 圈子的收费设置
 */
public class CircleCostActivity extends BaseActivity implements View.OnClickListener {

    private EditText editCost, editProportion;
    private Switch sw;
    private LinearLayout llIsCheckData, llProportionView;
    private TextView tvProportionView;
    private RadioGroup rgProportion;

    /**
     * Read from the intent extra "orgId" and sent with both the load request and the save request.
     */
    private String orgId;
    TextView tvCycle;
    /**
     * 0 means no cycle has been chosen, and `isCheck` rejects it while charging is on.
     * `layoutRefresh` and the dialog treat 1 as a one-time charge and 2 as a charge per number of
     * days.
     */
    int chargeType;

    //分销比例
    private int isDistribution;
    /**
     * Filled only by `isCheck` from the ratio field and sent by `saveData` while charging is on.
     */
    private String firstDistributionRatio = "0";
    private String secondDistributionRatio = "0";

    /**
     * Number of days as text, shown as "N天". For a one-time charge it keeps whatever value it last
     * had and is still sent.
     */
    String chargeCycle = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_cost);

        orgId = getIntent().getStringExtra("orgId");

        ((TextView)findViewById(R.id.tvTitle)).setText("圈子的收费设置");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);

        sw = findViewById(R.id.sw);

        llIsCheckData = findViewById(R.id.llIsCheckData);
        llProportionView = findViewById(R.id.llProportionView);
        tvProportionView = findViewById(R.id.tvProportionView);
        rgProportion = findViewById(R.id.rgProportion);


        llIsCheckData.setOnClickListener(this);



        editCost = findViewById(R.id.editCost);
        editProportion = findViewById(R.id.editProportion);
        tvCycle = findViewById(R.id.tvCycle);
        tvCycle.setOnClickListener(this);




        // Each `setText` below fires this watcher again on the new text, so a correction is
        // checked again before it settles.
        editCost.addTextChangedListener(new TextWatcher() {

            private int selectionStart = 0;
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().equals(".")) {
                    editCost.setText("");
                }else if(s.length() > 0) {
                    if(StringUtil.isEmpty(s.toString()))
                        return;

                    if(s.toString().equals(".")){
                        s.clear();
                        editCost.setText(s);
                        return;
                    }

                    // Two zeros collapse to one, with the cursor placed after it.
                    if(StringUtil.equals(s.toString(),"00")) {
                        editCost.setText("0");
                        editCost.setSelection(1);
                    }

                    //两位且以0开头（"0."除外）时去掉首位的0
                    if(s.toString().length() == 2 && StringUtil.equals(s.toString().substring(0,1),"0") && !StringUtil.equals(s.toString(),"0.")) {
                        editCost.setText(s.toString().substring(1,2));
                        editCost.setSelection(1);
                        return;
                    }

                    selectionStart = editCost.getSelectionStart();
                    selectionEnd = editCost.getSelectionEnd();

                    // Text failing the two-decimal pattern loses the character just before the
                    // cursor. For example, "1.234" with the cursor at 5 deletes the "4" and leaves
                    // "1.23".
                    if (!isOnlyPointNumber(editCost.getText().toString())) {
                        if(selectionStart != 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                            editCost.setText(s);
                            editCost.setSelection(s.length());
                        }else {
                            editCost.setText("");
                        }
                    }

                    // Caps the amount. For example, "60000" is replaced with "50000" and the
                    // cursor goes to position 5.
                    if(Double.parseDouble(s.toString()) > 50000) {
                        editCost.setText("50000");
                        editCost.setSelection(5);
                    }
                }
            }
        });

        // Works like the amount watcher, but caps at 50 and refreshes the split note on every path
        // it takes.
        editProportion.addTextChangedListener(new TextWatcher() {

            private int selectionStart = 0;
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().equals(".")) {
                    editProportion.setText("");
                    updateTvProportionViewStr();
                    return;
                }

                if(s.length() > 0) {
                    if(s.toString() == ".") {
                        s.clear();
                    }

                    if(StringUtil.isEmpty(s.toString())){
                        updateTvProportionViewStr();
                        return;
                    }

                    //01类型的需要去除
                    if(StringUtil.equals(s.toString().substring(0,1),"0")) {
                        // Text whose first character is 0 is wiped entirely, so values such as
                        // "0.5" cannot be typed. The re-entrant call on the empty text then
                        // refreshes the note through the else branch.
                        s.clear();
                        editProportion.setText(s);
                        return;
                    }

                    //两位且以0开头（"0."除外）时去掉首位的0
                    if(s.toString().length() == 2 && s.toString().substring(0,1) == "0" && s.toString() != "0.") {
                        editProportion.setText(s.toString().substring(1,2));
                        editProportion.setSelection(1);
                        return;
                    }

                    selectionStart = editProportion.getSelectionStart();
                    selectionEnd = editProportion.getSelectionEnd();

                    if (!isOnlyPointNumber(editProportion.getText().toString())) {
                        if(selectionStart != 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                            editProportion.setText(s);
                            editProportion.setSelection(s.length());
                        }else {
                            editProportion.setText("");
                        }
                    }

                    // Capping at 50 means the owner's share shown in the note never falls below
                    // 50%. For example, "75" becomes "50".
                    if(Double.parseDouble(s.toString()) > 50) {
                        editProportion.setText("50");
                        editProportion.setSelection(2);
                    }

                    updateTvProportionViewStr();

                }else {
                    updateTvProportionViewStr();
                }
            }
        });





        // While charging is off, `llIsCheckData` is visible, and clicking it only shows a toast
        // asking the user to turn charging on.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    llIsCheckData.setVisibility(View.GONE);
                }else {
                    llIsCheckData.setVisibility(View.VISIBLE);
                }
            }
        });

        //监听选择
        rgProportion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Sets `isDistribution` to 0, 1 or 2. The proportion row and the split note are
                // shown only for 1 and 2.
                switch (i) {
                    case R.id.rb1: //不分佣
                        llProportionView.setVisibility(View.GONE);
                        tvProportionView.setVisibility(View.GONE);
                        isDistribution = 0;
                        break;

                    case R.id.rb2: //直接分佣
                        isDistribution = 1;
                        llProportionView.setVisibility(View.VISIBLE);
                        tvProportionView.setVisibility(View.VISIBLE);
                        updateTvProportionViewStr();
                        break;

                    case R.id.rb3: //2级分佣
                        isDistribution = 2;
                        llProportionView.setVisibility(View.VISIBLE);
                        tvProportionView.setVisibility(View.VISIBLE);
                        updateTvProportionViewStr();
                        break;
                }
            }
        });

        loadData();
    }

    /**
     * The typed ratio goes to the inviter and 100 minus it goes to the owner. For example, "12.50"
     * gives 12.5 and 87.5, and an empty field gives 0 and 100. `toPlainString` after
     * `stripTrailingZeros` keeps "10" from showing as "1E+1".
     */
    private void updateTvProportionViewStr() {
        String proportion = editProportion.getText().toString();
        String proProportion,myRProportion;
        if(StringUtil.isEmpty(proportion)) {
            proProportion = "0";
            myRProportion = "100";
        }else {
            BigDecimal p = new BigDecimal(proportion);
            proProportion = p.stripTrailingZeros().toPlainString();
            myRProportion = new BigDecimal("100").subtract(p).stripTrailingZeros().toPlainString();
        }
        tvProportionView.setText("注：您可获得收费金额的"+myRProportion+"％，成功邀请他人加入圈子的用户可获得剩余的"+proProportion+"％");
    }

    //是否为最多两位小数的数字
    private boolean isOnlyPointNumber(String number) {
        // Empty text counts as "0", so an empty field passes.
        if (number.length() < 1)
            number = "0";

        // Needs at least one leading digit, then an optional dot and up to two decimals. "12." and
        // "3.45" match, while ".5" and "1.234" do not.
        Pattern p = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher m = p.matcher(number);
        if (m.matches())
            return true;
        else
            return false;
    }


    //布局刷新
    private void layoutRefresh(String jsonStr) {
        // Responses without the text "data" anywhere leave the screen unchanged.
        if(!jsonStr.contains("data")) {
            return;
        }

        int status = GsonTools.getGsonInt(jsonStr, "chargeStatus");
        sw.setChecked(status == 1);

        String strAmount = GsonTools.getGsonString(jsonStr,"chargeAmount");

        // The float is shown as `Float.toString` prints it, so "10" appears as "10.0". Setting the
        // text also runs the amount watcher.
        float amount = Float.parseFloat(strAmount);
        if(amount > 0){
            editCost.setText("" + amount);
        }

        chargeType = GsonTools.getGsonInt(jsonStr,"chargeType");

        // `chargeCycle` is taken from the response only when the charge type is 2.
        if(chargeType == 1)
            tvCycle.setText("一次性收费");
        else if(chargeType == 2) {
            int cycle = GsonTools.getGsonInt(jsonStr,"chargeCycle");
            chargeCycle = ""+cycle;
            tvCycle.setText(cycle+"天");
        }

        //分销
        isDistribution = GsonTools.getGsonInt(jsonStr,"isDistribution");
        // Only the value 1 selects a radio button here. Checking rb2 fires the group listener,
        // which shows the ratio row, and setting the ratio text runs its watcher, which fills the
        // note.
        if(isDistribution == 1) {
            rgProportion.check(R.id.rb2);
            String jsultate = GsonTools.getGsonString(jsonStr,"firstDistributionRatio");
            editProportion.setText(jsultate);
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;
            case R.id.llIsCheckData:
                GlobalKt.showToast("请先打开收费设置按钮");
                break;
            case R.id.tvSubmit:
                // `isCheck` has to come first, because it stores the ratio that `saveData` sends.
                if(isCheck())
                    saveData();
                break;
            case R.id.tvCycle:
                // The dialog opens with the current type and cycle. Its confirm callback updates
                // `chargeType`, and it updates `chargeCycle` only for types other than 1.
                SettingCircleCostDialog dialog = new SettingCircleCostDialog(CircleCostActivity.this);
                dialog.setChargeType(chargeType);
                dialog.setChargeCycle(chargeCycle);
                dialog.setNoOnclickListener(new SettingCircleCostDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener(new SettingCircleCostDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(int mchargeType,String mchargeCycle) {
                        dialog.dismiss();
                        chargeType = mchargeType;
                        if(mchargeType == 1) {
                            tvCycle.setText("一次性收费");
                        }else {
                            chargeCycle = mchargeCycle;
                            tvCycle.setText(chargeCycle+"天");
                        }
                    }
                });
                dialog.show();
                break;
        }

    }

    //保存
    private void saveData(){
        // While charging is off, every field except `orgId` and `chargeStatus` is sent as zero,
        // whatever the form shows.
        showLoad();
        JSONObject jb = new JSONObject();
        try {
            jb.put("orgId",orgId);
            int chargeStatus = sw.isChecked() ? 1 : 0;
            jb.put("chargeStatus",chargeStatus);
            if(sw.isChecked()){
                jb.put("chargeAmount",editCost.getText().toString());
                jb.put("chargeType",chargeType);
                jb.put("chargeCycle",chargeCycle);
                jb.put("isDistribution",isDistribution);
                jb.put("firstDistributionRatio",firstDistributionRatio);
                jb.put("secondDistributionRatio",0);
            }else {
                jb.put("chargeAmount","0");
                jb.put("chargeType",0);
                jb.put("chargeCycle",0);
                jb.put("isDistribution",0);
                jb.put("firstDistributionRatio",0);
                jb.put("secondDistributionRatio",0);
            }

        }catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        // On success the loader is closed, `CIRCLE_HOME_UPDATE` is posted so other screens can
        // refresh, and the activity finishes. On failure the server message is shown as a toast
        // and the screen stays open.
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getSetCirclePay();
            h.paramsJson = jb;
            h.success(s -> {
                closeLoad();
                GlobalKt.showToast("圈子的收费设置保存成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CIRCLE_HOME_UPDATE));
                finish();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Returns true straight away while charging is off. Otherwise it checks, in order, that the
     * amount is present, that a cycle is set, that the amount is positive and, when commission is
     * on, that the ratio is present and positive. Each check shows its own toast and stops at the
     * first failure.
     */
    private boolean isCheck() {
        if(!sw.isChecked()) {
            return true;
        } else {
            String amountStr = editCost.getText().toString();
            if(StringUtil.isEmpty(amountStr)) {
                GlobalKt.showToast("请输入收费金额");
                return false;
            }

            if(chargeType == 0) {
                GlobalKt.showToast("请设置收费周期");
                return false;
            }

            // The amount watcher has already limited the text to the digit-and-dot pattern, so the
            // text here is in that form.
            float amount = Float.parseFloat(amountStr);
            if(amount > 0){

            }else {
                GlobalKt.showToast("收费金额必须大于0");
                return false;
            }

            if(isDistribution == 1 || isDistribution == 2) {
                String proportionStr = editProportion.getText().toString();
                if(StringUtil.isEmpty(proportionStr)) {
                    GlobalKt.showToast("请输入佣金比例");
                    return false;
                }else {
                    float proportion = Float.parseFloat(proportionStr);
                    if(proportion > 0) {

                    }else {
                        GlobalKt.showToast("佣金比例必须大于0");
                        return false;
                    }

                    // The ratio is stored here only when isDistribution is 1 or 2. Otherwise
                    // firstDistributionRatio keeps its earlier value, starting from "0".
                    firstDistributionRatio = proportionStr;
                }
            }
            return true;
        }
    }

    /**
     * Sends `orgId` as a parameter map. On success the response goes to `layoutRefresh`, and on
     * failure the message is shown and the screen closes.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getGetCirclePayInfo();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("orgId", orgId);
            h.success(s -> {
                closeLoad();
                layoutRefresh(s);
                return null;
            });
            h.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                finish();
                return null;
            });
            return null;
        });
    }
}
