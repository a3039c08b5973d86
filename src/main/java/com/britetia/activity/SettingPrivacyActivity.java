/*
 * Shows the privacy settings screen and keeps each control in step with the server. onCreate finds
 * the views, then starts two requests: loadPrivatePhone sets the phone-hiding switch from the
 * isPrivate value, and loadData fills SettingPrivacyBean and passes it to initData, which sets the
 * four switches and the chat-record text. Later edits go the other way: a switch change or a
 * picked day count builds a one-key JSONObject for updateData, and tapping the phone switch calls
 * setPrivatePhone. The ll_2 to ll_4 rows and the back button only open other screens or close this
 * one.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.activity.address.BlackFirendListActivity;
import com.britetia.bean.SettingPrivacyBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ChatRecordDaysPicker;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * @description 设置-隐私
 */
public class SettingPrivacyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Map in order to isPhoneSearch, isStrangerSeeCard, isRecommendFriend and isRecommendMayKnow,
     * both when initData reads them and when onCheckedChangeListener sends them.
     */
    private Switch switch1, switch2, switch3, switch4;
    /**
     * Shows the retention period as "N天", or "一年" for 365; onSelected parses this same text back
     * into a number.
     */
    TextView tvChatRecordDays;
    /**
     * Null until loadData succeeds; initData reads it without a null check, so initData must only
     * run from that success callback.
     */
    private SettingPrivacyBean settingPrivacyBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_setting_privacy);
        // Views are found before either request starts because both success callbacks write into
        // them.
        initView();
        loadPrivatePhone();
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTop)).setText("隐私");
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.ll_3).setOnClickListener(this);
        findViewById(R.id.ll_4).setOnClickListener(this);

        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);
        switch4 = findViewById(R.id.switch4);
        tvChatRecordDays = findViewById(R.id.tv_chat_record_days);

        switch1.setOnCheckedChangeListener(onCheckedChangeListener);
        switch2.setOnCheckedChangeListener(onCheckedChangeListener);
        switch3.setOnCheckedChangeListener(onCheckedChangeListener);
        switch4.setOnCheckedChangeListener(onCheckedChangeListener);
        swPhone = findViewById(R.id.swPhone);
        // A click listener rather than the shared checked-change listener, so the setChecked calls
        // in loadPrivatePhone send nothing; only a user tap reaches setPrivatePhone, with the
        // state after the tap (checked gives 1).
        swPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  if (swPhone.isChecked()==true){
                      setPrivatePhone(1);
                  }else{
                      setPrivatePhone(0);
                  }

            }
        });
    }
    Switch swPhone;  // 手机号码隐藏

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                // The picker opens on the current label. Its chosen text is shown at once and then
                // converted: "一年" becomes 365, and any other text loses its last character, so
                // "30天" becomes 30. If that parse throws, the trace is printed and updateData
                // still runs with j as it stands.
                new ChatRecordDaysPicker(this, tvChatRecordDays.getText().toString(), new ChatRecordDaysPicker.Callback() {
                    @Override
                    public void onSelected(String text) {
                        tvChatRecordDays.setText(text);
                        JSONObject j = new JSONObject();
                        try {
                            if (text.equals("一年")) {
                                j.put("chatRecordDays", 365);
                            } else {
                                j.put("chatRecordDays", Integer.valueOf(text.substring(0, text.length() - 1)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateData(j);
                    }
                }).show();
                break;
            case R.id.ll_2://拉黑好友
                startActivity(new Intent(this, BlackFirendListActivity.class));
                break;
            case R.id.ll_3://拉黑部落和用户
                startActivity(new Intent(this, BlockListOrgAndUserActivity.class));

                break;
            case R.id.ll_4:
                ActivityUtil.toSettingCadOrgPrivacyActivity(this, 0);
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }
    //手机号隐藏
    private int isPrivate = 0;

    /**
     * Sends isPrivate (1 hides the phone number, 0 shows it) as a form parameter. The local final
     * copy shadows the field so the anonymous callbacks can capture it, and the toast reports the
     * requested value rather than the one last loaded.
     */
    final void setPrivatePhone(int isPrivate1) {
        final int isPrivate = isPrivate1;
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getSetPrivatePhone();
                http.setParamsMap(new HashMap<String, Object>());
                http.getParamsMap().put("isPrivate", isPrivate);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        if (isPrivate == 1) {
                            GlobalKt.showToast("隐藏成功");
                        } else {
                            GlobalKt.showToast("解除隐藏");
                        }
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Fetches the user's privacy settings. The response is read as a JSON object whose "data"
     * member is mapped onto SettingPrivacyBean before initData applies it and the loading
     * indicator closes. A failure closes the indicator and shows the server's message.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getLoadProgramUserPrivacy();
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                        settingPrivacyBean = gson.fromJson(jsonObject.getAsJsonObject("data").toString(), SettingPrivacyBean.class);
                        initData();
                        closeLoad();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Posts obj as the JSON body, so only the keys it holds are sent, e.g. {"isRecommendFriend":0}
     * after switch3 is turned off. Success just closes the loader because the control already
     * shows the new value; on failure the message is shown and the control keeps that value.
     */
    final void updateData(JSONObject obj) {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getUpdateMeProgramUserPrivacy();
                http.paramsJson = obj;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Only a value of 1 changes a switch, to checked; any other value leaves it in its current
     * state. The day count is formatted with Locale.CHINA, which gives plain digits: 7 becomes
     * "7天", the form onSelected can parse back.
     */
    private void initData() {
        if (settingPrivacyBean.getIsPhoneSearch() == 1) {
            switch1.setChecked(true);
        }
        if (settingPrivacyBean.getIsStrangerSeeCard() == 1) {
            switch2.setChecked(true);
        }
        if (settingPrivacyBean.getIsRecommendFriend() == 1) {
            switch3.setChecked(true);
        }
        if (settingPrivacyBean.getIsRecommendMayKnow() == 1) {
            switch4.setChecked(true);
        }
        if (settingPrivacyBean.getChatRecordDays() == 365) {
            tvChatRecordDays.setText("一年");
        } else {
            tvChatRecordDays.setText(String.format(Locale.CHINA, "%d天", settingPrivacyBean.getChatRecordDays()));
        }

    }
    /**
     * Reads the hidden-phone flag from the isPrivate key of the response, stores it in the field
     * and mirrors it on swPhone: 1 checks the switch, and any other value unchecks it.
     */
    private void  loadPrivatePhone (){
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getSelectPrivatePhone();
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        isPrivate = GsonTools.getInstance().getGsonInt(s, "isPrivate");
                        if (isPrivate == 1) {
                            swPhone.setChecked(true);
                        } else {
                            swPhone.setChecked(false);
                        }
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });

    }
    /**
     * Shared by all four switches. The switch's id picks the single key to send, with checked as 1
     * and unchecked as 0, and updateData is called once per change. An id outside the four leaves
     * j empty.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            JSONObject j = new JSONObject();
            try {
                switch (buttonView.getId()) {
                    case R.id.switch1:
                        j.put("isPhoneSearch", isChecked ? 1 : 0);
                        break;
                    case R.id.switch2:
                        j.put("isStrangerSeeCard", isChecked ? 1 : 0);
                        break;
                    case R.id.switch3:
                        j.put("isRecommendFriend", isChecked ? 1 : 0);
                        break;
                    case R.id.switch4:
                        j.put("isRecommendMayKnow", isChecked ? 1 : 0);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateData(j);
        }
    };
}
