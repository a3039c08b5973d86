/*
 * Lets an admin set an organization's clock-in addresses and two schedules, work time and home
 * office, each with an optional second period, and then saves them to the server. onCreate builds
 * the views, checks location services, starts AMap location updates and loads the saved settings;
 * initSetInfoData copies those into the views, putting the first saved address in the primary
 * field and each further one in a card inflated into llAddView, with at most 9 cards. Map picks
 * come back through onActivityResult, and mIndex chooses whether they fill the primary field (-1)
 * or a card. saveData validates the input, rebuilds arrayList from the cards with the primary
 * address first, and saveRtWorkData posts it together with the ids of cards removed through
 * DeleteAdsClickListener.
 */
package com.britetia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.bean.AddOrgAdsBean;
import com.britetia.bean.OrgAdsListBean;
import com.britetia.bean.OrgRtWorkAdsDetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置打卡地址和时间
 */

public class OrgSetRtWorkTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvFunction;
    private String mOrgId;
    private String mOrgName;
    private String mOrgUrl;
    private RoundedImageView ivOrgPhoto;
    private TextView tvOrgName;
    private ImageView ivAds;
    private EditText edtComAddress;
    //工作地点list
    LinearLayout llAddAds;          //添加
    /**
     * Holds the extra address cards. Its child order is the order the cards are saved in, and
     * llAddAds is hidden once it holds 9 children.
     */
    LinearLayout llAddView;
    //工作时间 and 家办公室
    private TextView tvStartTime;
    private TextView tvEndTime;
    private Switch swTwoOpen;
    private TextView tvStartTime2;
    private TextView tvEndTime2;
    /**
     * Kept as a field because the selection-change listener in showDate calls back into the picker
     * to reset its date.
     */
    private TimePickerView pvTime;
    private TextView tvXbStartTime, tvXbEndTime;
    private TextView tvXbStartTime2, tvXbEndTime2;
    private Switch swTwoOpen2;
    /**
     * Request code for the system location settings screen; coming back from it re-runs the
     * location-service check in onActivityResult.
     */
    private int requestSetLocation = 108;
    /**
     * Rebuilt from the cards by getAdsData on each save or back press; saveData then inserts the
     * primary address at index 0 before upload.
     */
    private List<AddOrgAdsBean> arrayList = new ArrayList<>();
    private AMapLocationClient mLocationClient;
    /**
     * Latest location fix, null until one arrives; it is passed to MapActivity as the map's start
     * point.
     */
    AMapLocation mapLocation;
    /**
     * Longitude and Latitude belong to the primary address and are set from the loaded settings or
     * from a map pick while mIndex is -1.
     */
    private String Longitude;
    private String Latitude;
    /**
     * A value of -1 sends the next map result to the primary address field; any other value is the
     * card index stored by PickAdsLocationClickListener.
     */
    int mIndex = -1;
    private String currentAddress;
    /**
     * Server id of the primary address, taken from the first loaded entry; it stays null when
     * nothing was loaded.
     */
    private String mAdsId;
    /**
     * Addresses as loaded from the server: entry 0 is the primary address, and entries 1 onward
     * map to cards 0 onward.
     */
    private List<OrgAdsListBean> mAdsList = new ArrayList<>();
    /**
     * Server ids of the cards removed by DeleteAdsClickListener; they are sent as delDetail on
     * save.
     */
    List<String> mDelAdsList = new ArrayList<>();
    /**
     * Loaded settings; when present, their id is included in the save request.
     */
    private OrgRtWorkAdsDetailBean mInfoBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_set_rtwork_time);
        // initView must run first, because it reads mOrgId, which loadDataInfo sends, and finds
        // the views that the load callback and the click handlers write to.
        initView();
        showDialogOpenGps();            //弹窗开启gps服务
        startLocation();                //开启gps定位
        loadDataInfo();
    }

    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        // Back goes through checkBlack, so entered input brings up a prompt before the screen
        // closes.
        findViewById(R.id.llBack).setOnClickListener(view -> checkBlack());
        TextView title = findViewById(R.id.tvMiddleTitle);
        title.setText("设置");

        tvFunction = findViewById(R.id.tvFunction);
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setOnClickListener(this);

        ivOrgPhoto = findViewById(R.id.ivOrgPhoto);
        tvOrgName = findViewById(R.id.tvOrgName);

        ivAds = findViewById(R.id.ivAds);
        ivAds.setOnClickListener(this);
        edtComAddress = findViewById(R.id.edtCompanyAddress);
        //公司办公地址 添加按钮
        llAddAds = findViewById(R.id.llAddAds);
        llAddAds.setOnClickListener(this);
        //公司办公地址 卡片布局
        llAddView = findViewById(R.id.llAddView);
        //工作时间打卡
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        swTwoOpen = findViewById(R.id.swTwoOpen);
        tvStartTime2 = findViewById(R.id.tvStartTime2);
        tvEndTime2 = findViewById(R.id.tvEndTime2);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        swTwoOpen.setOnClickListener(this);
        tvStartTime2.setOnClickListener(this);
        tvEndTime2.setOnClickListener(this);
        //家办公 时间
        tvXbStartTime = findViewById(R.id.tvXbStartTime);
        tvXbEndTime = findViewById(R.id.tvXbEndTime);
        swTwoOpen2 = findViewById(R.id.swTwoOpen2);
        tvXbStartTime2 = findViewById(R.id.tvXbStartTime2);
        tvXbEndTime2 = findViewById(R.id.tvXbEndTime2);
        tvXbStartTime.setOnClickListener(this);
        tvXbEndTime.setOnClickListener(this);
        swTwoOpen2.setOnClickListener(this);
        tvXbStartTime2.setOnClickListener(this);
        tvXbEndTime2.setOnClickListener(this);

        GlobalKt.showImg(mOrgUrl, ivOrgPhoto);
        tvOrgName.setText(mOrgName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddAds:             //新增公司地址
                addViewItem(v);
                break;
            case R.id.ivAds:                //获取公司地址
                Intent intent = new Intent(OrgSetRtWorkTimeActivity.this, MapActivity.class);
                // If no fix has arrived yet, the map opens without start coordinates.
                if (mapLocation != null) {
                    intent.putExtra("lat", mapLocation.getLatitude());
                    intent.putExtra("lon", mapLocation.getLongitude());
                    intent.putExtra("city", mapLocation.getCity());
                }
                startActivityForResult(intent, 112);
                // Resetting to -1 routes the result to the primary address field in setAdsData,
                // even if a card's pick button set mIndex earlier.
                mIndex = -1;
                break;
            case R.id.tvStartTime:          //工作时间
                // Start pickers pass the paired end view, so choosing a start also fills its end
                // with the start plus one minute.
                showDate(v, "", tvEndTime, 1);
                break;
            case R.id.tvEndTime:
                if (StringUtil.isEmpty(tvStartTime.getText().toString())) {
                    GlobalKt.showToast("请先设置开始时间");
                    return;
                }
                // End pickers need a start to compare against. The start text becomes the lower
                // bound, and the tapped view is both the source and the target.
                showDate(v, tvStartTime.getText().toString().trim(), (TextView) v, 2);
                break;
            case R.id.tvStartTime2:
                // Second-period pickers open only while their switch is on.
                if (swTwoOpen.isChecked()) {
                    showDate(v, "", tvEndTime2, 1);
                }
                break;
            case R.id.tvEndTime2:
                if (swTwoOpen.isChecked()) {
                    if (StringUtil.isEmpty(tvStartTime2.getText().toString())) {
                        GlobalKt.showToast("请先设置开始时间");
                        return;
                    }
                    showDate(v, tvStartTime2.getText().toString(), (TextView) v, 2);
                }
                break;
            case R.id.tvFunction:           //保存
                saveData();
                break;
            case R.id.tvXbStartTime:          //工作时间
                showDate(v, "", tvXbEndTime, 1);
                break;
            case R.id.tvXbEndTime:
                if (StringUtil.isEmpty(tvXbStartTime.getText().toString().trim())) {
                    GlobalKt.showToast("请先设置开始时间");
                    return;
                }
                showDate(v, tvXbStartTime.getText().toString(), (TextView) v, 2);
                break;
            case R.id.tvXbStartTime2:
                if (swTwoOpen2.isChecked()) {
                    showDate(v, "", tvXbEndTime2, 1);
                }
                break;
            case R.id.tvXbEndTime2:
                if (swTwoOpen2.isChecked()) {
                    if (StringUtil.isEmpty(tvXbStartTime2.getText().toString().trim())) {
                        GlobalKt.showToast("请先设置开始时间");
                        return;
                    }
                    showDate(v, tvXbStartTime2.getText().toString(), (TextView) v, 2);
                }
                break;
        }
    }

    /**
     * 保存 组装数据,校验数据
     */
    private void saveData() {
        //公司办公地址
        if (edtComAddress.getText().toString().length() < 1) {
            // Each empty required field stops the save with the same generic dialog. The checks
            // run in order: primary address, work times, home times, then the cards.
            checkEmpty();
            return;
        }

        //工作时间判断
        if (tvStartTime.getText().toString().length() < 1) {
            checkEmpty();
            return;
        }
        if (tvEndTime.getText().toString().length() < 1) {
            checkEmpty();
            return;
        }
        // The second work period is required, and checked for overlap, only while swTwoOpen is on.
        if (swTwoOpen.isChecked()) {
            if (tvStartTime2.getText().toString().length() < 1) {
                checkEmpty();
                return;
            }
            if (tvEndTime2.getText().toString().length() < 1) {
                checkEmpty();
                return;
            }
            //设置时间校验
            if (setCheckTime()) return;
        }
        //家办公地点 校验

        if (tvXbStartTime.getText().toString().length() < 1) {
            checkEmpty();
            return;
        }
        if (tvXbEndTime.getText().toString().length() < 1) {
            checkEmpty();
            return;
        }
        if (swTwoOpen2.isChecked()) {
            if (tvXbStartTime2.getText().toString().length() < 1) {
                checkEmpty();
                return;
            }
            if (tvXbEndTime2.getText().toString().length() < 1) {
                checkEmpty();
                return;
            }
            if (setCheckTime2()) return;
        }
        //校验公司地址布局
        getAdsData();
        // getAdsData clears arrayList first, so a primary entry inserted below during an earlier
        // failed save does not pile up. Any card without address text blocks the save.
        for (AddOrgAdsBean bean : arrayList) {
            if (bean.getAds() == null || bean.getAds().isEmpty()) {
                checkEmpty();
                return;
            }
        }
        //公司地址
        AddOrgAdsBean adsBean = new AddOrgAdsBean();
        adsBean.setAds(edtComAddress.getText().toString());
        adsBean.setLatitude(Latitude);
        adsBean.setLongitude(Longitude);
        adsBean.setId(mAdsId);
        // Index 0 is the primary address, which matches how initSetInfoData reads entry 0 of the
        // loaded list back into edtComAddress.
        arrayList.add(0, adsBean);

        saveRtWorkData();
    }

    /**
     * Runs from the load callback once mInfoBean is parsed. A status of 1 turns a second-period
     * switch on, and any other value turns it off. When at least one address was loaded, entry 0
     * fills the primary field and the stored coordinates, and getInfoaddViewItem builds cards for
     * the rest.
     */
    private void initSetInfoData() {
        if (mInfoBean.getWorkStatus() == 1) {
            swTwoOpen.setChecked(true);
        } else {
            swTwoOpen.setChecked(false);
        }
        if (mInfoBean.getHomeStatus() == 1) {
            swTwoOpen2.setChecked(true);
        } else {
            swTwoOpen2.setChecked(false);
        }
        tvStartTime.setText(mInfoBean.getWorkFirstStart());
        tvEndTime.setText(mInfoBean.getWorkFirstEnd());
        tvStartTime2.setText(mInfoBean.getWorkSecondStart());
        tvEndTime2.setText(mInfoBean.getWorkSecondEnd());
        tvXbStartTime.setText(mInfoBean.getHomeFirstStart());
        tvXbEndTime.setText(mInfoBean.getHomeFirstEnd());
        tvXbStartTime2.setText(mInfoBean.getHomeSecondStart());
        tvXbEndTime2.setText(mInfoBean.getHomeSecondEnd());
        if (mAdsList.size() > 0) {
            mAdsId = mAdsList.get(0).getId();
            Longitude = mAdsList.get(0).getLongitude();
            Latitude = mAdsList.get(0).getLatitude();
            currentAddress = mAdsList.get(0).getDeptAddress();
            edtComAddress.setText(mAdsList.get(0).getDeptAddress());
            getInfoaddViewItem(llAddAds);
        }
    }

    /**
     * Builds one JSON body and posts it to the RtWorkSet URL. The loading indicator closes on both
     * outcomes, and success also closes the screen.
     */
    private void saveRtWorkData() {
        showLoad();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // Without loaded settings no id is sent, so the body carries only orgId and the
            // entered values.
            if (mInfoBean != null) {
                jsonObject.put("id", mInfoBean.getId());
            }
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("workFirstStart", tvStartTime.getText().toString());
            jsonObject.put("workFirstEnd", tvEndTime.getText().toString());
            // Second-period times are sent as shown even while their switch is off; workStatus and
            // homeStatus carry the switch states as 1 or 0.
            jsonObject.put("workSecondStart", tvStartTime2.getText().toString());
            jsonObject.put("workSecondEnd", tvEndTime2.getText().toString());
            if (swTwoOpen.isChecked()) {
                jsonObject.put("workStatus", 1);
            } else {
                jsonObject.put("workStatus", 0);
            }
            jsonObject.put("homeFirstStart", tvXbStartTime.getText().toString());
            jsonObject.put("homeFirstEnd", tvXbEndTime.getText().toString());
            jsonObject.put("homeSecondStart", tvXbStartTime2.getText().toString());
            jsonObject.put("homeSecondEnd", tvXbEndTime2.getText().toString());
            if (swTwoOpen2.isChecked()) {
                jsonObject.put("homeStatus", 1);
            } else {
                jsonObject.put("homeStatus", 0);
            }
            // Each entry of arrayList, primary first, becomes one rwSetupDetail object; card
            // entries carry the text of the card's tvAdsId as their id.
            for (AddOrgAdsBean adsBean : arrayList) {
                JSONObject object = new JSONObject();
                object.put("id", adsBean.getId());
                object.put("deptAddress", adsBean.getAds());
                object.put("latitude", adsBean.getLatitude());
                object.put("longitude", adsBean.getLongitude());
                jsonArray.put(object);
            }
            jsonObject.put("rwSetupDetail", jsonArray);
            // The ids collected by DeleteAdsClickListener go out as the delDetail array.
            for (String adsId : mDelAdsList) {
                jsonArray2.put(adsId);
            }
            jsonObject.put("delDetail", jsonArray2);

        } catch (Exception e) {
            // A JSON build error is reported through MyMobclickAgent and logged, and the request
            // below still sends jsonObject.
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRtWorkSet();
            http.paramsJson = jsonObject;
            http.success(h -> {
                closeLoad();
                GlobalKt.showToast("保存成功");
                finish();
                return null;
            });
            http.fail(h -> {
                closeLoad();
                GlobalKt.showToast(h);
                return null;
            });
            return null;
        });
    }

    /**
     * Fetches the saved setup for mOrgId. On failure only the loading indicator closes, so the
     * views keep their layout defaults.
     */
    private void loadDataInfo() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRtWorkSetInfo();
            http.paramsJson = jsonObject;
            http.success(h -> {
                closeLoad();
                // A plain substring test for "data" gates parsing. The address list is then read
                // from data.rwSetupDetail, and the settings bean from the whole data object.
                if (h.contains("data")) {
                    Gson gson = new Gson();
                    JsonObject jsonObject1 = gson.fromJson(h, JsonObject.class);
                    String adsBeans = jsonObject1.getAsJsonObject("data").getAsJsonArray("rwSetupDetail").toString();
                    // Addresses are appended to mAdsList, so entry 0 is the first address in the
                    // server's list.
                    mAdsList.addAll(gson.fromJson(adsBeans, new TypeToken<List<OrgAdsListBean>>() {
                    }.getType()));
                    String infoBean = jsonObject1.getAsJsonObject("data").toString();
                    // initSetInfoData then copies everything into the views, which initView found
                    // before this request started.
                    if (!StringUtil.isEmpty(infoBean)){
                        mInfoBean = gson.fromJson(infoBean, OrgRtWorkAdsDetailBean.class);
                        initSetInfoData();
                    }
                }
                return null;
            });
            http.fail(h -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    //选择时间弹窗
    private void showDate(View v, String endTime, TextView targetTv, int type) {
        // v is the tapped time view, and its current "HH:mm" text presets the picker; for example,
        // "08:30" opens the picker at hour 8, minute 30, while an empty view opens at the current
        // time. endTime is the start time used as a lower bound for type 2; type 1 ignores it.
        Calendar selectedDate = Calendar.getInstance();
        String string = ((TextView) v).getText().toString();
        if (!StringUtil.isEmpty(string)) {
            String[] split = string.split(":");
            selectedDate.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split[0]));
            selectedDate.set(Calendar.MINUTE, Integer.valueOf(split[1]));
            selectedDate.set(Calendar.MINUTE, selectedDate.get(Calendar.MINUTE));
        }
        pvTime = new TimePickerBuilder(this, (date, v1) -> {
            String time = DateUtils.date2Str(date, "HH:mm");
            // Type 1 (start): the tapped view gets the picked time, and targetTv, its end view,
            // gets one minute later. For example, picking 09:30 sets the end to 09:31.
            if (type == 1) {
                ((TextView) v).setText(time);
                Calendar selectedDate1 = Calendar.getInstance();
                String[] split1 = time.split(":");
                selectedDate1.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split1[0]));
                selectedDate1.set(Calendar.MINUTE, Integer.valueOf(split1[1]));
                selectedDate1.set(Calendar.MINUTE, selectedDate1.get(Calendar.MINUTE) + 1);
                targetTv.setText(DateUtils.date2Str(selectedDate1.getTime(), "HH:mm"));
            } else {
                // Type 2 (end): times are compared as HHmm integers, and a pick earlier than the
                // start is replaced by the start plus one minute. For example, with a start of
                // 18:00 and a pick of 17:30, 1800 > 1730, so the end becomes 18:01.
                if (Integer.parseInt(endTime.replace(":", "")) > Integer.parseInt(time.replace(":", ""))) {
                    Calendar selectedDate1 = Calendar.getInstance();
                    String[] split1 = endTime.split(":");
                    selectedDate1.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split1[0]));
                    selectedDate1.set(Calendar.MINUTE, Integer.valueOf(split1[1]));
                    selectedDate1.set(Calendar.MINUTE, selectedDate1.get(Calendar.MINUTE) + 1);
                    time = DateUtils.date2Str(selectedDate1.getTime(), "HH:mm");
                }
                // For every type 2 caller in onClick, targetTv and v are the same view.
                targetTv.setText(time);
                ((TextView) v).setText(time);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示 时、分
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.black_333))
                .setSubmitColor(getResources().getColor(R.color.black_333))
                .setCancelColor(getResources().getColor(R.color.black_999))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setTimeSelectChangeListener(date -> {
                    String time = DateUtils.date2Str(date, "HH:mm");
                    // While the wheels move on an end picker, reaching a time at or before the
                    // start snaps the picker back to the date it opened with.
                    if (type == 2) {
                        int endTime1 = Integer.parseInt(time.replace(":", ""));
                        int startTime = Integer.parseInt(endTime.replace(":", ""));
                        if (startTime >= endTime1) {
                            pvTime.setDate(selectedDate);
                        }
                    }
                })
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // In dialog mode the picker container is stretched to full width and anchored to the
        // bottom, with no side margins.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        pvTime.show();
    }

    //获取网络公司地址
    private void getInfoaddViewItem(View view) {
        // The loop starts at 1 because entry 0 is the primary address; for example, three loaded
        // addresses inflate two cards. sortHotelViewItem runs after each add to rewire listeners
        // and hints.
        for (int i = 1; i < mAdsList.size(); i++) {
            View childAt = View.inflate(this, R.layout.layout_org_set_rtwork_ads_item, null);
            llAddView.addView(childAt);
            sortHotelViewItem();
        }
        for (int i = 0; i < llAddView.getChildCount(); i++) {
            //获取地址item布局
            View childAt = llAddView.getChildAt(i);
            EditText edtComAds = childAt.findViewById(R.id.edtComAds);
            TextView tvLon = childAt.findViewById(R.id.tvLon);
            TextView tvLat = childAt.findViewById(R.id.tvLat);
            TextView tvId = childAt.findViewById(R.id.tvAdsId);
            // Card i shows list entry i + 1, so card 0 gets the second loaded address, including
            // its server id in tvAdsId, which a later delete reads.
            edtComAds.setText(mAdsList.get(i + 1).getDeptAddress());
            tvLon.setText(mAdsList.get(i + 1).getLongitude());
            tvLat.setText(mAdsList.get(i + 1).getLatitude());
            tvId.setText(mAdsList.get(i + 1).getId());
        }

    }

    //点击添加按钮
    private void addViewItem(View v) {
        // A card is inflated on each tap but is added only while fewer than 9 cards exist.
        View childAt = View.inflate(this, R.layout.layout_org_set_rtwork_ads_item, null);
        if (llAddView.getChildCount() < 9) {
            llAddView.addView(childAt);
            sortHotelViewItem();
        }
        // The add button's visibility follows the count after the add, so it is hidden once there
        // are 9 cards.
        if (llAddView.getChildCount() >= 9) {
            llAddAds.setVisibility(View.GONE);
        } else {
            llAddAds.setVisibility(View.VISIBLE);
        }
    }

    //控制按钮的逻辑---公司地址
    private void sortHotelViewItem() {
        // Rewires every card, so it must run after cards are added; it replaces the listeners set
        // on each earlier pass.
        for (int i = 0; i < llAddView.getChildCount(); i++) {
            View childAt = llAddView.getChildAt(i);
            ImageView ivAddAds = childAt.findViewById(R.id.ivAddAds);
            ImageView ivDeleteAds = childAt.findViewById(R.id.ivDeleteAds);
            EditText edtComAds = childAt.findViewById(R.id.edtComAds);
            TextView tvAdsId = childAt.findViewById(R.id.tvAdsId);
            // Hints number the cards from 2 because the primary address is number 1, so card 0
            // shows number 2.
            edtComAds.setHint("请管理员设置公司办公地址" + (i + 2));

            // The delete listener holds this card's view and its id view, so removal targets the
            // card itself rather than a position.
            ivDeleteAds.setOnClickListener(new DeleteAdsClickListener(this, tvAdsId, childAt));

            // The pick listener captures index i at wiring time and writes it to mIndex before
            // opening the map.
            ivAddAds.setOnClickListener(new PickAdsLocationClickListener(this, i));
        }
    }

    /**
     * 添加公司地址
     */
    private void getAdsData() {
        // Clears arrayList and rebuilds it from the cards in view order; saveData and checkBlack
        // both read the fresh list.
        if (arrayList.size() > 0) {
            arrayList.clear();
        }
        int childCount = llAddView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llAddView.getChildAt(i);
            EditText edtComAds = childAt.findViewById(R.id.edtComAds);
            TextView tvLon = childAt.findViewById(R.id.tvLon);
            TextView tvLat = childAt.findViewById(R.id.tvLat);
            TextView tvAdsId = childAt.findViewById(R.id.tvAdsId);
            AddOrgAdsBean adsBean = new AddOrgAdsBean();
            adsBean.setAds(edtComAds.getText().toString().trim());
            adsBean.setLongitude(tvLon.getText().toString());
            adsBean.setLatitude(tvLat.getText().toString());
            // The tag uses the same 2-based numbering as the card hints.
            adsBean.setTag("公司办公地址" + (i + 2));
            adsBean.setId(tvAdsId.getText().toString());
            arrayList.add(adsBean);
        }
    }

    /**
     * Applies a map pick. When cards exist and mIndex is not -1, the card at mIndex gets the
     * address text and coordinates; otherwise the primary field, Latitude, Longitude and
     * currentAddress take them.
     */
    private void setAdsData(String ads, String lon, String lat) {
        if (llAddView.getChildCount() > 0 && mIndex != -1) {
            View childAt = llAddView.getChildAt(mIndex);
            EditText edtComAds = childAt.findViewById(R.id.edtComAds);
            TextView tvLon = childAt.findViewById(R.id.tvLon);
            TextView tvLat = childAt.findViewById(R.id.tvLat);
            edtComAds.setText(ads);
            tvLon.setText(lon);
            tvLat.setText(lat);
        } else {
            Latitude = lat;
            Longitude = lon;
            currentAddress = ads;
            edtComAddress.setText(currentAddress);
        }
    }

    //校验两段工作时间是否重叠
    private boolean setCheckTime() {
        // Flags an overlap when the periods are identical or an endpoint of one period lies
        // strictly inside the other,
        // comparing HHmm integers. 09:00–12:00 and 11:00–14:00 overlap because 1100 lies between
        // 900 and 1200. 09:00–12:00 and 12:00–18:00 pass, since a shared end is allowed. Returns
        // true after showing the toast.
        int startTime = Integer.parseInt(tvStartTime.getText().toString().replace(":", ""));
        int endTime = Integer.parseInt(tvEndTime.getText().toString().replace(":", ""));
        int startTime2 = Integer.parseInt(tvStartTime2.getText().toString().replace(":", ""));
        int endTime2 = Integer.parseInt(tvEndTime2.getText().toString().replace(":", ""));
        if (startTime2 < startTime && startTime < endTime2 || startTime2 < endTime && endTime < endTime2
                || startTime == startTime2 && endTime == endTime2) {
            GlobalKt.showToast("时间设置存在重叠，请调整后再试");
            return true;
        } else if (startTime < startTime2 && startTime2 < endTime || startTime < endTime2 && endTime2 < endTime) {
            GlobalKt.showToast("时间设置存在重叠，请调整后再试");
            return true;
        }
        return false;
    }

    //校验两段家办公时间是否重叠
    private boolean setCheckTime2() {
        // Runs the same overlap test as setCheckTime on the two home-office periods. For example,
        // 08:00–10:00 against 10:00–12:00 passes because the two periods only share an end.
        int startTime = Integer.parseInt(tvXbStartTime.getText().toString().replace(":", ""));
        int endTime = Integer.parseInt(tvXbEndTime.getText().toString().replace(":", ""));
        int startTime2 = Integer.parseInt(tvXbStartTime2.getText().toString().replace(":", ""));
        int endTime2 = Integer.parseInt(tvXbEndTime2.getText().toString().replace(":", ""));
        if (startTime2 < startTime && startTime < endTime2 || startTime2 < endTime && endTime < endTime2
                || startTime == startTime2 && endTime == endTime2) {
            GlobalKt.showToast("时间设置存在重叠，请调整后再试");
            return true;
        } else if (startTime < startTime2 && startTime2 < endTime || startTime < endTime2 && endTime2 < endTime) {
            GlobalKt.showToast("时间设置存在重叠，请调整后再试");
            return true;
        }
        return false;
    }

    //监听返回键的 dialog弹出
    private void checkBlack() {
        //公司办公地址
        if (edtComAddress.getText().toString().length() > 1 ||
                tvStartTime.getText().toString().length() > 1 ||
                tvEndTime.getText().toString().length() > 1 ||
                tvXbStartTime.getText().toString().length() > 1 ||
                tvXbEndTime.getText().toString().length() > 1) {
            // Any of these primary fields holding more than one character counts as unsaved input
            // and opens the leave prompt instead of closing the screen.
            checkEmptyBlack();
            return;
        }
        // Second-period texts count only while their switch is on.
        if (swTwoOpen.isChecked()) {
            if (tvStartTime2.getText().toString().length() > 1) {
                checkEmptyBlack();
                return;
            } else if (tvEndTime2.getText().toString().length() > 1) {
                checkEmptyBlack();
                return;
            }
        }
        if (swTwoOpen2.isChecked()) {
            if (tvXbStartTime2.getText().toString().length() > 1) {
                checkEmptyBlack();
                return;
            } else if (tvXbEndTime2.getText().toString().length() > 1) {
                checkEmptyBlack();
                return;
            }
        }
        //校验公司地址布局
        getAdsData();
        // Any card with address text also counts; if there is none, the screen closes directly.
        for (AddOrgAdsBean bean : arrayList) {
            if (bean.getAds() != null && !bean.getAds().isEmpty()) {
                checkEmptyBlack();
                return;
            }
        }
        finish();
    }

    //输入空弹窗 未设置完整信息，请设置后再进行保存
    private void checkEmpty() {
        // A one-button notice shared by every failed required-field check in saveData; its button
        // only dismisses it.
        CustomDialog dialog = new CustomDialog(OrgSetRtWorkTimeActivity.this);
        dialog.setMessage("您还有未设置内容，请设置后再进行保存");
        dialog.setYesOnclickListener("确认", () -> dialog.dismiss());
        dialog.show();
    }

    private void checkEmptyBlack() {
        CustomDialog dialog = new CustomDialog(OrgSetRtWorkTimeActivity.this);
        dialog.setMessage("编辑内容未保存，是否退出");
        dialog.setYesOnclickListener("继续编辑", () -> dialog.dismiss());
        // Here the "no" button is the one that leaves, closing the screen without saving.
        dialog.setNoOnclickListener("确认退出", () -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the location settings screen repeats the check, so the prompt returns
        // until location is on or the user cancels.
        if (requestCode == requestSetLocation) {
            showDialogOpenGps();
        } else if (requestCode == 112 && data != null) {
            setAdsData(data.getStringExtra("address"),data.getStringExtra("lon"), data.getStringExtra("lat"));
        }
    }

    /**
     * 请求开启gps权限弹窗
     */
    private void showDialogOpenGps(){
        // Nothing is shown when location is already on.
        if (isLocationEnabled())
            return;

        CustomDialog dialogGps = new CustomDialog(OrgSetRtWorkTimeActivity.this);
        dialogGps.setMessage("请开启定位服务");
        // Cancel closes the whole screen.
        dialogGps.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                finish();
            }
        });
        dialogGps.setYesOnclickListener("立即开启", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialogGps.dismiss();
                // Opens the system location settings with requestSetLocation, so onActivityResult
                // can check again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestSetLocation);
            }
        });
        dialogGps.show();
    }

    /**
     * 判断定位服务是否开启
     */
    private boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;

        // From KitKat on, the LOCATION_MODE setting is read. If it cannot be found, locationMode
        // stays 0, which is LOCATION_MODE_OFF, so the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // On older releases, location counts as on when the allowed-providers list is not
            // empty.
            locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Each non-null fix replaces mapLocation.
                if (null != location){
                    mapLocation = location;
                    // Updates stop after the first fix with a latitude above 0, so mapLocation
                    // keeps that fix; fixes at 0 or below leave the 10-second updates running.
                    if (location.getLatitude() > 0){
                        stopLocation();
                    }
                }
            }
        });
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10 * 1000);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //允许模拟位置
        mLocationOption.setMockEnable(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    //停止定位
    private void stopLocation() {
        // Stops the client and tears it down; this runs both after the first usable fix and from
        // onDestroy, and the null check covers a client that was never created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止定位
        stopLocation();
    }
}
