/*
 * Builds a birthday-wish entry from name, sex, birthday, phone and blessing text, then opens the
 * resulting wish screen. At start it loads preset blessings of dict type BLESSINGS; the first
 * fills the text box and a tap on `tvUpateWishInfo` cycles through them. The phone is checked with
 * the server when its field loses focus, and again on submit. A non-empty `actId` in the reply
 * means the person already has an activity, and a dialog offers to go there instead. Only an empty
 * `actId` on submit leads to the post. The sex and birthday chosen in listeners are held in fields
 * and read when the post is built.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.bean.BaseDataBean;
import com.britetia.bean.SystemDictBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DataUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialogNew;
import com.britetia.utils.widgets.SelectYearBirthdayDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCommonWishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * "1" when `rbtnMan` is checked, "2" for any other choice; it stays "1" until the radio group
     * changes.
     */
    private String mSex = "1";
    /**
     * `mBirthday` is the picker's full date string and is what gets posted; `mBirthdayLunarStr`
     * keeps the lunar text.
     */
    private String mBirthday,mBirthdayLunarStr;
    private TextView tvbirthday, tvUpateWishInfo;
    private EditText etName, etPhone, etWishInfo;
    private RadioGroup rgSex;
    /**
     * Replaced by the server list in `getWishInfo`, with `mListSize` set to its size. `mNum` is
     * the index of the next preset to show; it starts at 1 because preset 0 fills the box at load.
     */
    private List<SystemDictBean> WishList = new ArrayList<>();
    private int mListSize, mNum= 1;

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("生日祝福");
        findViewById(R.id.fl_backbtn).setOnClickListener(this);
        findViewById(R.id.rlBirthday).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        etWishInfo = findViewById(R.id.etWishInfo);
        tvUpateWishInfo = findViewById(R.id.tvUpateWishInfo);
        tvUpateWishInfo.setOnClickListener(this);

        tvbirthday = findViewById(R.id.tvbirthday);
        rgSex = findViewById(R.id.rg_sex);
        rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbtnMan) {
                mSex = "1";
            } else {
                mSex = "2";
            }
        });

        //手机号
        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            // The check runs only on losing focus. An invalid number shows a toast; a valid one
            // gets a server check with no loading indicator.
            if (!hasFocus) {
                if (!DataUtil.INSTANCE.isMobileNo(etPhone.getText().toString().trim())) {
                    GlobalKt.showToast("请输入正确的手机号码");
                    return;
                }
                if (DataUtil.INSTANCE.isMobileNo(etPhone.getText().toString().trim())){
                        wishCheckPhone(etPhone.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_backbtn:
                finish();
                break;
            case R.id.rlBirthday:
                showCalendar();
                break;
            case R.id.btnSubmit:
                addWish();
                break;
            case R.id.tvUpateWishInfo:
                // With 3 presets, taps show indexes 1 and 2; on the next tap `mNum` is 3, reaches
                // `mListSize` and wraps to 0. An empty list makes taps do nothing.
                if (WishList.size()<1) return;
                if (mNum >= mListSize) {
                    mNum = 0;
                }
                etWishInfo.setText(WishList.get(mNum).getDictName());
                mNum ++;
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_com_wish);
        initView();
        // Runs after `initView` because its success callback writes into `etWishInfo`.
        getWishInfo();
    }

    private void showCalendar() {
        SoftKeyBoardListener.hideSoftInput(this, etWishInfo);
        SelectYearBirthdayDialog dialog = new SelectYearBirthdayDialog(this);
        Calendar calendar = Calendar.getInstance();
        // The picker opens at today's date; `Calendar.MONTH` is zero-based.
        dialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnSelectedListener((dateStr, solarStr, lunarStr, yearType,
                                      isLunar, hideYear) -> {
            // Saved before any trimming, so the post gets the full string. The label keeps only
            // the text before the first space. When the year is hidden, the first five characters
            // are also dropped, so 1990-05-12 shows as 05-12.
            mBirthday = dateStr;
            if (dateStr.contains(" "))
                dateStr = dateStr.split(" ")[0];
            if (hideYear == 1) {
                dateStr = dateStr.substring(5);
            }
            mBirthdayLunarStr = lunarStr;
            // The label shown is what `addWish` checks as the birthday being set.
            if (isLunar == 1) {
                tvbirthday.setText(lunarStr);
            } else {
                tvbirthday.setText(dateStr);
            }
        });
        dialog.show();
    }

    /**
     * Checks run in this order: name, birthday label, phone format, blessing text. Passing them
     * starts only the server phone check; the post happens from that check's success callback.
     */
    private void addWish() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String info = etWishInfo.getText().toString().trim();
        String birthday = tvbirthday.getText().toString().trim();
        if (name.length() < 1) {
            GlobalKt.showToast("请输入姓名");
            return;
        }
        if (birthday.length() < 1) {
            GlobalKt.showToast("请设置生日");
            return;
        }
        if (!DataUtil.INSTANCE.isMobileNo(phone)) {
            GlobalKt.showToast("请输入正确的手机号码");
        } else {
            if (info.length() < 1) {
                GlobalKt.showToast("请输入祝福语");
                return;
            }
            addwishCheckPhone(etPhone.getText().toString().trim());
        }
    }

    /**
     * Reads `mSex` and `mBirthday` as they are when the call is made.
     */
    private void addBirthdayWish(String name, String phone, String info){
        JSONObject params = new JSONObject();
        try {
            params.put("name", name);
            params.put("sex", mSex);
            params.put("birthday", mBirthday);
            params.put("mobile", phone);
            params.put("description", info);
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalKt.showToast(e.getMessage());
        }
        showLoad();
        // `HttpKt.http` takes the URL, JSON body and callbacks; each lambda returns null to end a
        // Kotlin Unit block.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddOrdinaryBirthday();
            http.paramsJson = params;
            http.success(data -> {
                closeLoad();
                GlobalKt.showToast("发布成功");
                // The `data` field of the reply is passed on as the id for the wish screen.
                BaseDataBean baseDataBean = new Gson().fromJson(data, BaseDataBean.class);
                goDetailActivity(baseDataBean.getData());
                return null;
            });
            http.fail(errorMsg -> {
                GlobalKt.showToast(errorMsg);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Same endpoint as `addwishCheckPhone`, but it only warns about an existing activity and never
     * posts.
     */
    private void wishCheckPhone(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddBirthdayCheckUser();
            http.paramsJson = params;
            http.success(data -> {
                JsonParser parser = new JsonParser();
                // The reply must hold a `msg` string and a `data` object with a string `actId`.
                JsonObject asJsonObject = (JsonObject) parser.parse(data);

                String msg = asJsonObject.get("msg").getAsString();
                JsonObject object = asJsonObject.get("data").getAsJsonObject();
                String actId = object.get("actId").getAsString();
                if (!actId.isEmpty())
                    showTipDialog(msg, actId);
                return null;
            });
            http.fail(errorMsg -> {
                GlobalKt.showToast(errorMsg);
                return null;
            });
            return null;
        });
    }

    /**
     * Shows the loader, and after the check either shows the dialog or posts. It re-reads the
     * fields at reply time, so edits made during the request are sent.
     */
    private void addwishCheckPhone(String phone) {
        showLoad();
        JSONObject params = new JSONObject();
        try {
            params.put("tel", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddBirthdayCheckUser();
            http.paramsJson = params;
            http.success(data -> {
                JsonParser parser = new JsonParser();
                JsonObject asJsonObject = (JsonObject) parser.parse(data);

                String msg = asJsonObject.get("msg").getAsString();
                JsonObject object = asJsonObject.get("data").getAsJsonObject();
                String actId = object.get("actId").getAsString();
                // Closed before branching; `addBirthdayWish` opens its own loader.
                closeLoad();
                if (!actId.isEmpty())
                    showTipDialog(msg,actId);
                else {
                    addBirthdayWish(etName.getText().toString().trim(), etPhone.getText().toString().trim(), etWishInfo.getText().toString().trim());
                }
                return null;
            });
            http.fail(errorMsg -> {
                GlobalKt.showToast(errorMsg);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * The dialog can't be cancelled, so the user must either clear the phone field or go to the
     * existing activity.
     */
    private void showTipDialog(String msg,String actId) {
        CustomDialogNew cdn = new CustomDialogNew(this);
        cdn.setTitle("提示");
        cdn.setMessage("此寿星已经有生日活动啦");
        cdn.setCancelable(false);
        cdn.setNoOnclickListener("重新输入", () -> {
            // Clearing the field means a new number must pass the focus and submit checks again.
            etPhone.setText("");
            cdn.dismiss();
        });
        cdn.setYesOnclickListener("去送祝福", () -> {
            cdn.dismiss();
            goDetailActivity(actId);
        });
        cdn.show();
    }

    private void getWishInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("dictType", "BLESSINGS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getListBydictType();
            http.paramsJson = params;
            http.success(data -> {
                Gson gson = new Gson();
                JsonObject res = gson.fromJson(data, JsonObject.class);
                JsonArray array = res.getAsJsonArray("data");
                List<SystemDictBean> temp = gson.fromJson(array.toString(), new TypeToken<List<SystemDictBean>>() {
                }.getType());
                // Keeps `mListSize` equal to the new list's size for the cycling in `onClick`.
                WishList = temp;
                if (!WishList.isEmpty()) {
                    etWishInfo.setText(WishList.get(0).getDictName());
                }
                mListSize = WishList.size();
                return null;
            });
            http.fail(errorMsg -> {
                GlobalKt.showToast(errorMsg);
                return null;
            });
            return null;
        });
    }

    private void goDetailActivity(String data) {
        // Finishing afterwards keeps Back from returning to this form.
        ActivityUtil.toWishActivity(this, data, 1);
        finish();
    }
}
