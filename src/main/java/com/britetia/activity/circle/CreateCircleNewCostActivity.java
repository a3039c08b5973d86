/*
 * Second step of circle creation: the user picks a paid or free circle, enters a joining fee and a
 * charge cycle, and the screen posts them together with the name from the first step to the
 * create-circle endpoint. isCharge, chargeType and chargeCycle hold the choices. selectType and
 * the cycle dialog update them along with the matching views, and saveData reads them on submit.
 * On start the screen also fetches a fee ceiling, mMoney, from a system dictionary, and the fee
 * field's watcher clamps input to it. A successful create opens the circle home, posts
 * CREATE_CIRCLE so the name screen closes, and finishes this screen.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.SystemDictBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CreateCircleNewCostDialog;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class CreateCircleNewCostActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvChargeType;
    private TextView tv1, tv2;
    private ImageView iv1, iv2;
    private RelativeLayout rl1, rl2;
    private LinearLayout llCostInfo;
    private EditText edtCost;
    private TextView tvSfTip;
    /**
     * 1 means paid, which shows the fee block; any other value means free. It starts at 1, so the
     * paid option is selected on entry.
     */
    private int isCharge = 1;
    /**
     * 1 makes the cycle label show one-off charging; any other value from the dialog makes it show
     * chargeCycle as a day count.
     */
    private int chargeType = 1;
    /**
     * Starts at 0 and changes only through the cycle dialog callback.
     */
    private int chargeCycle = 0;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rl1:
                selectType(1);
                break;
            case R.id.rl2:
                selectType(2);
                break;
            case R.id.llCycle:
                // The dialog is seeded with the current values so it opens on the existing choice.
                // Its callback parameters shadow the fields, so they are stored through this, the
                // label is rewritten, and the dialog dismisses itself.
                CreateCircleNewCostDialog dialog = new CreateCircleNewCostDialog(this);
                dialog.setChargeType(chargeType);
                dialog.setChargeCycle(chargeCycle);
                dialog.setOnCallBack((chargeType, chargeCycle) -> {
                    this.chargeType = chargeType;
                    this.chargeCycle = chargeCycle;
                    if (this.chargeType == 1) {
                        tvChargeType.setText("一次性收费");
                    } else {
                        tvChargeType.setText(String.format("按天数收费%d天", chargeCycle));
                    }
                    dialog.dismiss();
                });
                dialog.show();
                break;
            case R.id.tvSubmit:
                if (isCheck()) {
                    saveData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Name passed from the first step in the "circleName" intent extra; saveData sends it as
     * orgName.
     */
    private String circleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_circle_new_cost);
        circleName = getIntent().getStringExtra("circleName");
        ((TextView) findViewById(R.id.face_title)).setText("创建圈子");
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvChargeType = findViewById(R.id.tvChargeType);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        llCostInfo = findViewById(R.id.llCostInfo);
        edtCost = findViewById(R.id.edtCost);
        tvSfTip = findViewById(R.id.tvSfTip);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        findViewById(R.id.llCycle).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        // Applies the initial paid selection before the watcher is attached, so the fee block, tip
        // and keyboard start out in the paid state.
        selectType(isCharge);
        // Keeps the fee a number with at most two decimals and no larger than mMoney
        edtCost.addTextChangedListener(new TextWatcher() {
            private int selectionStart = 0, selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone point is cleared. That setText runs this watcher again with empty text,
                // which the length check below skips.
                if (editable.toString().equals(".")) {
                    edtCost.setText("");
                } else if (editable.length() > 0) {
                    if (StringUtil.isEmpty(editable.toString())) {
                        return;
                    }
                    if (editable.toString().equals(".")) {
                        editable.clear();
                        edtCost.setText(editable);
                        return;
                    }
                    // A second leading zero is collapsed: "00" becomes "0", with the cursor placed
                    // after it.
                    if (StringUtil.equals(editable.toString(), "00")) {
                        edtCost.setText("0");
                        edtCost.setSelection(1);
                    }
                    // Longer text that starts with 0 but not "0.", such as "012", is cleared
                    // entirely.
                    if (editable.toString().length() > 2 && StringUtil.equals(editable.toString().substring(0, 1), "0") && !editable.toString().startsWith("0.")) {
                        edtCost.setText("");
                    }
                    // A two-character value with a leading zero, such as "05", becomes "5". "0."
                    // is kept so decimals can follow.
                    if (editable.toString().length() == 2 && StringUtil.equals(editable.toString().substring(0, 1), "0") && !StringUtil.equals(editable.toString(), "0.")) {
                        edtCost.setText(editable.toString().substring(1, 2));
                        edtCost.setSelection(1);
                        return;
                    }
                    // The selection is read after the rewrites above, so the delete below removes
                    // the character just typed before the cursor.
                    selectionStart = edtCost.getSelectionStart();
                    selectionEnd = edtCost.getSelectionEnd();
                    // Example: typing a third decimal into "1.23" gives "1.234" with the cursor at
                    // 5. delete(4, 5) removes the "4" and leaves "1.23". If the cursor is at 0
                    // there is nothing before it, so the field is cleared instead.
                    if (!isOnlyPointNumber(edtCost.getText().toString())) {
                        if (selectionStart != 0) {
                            editable.delete(selectionStart - 1, selectionEnd);
                            edtCost.setText(editable);
                            edtCost.setSelection(editable.length());
                        } else {
                            edtCost.setText("");
                        }
                    }
                    // Any value above the ceiling is replaced by the ceiling. For example, "2500"
                    // with the default 1999 becomes "1999" and the cursor moves to the end.
                    if (Double.parseDouble(editable.toString()) > mMoney) {
                        edtCost.setText(mMoney + "");
                        edtCost.setSelection(edtCost.getText().length());
                    }
                }
            }
        });
        edtCost.findFocus();
        edtCost.requestFocus();
        SoftKeyBoardListener.showSoftInput(this, edtCost);
        // The ceiling request runs asynchronously, so until it answers the watcher compares
        // against the 1999 default.
        getWishMoney();
    }

    /**
     * Marks the chosen option as checked and the other as unchecked, then stores the choice. Paid
     * shows the fee block and tip and opens the keyboard. Free hides the fee block with INVISIBLE,
     * keeping its space, removes the tip with GONE, and closes the keyboard.
     */
    private void selectType(int isCharge) {
        this.isCharge = isCharge;
        if (isCharge == 1) {
            tv1.setTextColor(getResources().getColor(R.color.white));
            iv1.setImageResource(R.drawable.ic_create_circle_cost_checked);
            rl1.setBackgroundResource(R.drawable.bg_create_circle_new_cost_checked);
            tv2.setTextColor(getResources().getColor(R.color.black_111));
            iv2.setImageResource(R.drawable.ic_create_circle_cost);
            rl2.setBackgroundResource(R.drawable.bg_create_circle_new_cost);
            llCostInfo.setVisibility(View.VISIBLE);
            SoftKeyBoardListener.showSoftInput(this, edtCost);
            tvSfTip.setVisibility(View.VISIBLE);
        } else {
            tv2.setTextColor(getResources().getColor(R.color.white));
            iv2.setImageResource(R.drawable.ic_create_circle_cost_checked);
            rl2.setBackgroundResource(R.drawable.bg_create_circle_new_cost_checked);
            tv1.setTextColor(getResources().getColor(R.color.black_111));
            iv1.setImageResource(R.drawable.ic_create_circle_cost);
            rl1.setBackgroundResource(R.drawable.bg_create_circle_new_cost);
            llCostInfo.setVisibility(View.INVISIBLE);
            SoftKeyBoardListener.hideSoftInput(this, edtCost);
            tvSfTip.setVisibility(View.GONE);
        }
    }

    private boolean isCheck() {
        // A paid circle needs a non-empty fee. For any other choice the fee field is emptied, so
        // saveData sends an empty chargeAmount.
        if (isCharge == 1) {
            if (StringUtil.isEmpty(edtCost.getText().toString().trim())) {
                GlobalKt.showToast("请输入加入费");
                return false;
            }
        } else {
            edtCost.setText("");
        }
        return true;
    }

    /**
     * Builds the request body from the stored choices and the current fee text, then sends it
     * through HttpKt.http. The showLoad call here is balanced by closeLoad in both the success and
     * fail callbacks.
     */
    private void saveData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgName", circleName);
            jsonObject.put("chargeAmount", edtCost.getText().toString().trim());
            jsonObject.put("isCharge", isCharge);
            jsonObject.put("orgUrl", "https://img.circleapp.example/CircleDefaultAvatar.png");
            jsonObject.put("chargeType", chargeType);
            jsonObject.put("chargeCycle", chargeCycle);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        CreateCircleNewCostActivity activity = this;

        HttpKt.http(r -> {
            r.url = Url.INSTANCE.getCreatedCircle();
            r.paramsJson = jsonObject;
            r.success(s -> {
                activity.closeLoad();
                // The new circle's id is read from the response's "id" field and passed, with
                // true, to the circle home screen.
                ActivityUtil.toCircleHomeActivity(activity, GsonTools.getGsonString(s, "id"), true);
                // CreateCircleNewActivity subscribes to this event and finishes, so both creation
                // steps leave the back stack.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE));
                finish();
                return null;
            });
            r.fail(s -> {
                activity.closeLoad();
                // On failure the server message is shown as a toast and the form stays open, so
                // the user can submit again.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    // Digits with an optional point and at most two decimals; empty input counts as "0"
    private boolean isOnlyPointNumber(String number) {
        // Examples: "12.5" and "12." match; "12.345" and ".5" do not, because at least one digit
        // must come before the point.
        if (number.length() < 1) number = "0";
        String eL = "^\\d+\\.?\\d{0,2}$";
        Pattern p = Pattern.compile(eL);
        return p.matcher(number).matches();
    }

    /**
     * Upper bound for the fee. It starts at 1999 and is overwritten by the dictionary value when
     * getWishMoney succeeds.
     */
    private int mMoney = 1999;

    /**
     * Requests the dictionary entries of type FRIENDS_LIMIT and uses the first entry's value as
     * the ceiling. An empty list or a failed call sets it back to 1999.
     */
    private void getWishMoney() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dictType", "FRIENDS_LIMIT");
        } catch (Exception e) {
            // A failure while building the JSON is reported through MyMobclickAgent, and the
            // request below is sent anyway.
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        CreateCircleNewCostActivity activity = this;

        HttpKt.http(r -> {
            r.url = Url.INSTANCE.getListBydictType();
            r.paramsJson = jsonObject;
            r.success(s -> {
                // The entries are parsed from the response's "data" field into SystemDictBean
                // objects, and only the first one is used.
                List<SystemDictBean> dictBeans = GsonTools.parseJsonList(s, SystemDictBean.class, "data");
                if (dictBeans.size() > 0) {
                    mMoney = dictBeans.get(0).getDictValue();
                } else {
                    mMoney = 1999;
                }
                return null;
            });
            r.fail(s -> {
                GlobalKt.showToast(s);
                mMoney = 1999;
                return null;
            });
            return null;
        });
    }
}
