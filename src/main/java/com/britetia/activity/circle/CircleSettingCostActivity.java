/*
 * Lets a circle owner switch a circle between paid and free, set the fee amount, charge type and
 * cycle, and a commission share for inviters, then posts these as JSON to the set-circle-pay
 * endpoint. onCreate reads the circle from the intent and wires the listeners. If the circle
 * already charges, it loads the stored settings, then fetches the fee cap from the FRIENDS_LIMIT
 * dictionary into mMoney. Two TextWatchers keep the fee and proportion fields to digits with at
 * most two decimals and clamp them to mMoney and 50. Submit runs isCheck, which also copies the
 * proportion into firstDistributionRatio, before saveData sends the request.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.SystemDictBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.KeyUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleRealNameDialog;
import com.britetia.utils.widgets.CreateCircleNewCostDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class CircleSettingCostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Circle passed under the "data" extra; its id keys the save request, and its stored fee
     * settings and auth status seed the screen.
     */
    private CircleHomeBean data;
    private TextView tv1, tv2, tvChargeType;
    private ImageView iv1, iv2;
    private RelativeLayout rl1, rl2;
    private LinearLayout llCostInfo, llProportionView;
    private EditText edtCost, editProportion;
    private RadioGroup rgProportion;
    private TextView tvProportionView;

    /**
     * 1 means paid and 2 means free, as chosen by rl1 and rl2; it is sent as chargeStatus, and any
     * value other than 1 skips validation and saves zeroed fee fields.
     */
    private int isCharge = 1;
    /**
     * 1 is a one-time charge and any other value charges by days, with chargeCycle as the day
     * count; isCheck rejects 0.
     */
    private int chargeType = 1;
    private int chargeCycle = 0;
    /**
     * 1 when rb2 turns commission sharing on, 0 when rb1 turns it off.
     */
    private int isDistribution;
    /**
     * Sent as the first-level commission ratio; only isCheck assigns it, so it stays "0" until a
     * check passes with sharing on.
     */
    private String firstDistributionRatio = "0";

    /**
     * Upper cap for the fee. It starts at 1999, is replaced by the dictionary value from
     * getWishMoney, and falls back to 1999 on an empty or failed reply.
     */
    private int mMoney = 1999;

    /**
     * Set to 0 the first time the prompt shows, so the real-name dialog appears at most once per
     * activity instance.
     */
    private int isShowRealDialog = 1;//是否弹出实名认证弹窗

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_setting_cost);
        data = (CircleHomeBean) getIntent().getSerializableExtra("data");
        TextView tvTitle = findViewById(R.id.tv);
        tvTitle.setText("费用设置");
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvChargeType = findViewById(R.id.tvChargeType);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        llCostInfo = findViewById(R.id.llCostInfo);
        edtCost = findViewById(R.id.edtCost);
        editProportion = findViewById(R.id.editProportion);
        rgProportion = findViewById(R.id.rgProportion);
        llProportionView = findViewById(R.id.llProportionView);
        tvProportionView = findViewById(R.id.tvProportionView);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        findViewById(R.id.llCycle).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);

        // Applies the stored paid/free flag, which can open the real-name dialog at once for a
        // paid circle whose owner is not at auth status 2.
        isCharge = data.getIsFriendsPay();
        selectType(isCharge);
        edtCost.addTextChangedListener(new TextWatcher() {

            private int selectionStart = 0;
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText inside afterTextChanged runs this watcher again on the new text, so
                // a branch that resets the field leaves the follow-up checks to that nested pass.
                if (s.toString().equals(".")) {
                    edtCost.setText("");
                } else if (s.length() > 0) {
                    if (StringUtil.isEmpty(s.toString())) {
                        return;
                    }
                    if (s.toString().equals(".")) {
                        s.clear();
                        edtCost.setText(s);
                        return;
                    }
                    // "00" collapses to "0", with the cursor placed after it.
                    if (StringUtil.equals(s.toString(), "00")) {
                        edtCost.setText("0");
                        edtCost.setSelection(1);
                    }
                    // An amount of three or more characters starting with 0 is cleared unless it
                    // starts with "0.", so fees below one can be entered.
                    if (s.toString().length() > 2 && StringUtil.equals(s.toString().substring(0, 1), "0") && !s.toString().startsWith("0.")) {
                        edtCost.setText("");
                    }
                    // Two characters led by 0, other than "0.", lose the zero: "05" becomes "5".
                    if (s.toString().length() == 2 && StringUtil.equals(s.toString().substring(0, 1), "0") && !StringUtil.equals(s.toString(), "0.")) {
                        edtCost.setText(s.toString().substring(1, 2));
                        edtCost.setSelection(1);
                        return;
                    }
                    // Text that fails isOnlyPointNumber loses the character before the cursor,
                    // undoing the last key: "12.345" with the cursor at the end becomes "12.34".
                    selectionStart = edtCost.getSelectionStart();
                    selectionEnd = edtCost.getSelectionEnd();
                    if (!isOnlyPointNumber(edtCost.getText().toString())) {
                        if (selectionStart != 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                            edtCost.setText(s);
                            edtCost.setSelection(s.length());
                        } else {
                            edtCost.setText("");
                        }
                    }
                    double sss = Double.parseDouble(s.toString());
                    // Clamps to the cap: with mMoney at 1999, typing "2500" turns the field into
                    // "1999".
                    if (sss > mMoney) {
                        edtCost.setText("" + mMoney);
                        edtCost.setSelection(edtCost.getText().length());
                    }
                }
            }

        });

        // rb1 turns sharing off, hides the proportion row and clears its field; rb2 turns sharing
        // on and shows the row. Both refresh the split text.
        rgProportion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        llProportionView.setVisibility(View.GONE);
                        isDistribution = 0;
                        editProportion.setText("");
                        updateTvProportionViewStr();
                        //隐藏键盘
                        KeyUtils.closeKeybord(editProportion, CircleSettingCostActivity.this);
                        break;
                    case R.id.rb2:
                        isDistribution = 1;
                        llProportionView.setVisibility(View.VISIBLE);
                        updateTvProportionViewStr();
                        break;
                }
            }
        });

        editProportion.addTextChangedListener(new TextWatcher() {

            private int selectionStart = 0;
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals(".")) {
                    editProportion.setText("");
                    updateTvProportionViewStr();
                } else if (s.length() > 0) {


                    if (s.toString() == ".") {
                        s.clear();
                    }
                    if (StringUtil.isEmpty(s.toString())) {
                        updateTvProportionViewStr();
                        return;
                    }
                    // Any leading 0 clears the field, including "0.5", so the proportion must
                    // start with a digit from 1 to 9.
                    if (StringUtil.equals(s.toString().substring(0, 1), "0")) {
                        s.clear();
                        editProportion.setText(s);

                        return;
                    }
                    if (s.toString().length() == 2 && s.toString().substring(0, 1) == "0" && s.toString() != "0.") {
                        editProportion.setText(s.toString().substring(1, 2));
                        editProportion.setSelection(1);
                        return;
                    }
                    // Same undo rule as the fee field: an input that breaks the two-decimal
                    // pattern loses its last typed character.
                    selectionStart = editProportion.getSelectionStart();
                    selectionEnd = editProportion.getSelectionEnd();
                    if (!isOnlyPointNumber(editProportion.getText().toString())) {
                        if (selectionStart != 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                            editProportion.setText(s);
                            editProportion.setSelection(s.length());
                        } else {
                            editProportion.setText("");
                        }
                    }
                    double sss = Double.parseDouble(s.toString());
                    // Caps the share at 50, so "75" becomes "50" and the owner keeps at least half
                    // of the fee.
                    if (sss > 50) {
                        editProportion.setText("50");
                        editProportion.setSelection(2);
                    }
                    updateTvProportionViewStr();
                } else {
                    updateTvProportionViewStr();
                }
            }
        });
        // Only a circle that already charges is preloaded; a free circle starts with empty fee
        // fields.
        if (isCharge == 1) {
            showChargeInfo();
        }
        updateTvProportionViewStr();
        // This runs last. The amount loaded by showChargeInfo is not capped by the default of 1999
        // that mMoney holds until this returns.
        getWishMoney();
    }

    /**
     * Lifts mMoney to Integer.MAX_VALUE while the stored amount is set, so the fee watcher does
     * not clamp it, then restores the previous cap before reading the other stored fields.
     */
    private void showChargeInfo() {
        int limit = mMoney;
        mMoney = Integer.MAX_VALUE;
        edtCost.setText(data.getChargeAmount());
        mMoney = limit;
        chargeType = data.getChargeType();
        chargeCycle = data.getChargeCycle();
        isDistribution = data.getIsDistribution();
        updateChange();

        if (isDistribution == 1) {
            // Checking rb2 fires the radio listener, which sets isDistribution to 1 and shows the
            // row before the stored ratio is written.
            rgProportion.check(R.id.rb2);
            // Drops a trailing ".0" from the stored ratio, so a stored 20.0 shows as "20" and
            // passes the proportion watcher.
            editProportion.setText(String.valueOf(data.getFirstDistributionRatio()).replace(".0", ""));
            llProportionView.setVisibility(View.VISIBLE);
        } else {
            llProportionView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the split hint from the proportion field: the owner gets 100 minus the proportion and
     * inviters get the proportion. With 30 entered it shows 70％ and 30％; an empty field counts as
     * 0, giving 100％ and 0％.
     */
    private void updateTvProportionViewStr() {
        BigDecimal proportion = BigDecimal.ZERO;
        String proportionStr = "";
        if (StringUtil.isEmpty(editProportion.getText().toString())) {
            proportion = BigDecimal.ZERO;
        } else {
            proportion = new BigDecimal(editProportion.getText().toString());
        }
        proportionStr += proportion.toPlainString();
        // BigDecimal keeps decimal input exact: 12.5 yields 87.5, not a binary-rounded value.
        String yourProportionStr = StringUtil.getDB361FText(BigDecimal.valueOf(100).subtract(proportion).toPlainString() + "％");
        String friendProportionStr = StringUtil.getDB361FText(proportionStr + "％");
        tvProportionView.setText(Html.fromHtml("注：您可获得收费金额的" + yourProportionStr + "，成功邀请他人加入圈子的用户可获得剩余的" + friendProportionStr));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Back closes the screen, rl1 and rl2 pick paid or free, llCycle opens the cycle picker,
        // and tvSubmit validates before saving.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl1:
                selectType(1);
                break;
            case R.id.rl2:
                // Choosing free also closes the keyboard opened from the proportion field.
                selectType(2);
                //隐藏键盘
                KeyUtils.closeKeybord(editProportion, CircleSettingCostActivity.this);
                break;
            case R.id.tvSubmit:
                if (!isCheck()) {
                    break;
                }
                saveData();
                break;
            case R.id.llCycle:
                // The picker opens with the current type and cycle; its callback writes both back,
                // refreshes the label and dismisses itself.
                final CreateCircleNewCostDialog dialog = new CreateCircleNewCostDialog(CircleSettingCostActivity.this);
                dialog.setChargeType(chargeType);
                dialog.setChargeCycle(chargeCycle);
                dialog.setOnCallBack((s, s1) -> {
                    chargeType = s;
                    chargeCycle = s1;
                    updateChange();
                    dialog.dismiss();
                });
                dialog.show();
                break;
        }
    }

    /**
     * Shows the one-time text for type 1; otherwise the day count is formatted in, so chargeCycle
     * 30 gives "按天数收费30天".
     */
    private void updateChange() {
        if (chargeType == 1) {
            tvChargeType.setText("一次性收费");
        } else {
            tvChargeType.setText(String.format("按天数收费%d天", chargeCycle));

        }

    }

    /**
     * Highlights the chosen tile, dims the other, and shows the fee block only for paid.
     */
    private void selectType(int type) {
        isCharge = type;
        if (type == 1) {
            tv1.setTextColor(getResources().getColor(R.color.white));
            iv1.setImageResource(R.drawable.ic_create_circle_cost_checked);
            rl1.setBackgroundResource(R.drawable.bg_create_circle_new_cost_checked);
            tv2.setTextColor(getResources().getColor(R.color.black_111));
            iv2.setImageResource(R.drawable.ic_create_circle_cost);
            rl2.setBackgroundResource(R.drawable.bg_create_circle_new_cost);
            llCostInfo.setVisibility(View.VISIBLE);
            // The real-name prompt needs both an auth status other than 2 and the once-only flag
            // still set.
            if (data.getMyUserAuthStatus() != 2 && isShowRealDialog == 1) {
                isShowRealDialog = 0;
                showRealNameDialog();
            }
        } else {
            tv2.setTextColor(getResources().getColor(R.color.white));
            iv2.setImageResource(R.drawable.ic_create_circle_cost_checked);
            rl2.setBackgroundResource(R.drawable.bg_create_circle_new_cost_checked);
            tv1.setTextColor(getResources().getColor(R.color.black_111));
            iv1.setImageResource(R.drawable.ic_create_circle_cost);
            rl1.setBackgroundResource(R.drawable.bg_create_circle_new_cost);
            llCostInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Free passes at once. For paid, the checks run in order: fee present, charge type set, cycle
     * label present, fee above 0, then, with sharing on, proportion present and above 0. The first
     * failure shows a toast and returns false.
     */
    private boolean isCheck() {
        if (isCharge != 1) {
            return true;
        }
        String cost = edtCost.getText().toString();
        if (StringUtil.isEmpty(cost)) {
            GlobalKt.showToast("请输入收费金额");
            return false;
        }
        if (chargeType == 0) {
            GlobalKt.showToast("请设置收费周期");
            return false;
        }
        String costCycle = tvChargeType.getText().toString();
        if (StringUtil.isEmpty(costCycle)) {
            GlobalKt.showToast("请设置收费周期");
            return false;
        }
        if (!(Float.parseFloat(cost) > 0)) {
            GlobalKt.showToast("收费金额必须大于0");
            return false;
        }
        if (isDistribution == 1) {
            String proportion = editProportion.getText().toString();
            if (StringUtil.isEmpty(proportion)) {
                GlobalKt.showToast("请输入佣金比例");
                return false;
            }
            if (!(Float.parseFloat(proportion) > 0)) {
                GlobalKt.showToast("佣金比例必须大于0");
                return false;
            }
            // Storing the ratio here means saveData sends the value that was just validated.
            firstDistributionRatio = proportion;
        }
        return true;
    }

    /**
     * Paid circles send the fee, type, cycle, sharing flag and first ratio. Free circles send
     * zeros for all of them. secondDistributionRatio is 0 in both cases.
     */
    private void saveData() {
        showLoad();
        JSONObject json = new JSONObject();
        try {
            json.put("orgId", data.getId());
            json.put("chargeStatus", isCharge);
            if (isCharge == 1) {
                json.put("chargeAmount", edtCost.getText().toString());
                json.put("chargeType", chargeType);
                json.put("chargeCycle", chargeCycle);
                json.put("isDistribution", isDistribution);
                json.put("firstDistributionRatio", firstDistributionRatio);
                json.put("secondDistributionRatio", 0);
            } else {
                json.put("chargeAmount", "0");
                json.put("chargeType", 0);
                json.put("chargeCycle", 0);
                json.put("isDistribution", 0);
                json.put("firstDistributionRatio", 0);
                json.put("secondDistributionRatio", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getSetCirclePay();
            http.paramsJson = json;
            // On success the loader closes, a toast confirms, a CIRCLE_HOME_UPDATE event goes to
            // EventBus subscribers, and the screen finishes.
            http.success((it1) -> {
                closeLoad();
                GlobalKt.showToast("圈子的收费设置保存成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CIRCLE_HOME_UPDATE));
                finish();
                return null;
            });
            // On failure the loader closes and the server message is shown as a toast; the screen
            // stays open for another try.
            http.fail((it) -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Accepts digits, an optional dot and up to two decimals. "12." and "3.14" pass, while ".5"
     * and "1.234" fail. Empty text is tested as "0", so it passes.
     */
    private boolean isOnlyPointNumber(String number) {
        String sum = number;
        if (number.length() < 1) {
            sum = "0";
        }
        Pattern p = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher m = p.matcher(sum);
        return m.matches();
    }

    /**
     * Runs asynchronously, so mMoney keeps 1999 until the reply arrives. The first dictionary
     * entry's dictValue becomes the cap.
     */
    private void getWishMoney() {
        JSONObject json = new JSONObject();
        try {
            json.put("dictType", "FRIENDS_LIMIT");
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getListBydictType();
            http.paramsJson = json;
            http.success((it1) -> {
                List<SystemDictBean> list = GsonTools.parseJsonList(it1, SystemDictBean.class, "data");

                if (list.size() > 0) {
                    mMoney = list.get(0).getDictValue();
                } else {
                    mMoney = 1999;
                }
                return null;
            });
            http.fail((it) -> {
                GlobalKt.showToast(it);
                mMoney = 1999;
                return null;
            });
            return null;
        });
    }

    /**
     * Status 0 leads to toRealNameUpPic; any other status that reaches this dialog leads to
     * toRealNameUserFace. "No" only dismisses the dialog and does not change the paid selection.
     */
    private void showRealNameDialog() {
        CircleRealNameDialog dialog = new CircleRealNameDialog(this, false, false);
        dialog.setTitle("根据规定， 付费圈子需先在示例应用完成实名认证");
        dialog.setMessage("根据规定， 付费圈子需先在示例应用完成实名认证");
        dialog.setYesOnclickListener("去认证", () -> {

            dialog.dismiss();
            if (data.getMyUserAuthStatus() == 0) {
                ActivityUtil.toRealNameUpPic(this);
            } else {
                ActivityUtil.toRealNameUserFace(this);
            }
        });
        dialog.setNoOnclickListener(dialog::dismiss);
        dialog.show();
    }
}
