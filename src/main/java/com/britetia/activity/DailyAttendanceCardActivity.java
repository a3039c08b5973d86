/*
 * Runs a daily return-to-work check-in form for one organization. The form's answers are
 * validated, checked against the allowed distance, and posted to the server. onCreate reads the
 * org id and mode from the Intent, asks for location services if they are off, and fetches a
 * poster image and the allowed check-in distance. It then starts an AMap location client. The
 * first fix with a positive latitude fills the address field and starts a request chain:
 * loadSetupInfo, then loadEpidemicDetail, which pre-fills the form from the last report or falls
 * back to loadEpidemicRelation. On submit, checkData copies the widgets into the shared workBean,
 * getDistance and onDistanceSearched compute an isDuty flag, and epidemicReport posts the result
 * before offering sharing.
 */
package com.britetia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.britetia.R;
import com.britetia.bean.JourneyEntity;
import com.britetia.bean.OrgAdsListBean;
import com.britetia.bean.OrgRtWorkAdsDetailBean;
import com.britetia.bean.ResumptionWorkBean;
import com.britetia.bean.SelectPicBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.dialogfragment.ReportEpidemicDialogFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DataUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MultiLineRadioGroup;
import com.britetia.utils.widgets.SelectyyyymmddDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 每日打卡(复工打卡)
 */
public class DailyAttendanceCardActivity extends BaseActivity implements View.OnClickListener, DistanceSearch.OnDistanceSearchListener {

    private ImageView ivPosterUrl;
    private ImageView ivImage;
    private ImageView ivShareHead;
    private LinearLayout llShareHead;
    private LinearLayout llShareWxMiniProgram;
    private LinearLayout llSubmit;
    private LinearLayout llShare;
    private EditText edtGrjkzk;
    /**
     * Multi-line group for working state; choosing rbWorkingState1 hides the expected-date row
     * (llWorkingDate) and any other choice shows it.
     */
    private MultiLineRadioGroup rgWorkingState;
    private RadioGroup rg_grjkzk;
    private RadioGroup rg_sfjzjd;
    private RadioGroup rg_gj;
    private RadioGroup rg_dt;
    private RadioGroup rg_hc;
    private RadioGroup rg_fj;
    private RadioGroup rg_qt;
    private LinearLayout ll_hc2;
    private LinearLayout ll_qt;
    private LinearLayout ll_fj;
    private LinearLayout ll_fj2;
    private LinearLayout ll_hc;
    private LinearLayout ll_dt;
    private LinearLayout ll_dt2;
    private LinearLayout ll_gj;
    private LinearLayout ll_gj2;
    private LinearLayout llJdmc;
    private LinearLayout ll_fj_3;
    private View ll_fj_4;
    private LinearLayout ll_hc_3;
    private View ll_hc_4;
    private LinearLayout ll_dt_3;
    private View ll_dt_4;
    private LinearLayout ll_gj_3;
    private View ll_gj_4;
    private LinearLayout ll_qt_3;
    private View ll_qt_4;
    /**
     * These four labels toggle between "展开全部" and "收起" in onClick, and checkData reads the same
     * text to decide whether a second journey entry is sent, so the label text is also form state.
     */
    private TextView tv_fj_vg;
    private TextView tv_hc_vg;
    private TextView tv_dt_vg;
    private TextView tv_gj_vg;
    /**
     * Second-entry number fields, read by checkData only while the matching *_vg label reads "收起".
     */
    private EditText edtHbh2;
    private EditText edttrainNum2;
    private EditText edtSubwayNum2;
    private EditText edtBusNum2;
    private LinearLayout ll_fj_vg;
    private LinearLayout ll_hc_vg;
    private LinearLayout ll_dt_vg;
    private LinearLayout ll_gj_vg;
    private LinearLayout llWorkingDate;
    private TextView tvBackDate;
    private TextView tvAirplaneDate;
    private TextView tvAirplaneDate2;
    private TextView tvTrainDate;
    private TextView tvTrainDate2;
    private TextView tvSubwayDate;
    private TextView tvSubwayDate2;
    private TextView tvOthersDate;
    private TextView tvBusDate;
    private TextView tvBusDate2;
    private TextView tv14M1;
    private TextView tv14M2;
    private TextView tv14M3;
    private TextView tvName;
    private TextView tvRefreshAddress;
    private TextView tvIsNew;
    private TextView tvData1;
    private TextView tvData2;
    private TextView tvData3;
    private TextView tvThisTime;
    private EditText edtJdmc;
    private EditText edtHbh;
    private EditText edttrainNum;
    private EditText edtSubwayNum;
    private EditText edtBusNum;
    private EditText edtOthersNum;
    private EditText edtUserName;
    private EditText edtUserPhone;
    private EditText edtUserCompany;
    private EditText edtliveCity;
    private EditText edtGrjkzkshd;
    private EditText edtCurrentAddress;
    private EditText edtRemark;
    private RadioButton rbGrjkzkwd1,rbGrjkzkwd2,rbisCough1,rbisCough2,rb_fj_1,rb_fj_2,rb_hc_1,rb_hc_2,
            rb_dt_1,rb_dt_2,rb_gj_1,rb_gj_2,rb_qt_1,rb_qt_2,rb_grjkzk_1,rb_grjkzk_2,rb_sfjzjd_1,rb_sfjzjd_2;
    private RadioButton rbWorkType1,rbWorkType2,rbWorkingState1,rbWorkingState2,rbWorkingState3;

    /**
     * URL of the first picture returned by loadPosterUrl, sent with the report; it stays null when
     * that request fails or returns no rows.
     */
    private String posterUrl;
    /**
     * Organization id from the launching Intent, sent as orgId or relationId in every request and
     * embedded in every share link.
     */
    String relationId;
    /**
     * orgUrl and orgName start from the Intent and are overwritten by loadLayout or
     * loadEpidemicRelation with server values before they are used for share titles and settings
     * navigation.
     */
    String orgUrl;
    String orgName;
    /**
     * Check-in setup (time windows and their on/off status) parsed by loadSetupInfo; it is null
     * until that succeeds, and checkData finishes the activity when it is still null.
     */
    private OrgRtWorkAdsDetailBean mInfoBean;
    /**
     * Shared report state: created empty in onCreate, replaced by the previous report in
     * loadEpidemicDetail, filled from the widgets by checkData, and possibly given coordinates by
     * getDistance before epidemicReport reads it.
     */
    private ResumptionWorkBean workBean;
    /**
     * Captured once at creation; every "today" comparison, default journey date and picker
     * starting date uses this moment rather than the current time.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Expected return date as a "yyyy-MM-dd HH:mm:ss" string from the picker or the previous
     * report; checkData requires it whenever the working state is not 1.
     */
    private String backDate;
    /**
     * Journey dates in "yyyy-MM-dd HH:mm:ss" form; loadLayout defaults the first-entry dates to
     * now, and the *2 values are cleared whenever their section is collapsed.
     */
    private String airplaneDate;
    private String airplaneDate2;
    private String trainDate;
    private String trainDate2;
    private String subwayDate;
    private String subwayDate2;
    private String busDate;
    private String busDate2;
    private String OthersDate;
    /**
     * Address built from the last accepted fix as province, city, district, street and POI name
     * separated by spaces.
     */
    private String currentAddress;
    //判断是否需要加载布局
    private boolean isLoadLayout = true;
    //定位
    private AMapLocationClient mLocationClient;
    /**
     * Latest location callback result; it is null until the first callback, and getDistance
     * refuses to submit while it is null.
     */
    private AMapLocation mapLocation;
    /**
     * The same flag also decides whether the setup-failure dialog in loadSetupInfo offers a "设置"
     * button.
     */
    private int type;       // 为1时可启动打卡及设置
    /**
     * Request code used when opening the system location settings; onActivityResult matches it to
     * re-run the location check.
     */
    private int requestSetLocation = 108;
    /**
     * Check-in site points parsed from the setup's rwSetupDetail array; getDistance uses all of
     * them as distance origins when the chosen check-in type is 1.
     */
    private List<OrgAdsListBean> mAdsList = new ArrayList<>();
    /**
     * Compared with distances in metres from the distance search; it stays 0 until loadedDistance
     * succeeds, becomes 500 if that response cannot be parsed, and while it is 0 only a distance
     * of exactly 0 counts as in range.
     */
    private int signDistance = 0;//打卡距离范围

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before the network and location calls because their callbacks write
        // into the bound views. The poster, distance and location requests then run concurrently
        // with no ordering between their replies; the location callback alone drives the setup and
        // report loading.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_daily_attendance_card);
        relationId = getIntent().getStringExtra("relationId");
        orgName = getIntent().getStringExtra("orgName");
        orgUrl = getIntent().getStringExtra("orgUrl");
        // Defaults to 0 when the extra is absent, which keeps the settings entry hidden.
        type = getIntent().getIntExtra("type", 0);
        // An empty bean lets checkData and getDistance work even when no previous report is ever
        // loaded.
        workBean = new ResumptionWorkBean();
        initView();
        showDialogOpenGps();
        loadPosterUrl();
        loadedDistance();
        startLocation();
    }

    /**
     * Binds every view, attaches the click and checked-change listeners, and writes today's date
     * plus a 14-day window label; the label is later replaced by a today-only label if loadLayout
     * runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        TextView mTvTitle = findViewById(R.id.tv_common_title_text);
        mTvTitle.setText("复工打卡");
        TextView rightTv = findViewById(R.id.tv_common_right_text);
        rightTv.setText("启动打卡及设置");
        rightTv.setTextColor(getResources().getColor(R.color.text_homne_blue));
        // The right-hand text is made visible only for type 1; its click listener is attached in
        // every case, but it can only fire when the view is shown.
        if (type == 1) {
            rightTv.setVisibility(View.VISIBLE);
        }
        rightTv.setOnClickListener(this);
        llSubmit = findViewById(R.id.llSubmit);
        llShare = findViewById(R.id.llShare);
        ll_qt = findViewById(R.id.ll_qt);
        ll_gj = findViewById(R.id.ll_gj);
        ll_dt = findViewById(R.id.ll_dt);
        ll_dt2 = findViewById(R.id.ll_dt2);
        ll_gj2 = findViewById(R.id.ll_gj2);
        ll_hc = findViewById(R.id.ll_hc);
        ll_hc2 = findViewById(R.id.ll_hc2);
        ll_fj = findViewById(R.id.ll_fj);
        ll_fj2 = findViewById(R.id.ll_fj2);
        ll_fj_vg = findViewById(R.id.ll_fj_vg);
        ll_hc_vg = findViewById(R.id.ll_hc_vg);
        ll_dt_vg = findViewById(R.id.ll_dt_vg);
        ll_gj_vg = findViewById(R.id.ll_gj_vg);
        ll_fj_3 = findViewById(R.id.ll_fj_3);
        ll_fj_4 = findViewById(R.id.ll_fj_4);
        ll_hc_3 = findViewById(R.id.ll_hc_3);
        ll_hc_4 = findViewById(R.id.ll_hc_4);
        ll_dt_3 = findViewById(R.id.ll_dt_3);
        ll_dt_4 = findViewById(R.id.ll_dt_4);
        ll_gj_3 = findViewById(R.id.ll_gj_3);
        ll_gj_4 = findViewById(R.id.ll_gj_4);
        ll_qt_3 = findViewById(R.id.ll_qt_3);
        ll_qt_4 = findViewById(R.id.ll_qt_4);
        llWorkingDate = findViewById(R.id.llWorkingDate);
        ivPosterUrl = findViewById(R.id.ivPosterUrl);
        ivImage = findViewById(R.id.ivImage);
        ivShareHead = findViewById(R.id.ivShareHead);
        GlobalKt.showImg(orgUrl, ivShareHead);
        llShareHead = findViewById(R.id.llShareHead);
        llShareWxMiniProgram = findViewById(R.id.llShareWxMiniProgram);
        tvBackDate = findViewById(R.id.tvBackDate);
        tvAirplaneDate = findViewById(R.id.tvAirplaneDate);
        tvAirplaneDate2 = findViewById(R.id.tvAirplaneDate2);
        tvTrainDate = findViewById(R.id.tvTrainDate);
        tvTrainDate2 = findViewById(R.id.tvTrainDate2);
        tvSubwayDate = findViewById(R.id.tvSubwayDate);
        tvSubwayDate2 = findViewById(R.id.tvSubwayDate2);
        tvOthersDate = findViewById(R.id.tvOthersDate);
        tvBusDate = findViewById(R.id.tvBusDate);
        tvBusDate2 = findViewById(R.id.tvBusDate2);
        tvThisTime = findViewById(R.id.tvThisTime);
        tv_fj_vg = findViewById(R.id.tv_fj_vg);
        tv_hc_vg = findViewById(R.id.tv_hc_vg);
        tv_dt_vg = findViewById(R.id.tv_dt_vg);
        tv_gj_vg = findViewById(R.id.tv_gj_vg);
        ll_hc2 = findViewById(R.id.ll_hc2);
        tv14M1 = findViewById(R.id.tv14m1);
        tv14M2 = findViewById(R.id.tv14m2);
        tv14M3 = findViewById(R.id.tv14m3);
        tvName = findViewById(R.id.tvName);
        tvRefreshAddress = findViewById(R.id.tvRefreshAddress);
        tvData1 = findViewById(R.id.tvData1);
        tvData2 = findViewById(R.id.tvData2);
        tvData3 = findViewById(R.id.tvData3);
        tvIsNew = findViewById(R.id.tvIsNew);
        edtJdmc = findViewById(R.id.edtJdmc);
        llJdmc = findViewById(R.id.llJdmc);
        edtHbh = findViewById(R.id.edtHbh);
        edtHbh2 = findViewById(R.id.edtHbh2);
        edttrainNum = findViewById(R.id.edttrainNum);
        edttrainNum2 = findViewById(R.id.edttrainNum2);
        edtSubwayNum = findViewById(R.id.edtSubwayNum);
        edtSubwayNum2 = findViewById(R.id.edtSubwayNum2);
        edtBusNum = findViewById(R.id.edtBusNum);
        edtBusNum2 = findViewById(R.id.edtBusNum2);
        edtOthersNum = findViewById(R.id.edtOthersNum);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserPhone = findViewById(R.id.edtUserPhone);
        edtUserCompany = findViewById(R.id.edtUserCompany);
        edtliveCity = findViewById(R.id.edtliveCity);
        edtGrjkzk = findViewById(R.id.edtGrjkzk);
        edtGrjkzkshd = findViewById(R.id.edtGrjkzkshd);
        edtCurrentAddress = findViewById(R.id.edtCurrentAddress);
        edtRemark = findViewById(R.id.edtRemark);
        rbGrjkzkwd1 = findViewById(R.id.rbGrjkzkwd1);
        rbGrjkzkwd2 = findViewById(R.id.rbGrjkzkwd2);
        rbisCough1 = findViewById(R.id.rbisCough1);
        rbisCough2 = findViewById(R.id.rbisCough2);
        rb_fj_1 = findViewById(R.id.rb_fj_1);
        rb_fj_2 = findViewById(R.id.rb_fj_2);
        rb_hc_1 = findViewById(R.id.rb_hc_1);
        rb_hc_2 = findViewById(R.id.rb_hc_2);
        rb_dt_1 = findViewById(R.id.rb_dt_1);
        rb_dt_2 = findViewById(R.id.rb_dt_2);
        rb_gj_1 = findViewById(R.id.rb_gj_1);
        rb_gj_2 = findViewById(R.id.rb_gj_2);
        rb_qt_1 = findViewById(R.id.rb_qt_1);
        rb_qt_2 = findViewById(R.id.rb_qt_2);
        rb_grjkzk_1 = findViewById(R.id.rb_grjkzk_1);
        rb_grjkzk_2 = findViewById(R.id.rb_grjkzk_2);
        rb_sfjzjd_1 = findViewById(R.id.rb_sfjzjd_1);
        rb_sfjzjd_2 = findViewById(R.id.rb_sfjzjd_2);
        rbWorkType1 = findViewById(R.id.rbWorkType1);
        rbWorkType2 = findViewById(R.id.rbWorkType2);
        rbWorkingState1 = findViewById(R.id.rbWorkingState1);
        rbWorkingState2 = findViewById(R.id.rbWorkingState2);
        rbWorkingState3 = findViewById(R.id.rbWorkingState3);

        rg_grjkzk = findViewById(R.id.rg_grjkzk);
        rg_sfjzjd = findViewById(R.id.rg_sfjzjd);
        rg_qt = findViewById(R.id.rg_qt);
        rg_gj = findViewById(R.id.rg_gj);
        rg_dt = findViewById(R.id.rg_dt);
        rg_hc = findViewById(R.id.rg_hc);
        rg_fj = findViewById(R.id.rg_fj);
        rgWorkingState = findViewById(R.id.rgWorkingState);
        findViewById(R.id.rl_common_back).setOnClickListener(this);
        llSubmit.setOnClickListener(this);
        llShare.setOnClickListener(this);
        tvBackDate.setOnClickListener(this);
        tvAirplaneDate.setOnClickListener(this);
        tvAirplaneDate2.setOnClickListener(this);
        tvTrainDate.setOnClickListener(this);
        tvTrainDate2.setOnClickListener(this);
        tvSubwayDate.setOnClickListener(this);
        tvSubwayDate2.setOnClickListener(this);
        tvOthersDate.setOnClickListener(this);
        tvBusDate.setOnClickListener(this);
        tvBusDate2.setOnClickListener(this);
        tvRefreshAddress.setOnClickListener(this);
        ll_fj_vg.setOnClickListener(this);
        ll_hc_vg.setOnClickListener(this);
        ll_dt_vg.setOnClickListener(this);
        ll_gj_vg.setOnClickListener(this);
        ll_hc2.setOnClickListener(this);
        // One shared listener serves all seven yes/no groups, switching on the group id to show or
        // hide that group's detail section.
        rg_grjkzk.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_sfjzjd.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_qt.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_gj.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_dt.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_hc.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_fj.setOnCheckedChangeListener(OnCheckedChangeListener);
        rgWorkingState.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                if (checkedId == R.id.rbWorkingState1) {
                    llWorkingDate.setVisibility(View.GONE);
                } else {
                    llWorkingDate.setVisibility(View.VISIBLE);
                }
            }
        });
        // The two temperature buttons share CheckedChangeListener, which keeps them mutually
        // exclusive by hand and controls whether the temperature field can be edited.
        rbGrjkzkwd1.setOnCheckedChangeListener(CheckedChangeListener);
        rbGrjkzkwd2.setOnCheckedChangeListener(CheckedChangeListener);
        // Touching the temperature field checks rbGrjkzkwd1 so that typing a value implies the
        // "has temperature" answer; returning false lets the EditText still receive the touch and
        // open the keyboard.
        edtGrjkzkshd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rbGrjkzkwd1.setChecked(true);
                rbGrjkzkwd1.requestFocus();
                return false;
            }
        });
        // Calendar.MONTH is zero-based, hence the +1; a month index of 2 is displayed as 3.
        tvThisTime.setText(String.format(Locale.CHINA, "%d年%d月%d日", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Going back 13 days makes the displayed range cover 14 days including today: if today is
        // day 20, the label starts at day 7, and 7 through 20 is 14 days.
        cal.add(Calendar.DATE, -13);
        String content = String.format(Locale.CHINA, "(%d月%d日至今)", cal.get(cal.MONTH) + 1, cal.get(cal.DATE));
        tv14M1.setText(content);
        tv14M2.setText(content);
        tv14M3.setText(content);
    }

    /**
     * The buttons are kept exclusive manually: checking one calls setChecked(false) on the other,
     * which re-enters this listener with isChecked false. That nested call runs its branch's focus
     * settings first, and the outer branch runs afterwards and wins. Choosing rbGrjkzkwd2 ends
     * with the field emptied and unfocusable. Choosing rbGrjkzkwd1 runs the nested rbGrjkzkwd2
     * branch, which empties the field, and then ends with the field focusable.
     */
    CompoundButton.OnCheckedChangeListener CheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.rbGrjkzkwd1:
                    if (isChecked) {
                        rbGrjkzkwd2.setChecked(false);
                        rbGrjkzkwd2.requestFocus();
                    }
                    edtGrjkzkshd.setFocusable(true);
                    edtGrjkzkshd.setFocusableInTouchMode(true);
                    edtGrjkzkshd.requestFocus();
                    break;
                case R.id.rbGrjkzkwd2:
                    if (isChecked) {
                        rbGrjkzkwd1.setChecked(false);
                        rbGrjkzkwd1.requestFocus();
                    }
                    edtGrjkzkshd.setText("");
                    // setFocusable(false) also clears focusable-in-touch mode, which is why the
                    // rbGrjkzkwd1 branch has to restore both flags.
                    edtGrjkzkshd.setFocusable(false);
                    edtGrjkzkshd.requestFocus();
                    break;
            }
        }
    };

    /**
     * For every group, the "_1" button shows its detail layout and any other checked id hides it.
     * It also fires when loadLayout checks buttons in code, so restored answers reveal their
     * sections as well.
     */
    RadioGroup.OnCheckedChangeListener OnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getId()) {
                case R.id.rg_grjkzk:
                    if (checkedId == R.id.rb_grjkzk_1) {
                        edtGrjkzk.setVisibility(View.VISIBLE);
                    } else {
                        edtGrjkzk.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rg_sfjzjd:
                    if (checkedId == R.id.rb_sfjzjd_1) {
                        llJdmc.setVisibility(View.VISIBLE);
                    } else {
                        llJdmc.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rg_qt:
                    if (checkedId == R.id.rb_qt_1) {
                        ll_qt.setVisibility(View.VISIBLE);
                    } else {
                        ll_qt.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rg_gj:
                    if (checkedId == R.id.rb_gj_1) {
                        ll_gj.setVisibility(View.VISIBLE);
                    } else {
                        ll_gj.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rg_dt:
                    if (checkedId == R.id.rb_dt_1) {
                        ll_dt.setVisibility(View.VISIBLE);
                    } else {
                        ll_dt.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rg_hc:
                    if (checkedId == R.id.rb_hc_1) {
                        ll_hc.setVisibility(View.VISIBLE);
                    } else {
                        ll_hc.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rg_fj:
                    if (checkedId == R.id.rb_fj_1) {
                        ll_fj.setVisibility(View.VISIBLE);
                    } else {
                        ll_fj.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Pre-fills the form from the previous report in workBean; it is reached only after
     * loadEpidemicDetail has parsed one. It also switches the travel questions to today-only
     * wording and hides every expand toggle and extra row, so at most one entry per transport can
     * be entered afterwards.
     */
    private void loadLayout() {
        orgName = workBean.getOrgName();
        orgUrl = workBean.getOrgUrl();
        GlobalKt.showImg(workBean.getOrgUrl(), ivImage);
        tvName.setText(workBean.getOrgName());
        // The header changes to the update wording only when the stored report date string equals
        // today's "yyyy-MM-dd" date from the creation-time calendar.
        if (StringUtil.equals(workBean.getReportDate(), DateUtils.date2Str(calendar.getTime(), "yyyy-MM-dd"))) {
            tvIsNew.setText("更新打卡");
        }
        edtUserName.setText(workBean.getReportName());
        edtUserPhone.setText(workBean.getReportTel());
        edtUserCompany.setText(workBean.getReportDept());
        if (!StringUtil.isEmpty(workBean.getRemark())) {
            edtRemark.setText(workBean.getRemark());
        }
        if (workBean.getType() == 1) {
            rbWorkType1.setChecked(true);
        } else {
            rbWorkType2.setChecked(true);
        }
        // State 1 has no return date; states 2 and 3 restore backDate as well as the label so that
        // re-submitting passes the date check in checkData.
        if (workBean.getWorkingState() == 1) {
            rbWorkingState1.setChecked(true);
        } else if (workBean.getWorkingState() == 2) {
            rbWorkingState2.setChecked(true);
            backDate = workBean.getWorkingDate();
            tvBackDate.setText(DateUtils.str2Str(workBean.getWorkingDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        } else {
            rbWorkingState3.setChecked(true);
            backDate = workBean.getWorkingDate();
            tvBackDate.setText(DateUtils.str2Str(workBean.getWorkingDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
        if (workBean.getIsCough() == 1) {
            rbisCough1.setChecked(true);
        } else {
            rbisCough2.setChecked(true);
        }
        if (workBean.getIsSymptom() == 1) {
            rb_grjkzk_1.setChecked(true);
            edtGrjkzk.setText(workBean.getSymptomInfo());
        } else {
            rb_grjkzk_2.setChecked(true);
        }
        edtliveCity.setText(workBean.getLiveCity());
        if (workBean.getIsStayedHotel() == 1) {
            rb_sfjzjd_1.setChecked(true);
            edtJdmc.setText(workBean.getStayedHotel());
        } else {
            rb_sfjzjd_2.setChecked(true);
        }
        ll_fj_vg.setVisibility(View.GONE);
        ll_hc_vg.setVisibility(View.GONE);
        ll_dt_vg.setVisibility(View.GONE);
        ll_gj_vg.setVisibility(View.GONE);
        ll_fj_3.setVisibility(View.GONE);
        ll_fj_4.setVisibility(View.GONE);
        ll_hc_3.setVisibility(View.GONE);
        ll_hc_4.setVisibility(View.GONE);
        ll_dt_3.setVisibility(View.GONE);
        ll_dt_4.setVisibility(View.GONE);
        ll_gj_3.setVisibility(View.GONE);
        ll_gj_4.setVisibility(View.GONE);
        ll_qt_3.setVisibility(View.GONE);
        ll_qt_4.setVisibility(View.GONE);
        // From here on the travel questions ask about today only; the labels, the hidden rows and
        // the today-only date text replace the 14-day wording set in initView.
        tvData1.setText("今天旅居的城市");
        tvData2.setText("今天是否住过酒店");
        tvData3.setText("今天所搭乘过的公共交通工具");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        String content = String.format(Locale.CHINA, "(%d月%d日)", cal.get(cal.MONTH) + 1, cal.get(cal.DATE));
        tv14M1.setText(content);
        tv14M2.setText(content);
        tv14M3.setText(content);
        // Each first-entry journey date defaults to now, so a "yes" answer submitted without
        // opening a picker still sends a date; the *2 dates are not defaulted.
        String str = DateUtils.date2Str(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        airplaneDate = str;
        trainDate = str;
        subwayDate = str;
        busDate = str;
        OthersDate = str;
        // Travel answers are restored only when the saved address contains the city of the current
        // fix; otherwise all five transport groups stay unanswered and must be chosen again.
        if (workBean.getCurrentAddress().contains(mapLocation.getCity())) {
            //飞机
            if (workBean.getIsLeaveAirplane() == 1) {
                rb_fj_1.setChecked(true);
                for (JourneyEntity entity : workBean.getJourneyEntityList()) {
                    // Type codes 1 to 5 pair with rb_fj/edtHbh, rb_hc/edttrainNum,
                    // rb_dt/edtSubwayNum, rb_gj/edtBusNum and rb_qt/edtOthersNum, matching what
                    // checkData writes. A number is restored only when the bean's count exceeds 1,
                    // and when several entries share a type the last one wins.
                    if (entity.getType() == 1 && workBean.getCount() > 1) {
                        edtHbh.setText(entity.getJourneyTransport());
                    }
                }
            } else {
                rb_fj_2.setChecked(true);
            }
            if (workBean.getIsBackAirplane() == 1) {
                rb_hc_1.setChecked(true);
                for (JourneyEntity entity : workBean.getJourneyEntityList()) {
                    if (entity.getType() == 2 && workBean.getCount() > 1) {
                        edttrainNum.setText(entity.getJourneyTransport());
                    }
                }
            } else {
                rb_hc_2.setChecked(true);
            }
            if (workBean.getIsLeaveTrain() == 1) {
                rb_dt_1.setChecked(true);
                for (JourneyEntity entity : workBean.getJourneyEntityList()) {
                    if (entity.getType() == 3 && workBean.getCount() > 1) {
                        edtSubwayNum.setText(entity.getJourneyTransport());
                    }
                }
            } else {
                rb_dt_2.setChecked(true);
            }
            if (workBean.getIsBackTrain() == 1) {
                rb_gj_1.setChecked(true);
                for (JourneyEntity entity : workBean.getJourneyEntityList()) {
                    if (entity.getType() == 4 && workBean.getCount() > 1) {
                        edtBusNum.setText(entity.getJourneyTransport());
                    }
                }
            } else {
                rb_gj_2.setChecked(true);
            }
            if (workBean.getIsOthers() == 1) {
                rb_qt_1.setChecked(true);
                for (JourneyEntity entity : workBean.getJourneyEntityList()) {
                    if (entity.getType() == 5 && workBean.getCount() > 1) {
                        edtOthersNum.setText(entity.getJourneyTransport());
                    }
                }
            } else {
                rb_qt_2.setChecked(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView; the date cases share one pattern and the
        // expand cases share another.
        switch (v.getId()) {
            case R.id.rl_common_back:
                finish();
                break;
            case R.id.tv_common_right_text:
                // Opens the setup screen and closes this one, so returning from setup starts a
                // fresh check-in screen only if that screen launches it.
                ActivityUtil.toOrgSetRtWorkActivity(this, relationId, orgName, orgUrl);
                finish();
                break;
            case R.id.llShare:
                // Passing 1 makes the share title use the org-specific text; after a successful
                // submit the dialog is opened with 0 and gets the generic title instead.
                showShareDialog(1);
                break;
            // Each date case hides the keyboard and opens a picker starting at the creation-time
            // date. The picker's full "yyyy-MM-dd HH:mm:ss" string is kept in a field while only
            // the date part is displayed.
            case R.id.tvBackDate:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog backDateDialog = new SelectyyyymmddDialog(this);
                backDateDialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                backDateDialog.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    backDate = date;
                    tvBackDate.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                backDateDialog.show();
                break;
            case R.id.tvAirplaneDate:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog airplaneDateDialog = new SelectyyyymmddDialog(this);
                airplaneDateDialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                airplaneDateDialog.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    airplaneDate = date;
                    tvAirplaneDate.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                airplaneDateDialog.show();
                break;
            case R.id.tvAirplaneDate2:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog airplaneDateDialog2 = new SelectyyyymmddDialog(this);
                airplaneDateDialog2.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                airplaneDateDialog2.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    airplaneDate2 = date;
                    tvAirplaneDate2.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                airplaneDateDialog2.show();
                break;
            case R.id.tvTrainDate:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog trainDateDialog = new SelectyyyymmddDialog(this);
                trainDateDialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                trainDateDialog.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    trainDate = date;
                    tvTrainDate.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                trainDateDialog.show();
                break;
            case R.id.tvTrainDate2:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog trainDateDialog2 = new SelectyyyymmddDialog(this);
                trainDateDialog2.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                trainDateDialog2.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    trainDate2 = date;
                    tvTrainDate2.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                trainDateDialog2.show();
                break;
            case R.id.tvSubwayDate:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog subwayDateDialog = new SelectyyyymmddDialog(this);
                subwayDateDialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                subwayDateDialog.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    subwayDate = date;
                    tvSubwayDate.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                subwayDateDialog.show();
                break;
            case R.id.tvSubwayDate2:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog subwayDateDialog2 = new SelectyyyymmddDialog(this);
                subwayDateDialog2.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                subwayDateDialog2.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    subwayDate2 = date;
                    tvSubwayDate2.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                subwayDateDialog2.show();
                break;
            case R.id.tvOthersDate:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog OthersDateDialog = new SelectyyyymmddDialog(this);
                OthersDateDialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                OthersDateDialog.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    OthersDate = date;
                    tvOthersDate.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                OthersDateDialog.show();
                break;
            case R.id.tvBusDate:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog BusDateDialog = new SelectyyyymmddDialog(this);
                BusDateDialog.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                BusDateDialog.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    busDate = date;
                    tvBusDate.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                BusDateDialog.show();
                break;
            case R.id.tvBusDate2:
                //选择时间
                SoftKeyBoardListener.hideSoftInput(this, edtUserName);
                SelectyyyymmddDialog BusDateDialog2 = new SelectyyyymmddDialog(this);
                BusDateDialog2.initLunarPicker(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                BusDateDialog2.setOnSelectedListener((date, year, month, day, hour, minute) -> {
                    busDate2 = date;
                    tvBusDate2.setText(DateUtils.str2Str(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                BusDateDialog2.show();
                break;
            // Submission is two-stage: checkData validates and fills workBean synchronously, then
            // getDistance continues asynchronously and ends in epidemicReport.
            case R.id.llSubmit:
                if (!checkData()){
                    return;
                }
                getDistance();
                break;
            case R.id.tvRefreshAddress:
                //刷新定位
                edtCurrentAddress.setText("");
                startLocation();
                break;
            case R.id.ll_fj_vg:
                //展开全部
                if (StringUtil.equals(tv_fj_vg.getText().toString(),"展开全部")) {
                    ll_fj2.setVisibility(View.VISIBLE);
                    tv_fj_vg.setText("收起");
                } else {
                    ll_fj2.setVisibility(View.GONE);
                    tv_fj_vg.setText("展开全部");
                    airplaneDate2 = "";
                    tvAirplaneDate2.setText("");
                }
                break;
            case R.id.ll_hc_vg:
                //展开全部
                if (StringUtil.equals(tv_hc_vg.getText().toString(),"展开全部")) {
                    ll_hc2.setVisibility(View.VISIBLE);
                    tv_hc_vg.setText("收起");
                } else {
                    ll_hc2.setVisibility(View.GONE);
                    tv_hc_vg.setText("展开全部");
                    trainDate2 = "";
                    tvTrainDate2.setText("");
                }
                break;
            case R.id.ll_dt_vg:
                //展开全部
                if (StringUtil.equals(tv_dt_vg.getText().toString(),"展开全部")) {
                    ll_dt2.setVisibility(View.VISIBLE);
                    tv_dt_vg.setText("收起");
                } else {
                    ll_dt2.setVisibility(View.GONE);
                    tv_dt_vg.setText("展开全部");
                    subwayDate2 = "";
                    tvSubwayDate2.setText("");
                }
                break;
            case R.id.ll_gj_vg:
                //展开全部
                if (StringUtil.equals(tv_gj_vg.getText().toString(),"展开全部")) {
                    ll_gj2.setVisibility(View.VISIBLE);
                    tv_gj_vg.setText("收起");
                } else {
                    ll_gj2.setVisibility(View.GONE);
                    tv_gj_vg.setText("展开全部");
                    busDate2 = "";
                    tvBusDate2.setText("");
                }
                break;
        }
    }

    /**
     * Builds an asynchronous distance query from one or more origins to the current fix; the
     * answer arrives in onDistanceSearched.
     */
    private void getDistance() {
        if (null == mapLocation) {
            GlobalKt.showToast("定位失败，请稍后重试");
            return;
        }
        DistanceSearch distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> latLon = new ArrayList<>();
        // workBean's type was set by checkData from the radio buttons. Type 1 measures from every
        // configured site in mAdsList, and any other type measures from the single point stored in
        // workBean.
        if (workBean.getType() == 1) {
            for (OrgAdsListBean bean : mAdsList) {
                // Site coordinates arrive as strings; a value that is not numeric makes
                // Double.valueOf throw NumberFormatException here.
                latLon.add(new LatLonPoint(Double.valueOf(bean.getLatitude()),
                        Double.valueOf(bean.getLongitude())));
            }
        } else {
            // When the bean has no stored coordinates, the current fix is copied in, so the origin
            // equals the destination and the distance is 0, which is in range for any signDistance
            // of 0 or more.
            if (StringUtil.isEmpty(workBean.getLatitude()) || StringUtil.isEmpty(workBean.getLongitude())) {
                workBean.setLatitude(mapLocation.getLatitude() + "");
                workBean.setLongitude(mapLocation.getLongitude() + "");
            }
            latLon.add(new LatLonPoint(Double.valueOf(workBean.getLatitude()),
                    Double.valueOf(workBean.getLongitude())));
        }
        query.setOrigins(latLon);
        query.setDestination(new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude()));
        // Selects the straight-line distance measurement rather than a driving route.
        query.setType(DistanceSearch.TYPE_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * Any origin within signDistance (inclusive) marks the check-in as on duty. For example, with
     * signDistance 500, distances of 620 and 480 give isDuty 1, and 620 alone gives 0. The report
     * is sent in both cases; being out of range only changes the flag.
     */
    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
        // A null result or a null list stops the submission with a toast, and nothing is posted.
        if (distanceResult == null || distanceResult.getDistanceResults() == null) {
            GlobalKt.showToast("距离计算失败，请稍后重试");
            return;
        }
        List<DistanceItem> items = distanceResult.getDistanceResults();
        int isDuty = 0;
        for (DistanceItem item : items) {
            //在打卡距离范围内
            if (item.getDistance() <= signDistance) {
                isDuty = 1;
            }
        }
        epidemicReport(isDuty);
    }

    /**
     * Fetches the allowed check-in radius from the server's dictionary list for
     * RESUMPTION_WORK_SCOPE and stores it in signDistance.
     */
    private void loadedDistance() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("dictType", "RESUMPTION_WORK_SCOPE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getListBydictType();
                http.paramsJson = jsonObj;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String json) {
                        Gson gson = new Gson();
                        try {
                            JsonArray rows = gson.fromJson(json, JsonObject.class).getAsJsonArray("data");
                            // Only the first row's dictValue is read, as an integer. A missing
                            // row, a missing key or a non-numeric value throws, and the catch
                            // below reports the error and sets 500.
                            signDistance = rows.get(0).getAsJsonObject().get("dictValue").getAsInt();
                        } catch (Exception e) {
                            MyMobclickAgent.reportError(DailyAttendanceCardActivity.this, e);
                            signDistance = 500;
                        }
                        return null;
                    }
                });
                // On request failure only a toast is shown, so signDistance keeps its initial 0.
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        GlobalKt.showToast(msg);
                        return null;
                    }
                });

                return null;
            }
        });
    }

    /**
     * Validates the form in a fixed order and returns false at the first problem after showing a
     * toast. Values are copied into workBean as each check passes, so a failed check leaves
     * workBean partly updated. Returning true means workBean holds every field epidemicReport
     * sends.
     */
    private boolean checkData() {
        // A null setup means loadSetupInfo never succeeded; the screen is closed instead of
        // letting the user fill in a form that cannot be timed.
        if (mInfoBean == null) {
            GlobalKt.showToast("页面错误，请重试！");
            finish();
            return false;
        }
        // The journey list is replaced on every call so that repeated submit taps do not
        // accumulate duplicate entries.
        workBean.setJourneyEntityList(new ArrayList<JourneyEntity>());
        if (!rbWorkType1.isChecked()
                && !rbWorkType2.isChecked()) {
            GlobalKt.showToast("请选择打卡类型");
            return false;
        } else {
            workBean.setType(rbWorkType1.isChecked() ? 1 : 2);
        }
        // The current "HH:mm" time with the colon removed becomes a comparable integer, for
        // example "09:15" becomes 915. The window bounds are converted the same way, so a "08:00"
        // to "09:30" window is 800 to 930 and includes 915.
        int day = Integer.valueOf(DateUtils.date2Str(new Date(), "HH:mm").replace(":", ""));
        String onStartStr = "";
        String onEndStr = "";
        String offStartStr = "";
        String offEndStr = "";
        // 0 means outside every window and blocks submission; the chosen check-in type picks the
        // work or home windows from mInfoBean.
        int timeInterval = 0;  // 打卡时间范围(1上半时间，2下半时间)
        //1.2上下班时间段
        if (workBean.getType() == 1) {
            onStartStr = mInfoBean.getWorkFirstStart();
            onEndStr = mInfoBean.getWorkFirstEnd();
            // The second window applies only when its status equals 1; otherwise offStartStr and
            // offEndStr stay empty and are skipped below.
            if (mInfoBean.getWorkStatus() == 1) {
                offStartStr = mInfoBean.getWorkSecondStart();
                offEndStr = mInfoBean.getWorkSecondEnd();
            }
        } else {
            onStartStr = mInfoBean.getHomeFirstStart();
            onEndStr = mInfoBean.getHomeFirstEnd();
            if (mInfoBean.getHomeStatus() == 1) {
                offStartStr = mInfoBean.getHomeSecondStart();
                offEndStr = mInfoBean.getHomeSecondEnd();
            }
        }
        int start = 0;
        int end = 0;
        if (!StringUtil.isEmpty(onStartStr) && !StringUtil.isEmpty(onEndStr)) {
            start = Integer.valueOf(onStartStr.replace(":", ""));
            end = Integer.valueOf(onEndStr.replace(":", ""));
            if (start <= day && day <= end) timeInterval = 1;
        }
        // The second window is tested after the first, so if both windows include the current
        // time, timeInterval ends up as 2.
        if (!StringUtil.isEmpty(offStartStr) && !StringUtil.isEmpty(offEndStr)) {
            start = Integer.valueOf(offStartStr.replace(":", ""));
            end = Integer.valueOf(offEndStr.replace(":", ""));
            if (start <= day && day <= end) timeInterval = 2;
        }

        if (timeInterval == 0) {
            GlobalKt.showToast("不在打卡时间范围内！请稍后重试");
            return false;
        } else {
            workBean.setTimeInterval(timeInterval);
        }
        if (StringUtil.isEmpty(edtUserName.getText().toString())) {
            GlobalKt.showToast("请输入姓名");
            return false;
        } else {
            workBean.setReportName(edtUserName.getText().toString());
        }
        if (StringUtil.isEmpty(edtUserPhone.getText().toString())) {
            GlobalKt.showToast("请输入联系方式");
            return false;
        } else {
            // Beyond being non-empty, the phone must pass the mobile-number format check.
            if (!DataUtil.INSTANCE.isMobileNo(edtUserPhone.getText().toString())) {
                GlobalKt.showToast("请输入正确联系方式");
                return false;
            }
            workBean.setReportTel(edtUserPhone.getText().toString());
        }
        if (StringUtil.isEmpty(edtUserCompany.getText().toString())) {
            GlobalKt.showToast("请输入单位或部门");
            return false;
        } else {
            workBean.setReportDept(edtUserCompany.getText().toString());
        }
        if (StringUtil.isEmpty(edtCurrentAddress.getText().toString())) {
            GlobalKt.showToast("请刷新位置信息");
            return false;
        } else {
            workBean.setCurrentAddress(edtCurrentAddress.getText().toString());
        }
        //工作and学习状态
        if (!rbWorkingState1.isChecked() && !rbWorkingState2.isChecked() && !rbWorkingState3.isChecked()) {
            GlobalKt.showToast("请选择工作状态");
            return false;
        } else {
            // The three working-state buttons map to 1, 2 and 3. Only state 1 clears the return
            // date; states 2 and 3 require backDate to be set.
            workBean.setWorkingState(rbWorkingState1.isChecked() ? 1 : (rbWorkingState2.isChecked() ? 2 : 3));
            if (workBean.getWorkingState() != 1) {
                if (StringUtil.isEmpty(backDate)) {
                    GlobalKt.showToast("请选择预计到岗日期");
                    return false;
                } else {
                    workBean.setWorkingDate(backDate);
                }
            } else {
                workBean.setWorkingDate("");
            }
        }
        if (!rbGrjkzkwd1.isChecked() && !rbGrjkzkwd2.isChecked()) {
            GlobalKt.showToast("请选择个人健康状况体温");
            return false;
        } else {
            // Choosing rbGrjkzkwd2 records 0, while choosing rbGrjkzkwd1 requires a non-empty
            // temperature text and records 1 together with the text.
            if (rbGrjkzkwd2.isChecked()) {
                workBean.setIsTemperature(0);
            } else {
                if (StringUtil.isEmpty(edtGrjkzkshd.getText().toString())) {
                    GlobalKt.showToast("请输入个人健康状况体温");
                    return false;
                } else {
                    workBean.setIsTemperature(1);
                    workBean.setTemperature(edtGrjkzkshd.getText().toString());
                }
            }
        }
        if (!rbisCough1.isChecked() && !rbisCough2.isChecked()) {
            GlobalKt.showToast("请选择个人健康状况是否咳嗽");
            return false;
        } else {
            if (rbisCough2.isChecked()) {
                workBean.setIsCough(0);
            } else {
                workBean.setIsCough(1);
            }
        }
        if (!rb_grjkzk_1.isChecked() && !rb_grjkzk_2.isChecked()) {
            GlobalKt.showToast("请选择个人健康状况其他症状");
            return false;
        } else {
            // Choosing "_2" records no symptoms; choosing "_1" requires the description text.
            if (rb_grjkzk_2.isChecked()) {
                workBean.setIsSymptom(0);
            } else {
                if (StringUtil.isEmpty(edtGrjkzk.getText().toString())) {
                    GlobalKt.showToast("请输入个人健康状况其他症状描述");
                    return false;
                } else {
                    workBean.setIsSymptom(1);
                    workBean.setSymptomInfo(edtGrjkzk.getText().toString());
                }
            }
        }
        if (StringUtil.isEmpty(edtliveCity.getText().toString())) {
            GlobalKt.showToast("请输入旅居过的城市");
            return false;
        } else {
            workBean.setLiveCity(edtliveCity.getText().toString());
        }
        if (!rb_sfjzjd_1.isChecked() && !rb_sfjzjd_2.isChecked()) {
            GlobalKt.showToast("请选择是否住过酒店");
            return false;
        } else {
            // A "no" answer also blanks the hotel name, so a name restored from the previous
            // report is not sent.
            if (rb_sfjzjd_2.isChecked()) {
                workBean.setIsStayedHotel(0);
                workBean.setStayedHotel("");
            } else {
                if (StringUtil.isEmpty(edtJdmc.getText().toString())) {
                    GlobalKt.showToast("请输入酒店名称");
                    return false;
                } else {
                    workBean.setIsStayedHotel(1);
                    workBean.setStayedHotel(edtJdmc.getText().toString());
                }
            }
        }
        // Each transport group follows the same rule: "_2" records 0, and "_1" records 1 plus a
        // journey entry with the first date and number. A second entry is added when the section
        // is expanded. The number field is not checked for content, so an empty string can be
        // sent.
        if (!rb_fj_1.isChecked() && !rb_fj_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐去程飞机");
            return false;
        } else {
            if (rb_fj_2.isChecked()) {
                workBean.setIsLeaveAirplane(0);
            } else {
                workBean.setIsLeaveAirplane(1);
                // The type codes written here (1 for fj, 2 for hc, 3 for dt, 4 for gj, 5 for qt)
                // are the ones loadLayout reads back.
                JourneyEntity entity = new JourneyEntity();
                entity.setJourneyDate(airplaneDate);
                entity.setJourneyTransport(edtHbh.getText().toString());
                entity.setType(1);
                workBean.getJourneyEntityList().add(entity);
                if (StringUtil.equals(tv_fj_vg.getText().toString(),"收起")) {
                    JourneyEntity entity2 = new JourneyEntity();
                    entity2.setJourneyDate(airplaneDate2);
                    entity2.setJourneyTransport(edtHbh2.getText().toString());
                    entity2.setType(1);
                    workBean.getJourneyEntityList().add(entity2);
                }
            }
        }
        if (!rb_hc_1.isChecked() && !rb_hc_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐返程飞机");
            return false;
        } else {
            if (rb_hc_2.isChecked()) {
                workBean.setIsBackAirplane(0);
            } else {
                workBean.setIsBackAirplane(1);
                JourneyEntity entity = new JourneyEntity();
                entity.setJourneyDate(trainDate);
                entity.setJourneyTransport(edttrainNum.getText().toString());
                entity.setType(2);
                workBean.getJourneyEntityList().add(entity);
                if (StringUtil.equals(tv_hc_vg.getText().toString(),"收起")) {
                    JourneyEntity entity2 = new JourneyEntity();
                    entity2.setJourneyDate(trainDate2);
                    entity2.setJourneyTransport(edttrainNum2.getText().toString());
                    entity2.setType(2);
                    workBean.getJourneyEntityList().add(entity2);
                }
            }
        }
        if (!rb_dt_1.isChecked() && !rb_dt_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐去程火车");
            return false;
        } else {
            if (rb_dt_2.isChecked()) {
                workBean.setIsLeaveTrain(0);
            } else {
                workBean.setIsLeaveTrain(1);
                JourneyEntity entity = new JourneyEntity();
                entity.setJourneyDate(subwayDate);
                entity.setJourneyTransport(edtSubwayNum.getText().toString());
                entity.setType(3);
                workBean.getJourneyEntityList().add(entity);
                if (StringUtil.equals(tv_dt_vg.getText().toString(),"收起")) {
                    JourneyEntity entity2 = new JourneyEntity();
                    entity2.setJourneyDate(subwayDate2);
                    entity2.setJourneyTransport(edtSubwayNum2.getText().toString());
                    entity2.setType(3);
                    workBean.getJourneyEntityList().add(entity2);
                }
            }
        }
        if (!rb_gj_1.isChecked() && !rb_gj_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐返程火车");
            return false;
        } else {
            if (rb_gj_2.isChecked()) {
                workBean.setIsBackTrain(0);
            } else {
                workBean.setIsBackTrain(1);
                JourneyEntity entity = new JourneyEntity();
                entity.setJourneyDate(busDate);
                entity.setJourneyTransport(edtBusNum.getText().toString());
                entity.setType(4);
                workBean.getJourneyEntityList().add(entity);
                if (StringUtil.equals(tv_gj_vg.getText().toString(),"收起")) {
                    JourneyEntity entity2 = new JourneyEntity();
                    entity2.setJourneyDate(busDate2);
                    entity2.setJourneyTransport(edtBusNum2.getText().toString());
                    entity2.setType(4);
                    workBean.getJourneyEntityList().add(entity2);
                }
            }
        }
        // The "other" group has no second row, so it contributes at most one entry.
        if (!rb_qt_1.isChecked() && !rb_qt_2.isChecked()) {
            GlobalKt.showToast("请选择是否其他行程方式出行");
            return false;
        } else {
            if (rb_qt_2.isChecked()) {
                workBean.setIsOthers(0);
            } else {
                workBean.setIsOthers(1);
                JourneyEntity entity = new JourneyEntity();
                entity.setJourneyDate(OthersDate);
                entity.setJourneyTransport(edtOthersNum.getText().toString());
                entity.setType(5);
                workBean.getJourneyEntityList().add(entity);
            }
        }
        // A blank remark is sent as an empty string rather than left at its previous value.
        if (StringUtil.isEmpty(edtRemark.getText().toString())) {
            workBean.setRemark("");
        } else {
            workBean.setRemark(edtRemark.getText().toString());
        }

        return true;
    }

    /**
     * Serializes workBean plus the live coordinates and the isDuty flag into the save request. The
     * latitude and longitude come from mapLocation, not from workBean, so the stored coordinates
     * affect only the distance check. On success it shows the confirmation dialog, whose callback
     * opens the share dialog.
     */
    private void epidemicReport(int isDuty) {
        showLoad();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", workBean.getType());
            jsonObj.put("orgId", relationId);
            // org.json drops a key whose value is null, so posterUrl is left out of the body when
            // the poster request produced nothing.
            jsonObj.put("posterUrl", posterUrl);
            jsonObj.put("reportName", workBean.getReportName());
            jsonObj.put("reportTel", workBean.getReportTel());
            jsonObj.put("reportDept", workBean.getReportDept());
            jsonObj.put("currentAddress", workBean.getCurrentAddress());
            jsonObj.put("latitude", mapLocation.getLatitude());
            jsonObj.put("longitude", mapLocation.getLongitude());
            jsonObj.put("symptomInfo", workBean.getSymptomInfo());
            jsonObj.put("isTemperature", workBean.getIsTemperature());
            jsonObj.put("temperature", workBean.getTemperature());
            jsonObj.put("isCough", workBean.getIsCough());
            jsonObj.put("isSymptom", workBean.getIsSymptom());
            jsonObj.put("liveCity", workBean.getLiveCity());
            jsonObj.put("isStayedHotel", workBean.getIsStayedHotel());
            jsonObj.put("stayedDate", workBean.getStayedDate());
            jsonObj.put("stayedHotel", workBean.getStayedHotel());
            jsonObj.put("workingState", workBean.getWorkingState());
            jsonObj.put("workingDate", workBean.getWorkingDate());
            jsonObj.put("remark", workBean.getRemark());
            jsonObj.put("isLeaveAirplane", workBean.getIsLeaveAirplane());
            jsonObj.put("isBackAirplane", workBean.getIsBackAirplane());
            jsonObj.put("isLeaveTrain", workBean.getIsLeaveTrain());
            jsonObj.put("isBackTrain", workBean.getIsBackTrain());
            jsonObj.put("isOthers", workBean.getIsOthers());
            // Journey entries are sent in the order checkData added them: fj, hc, dt, gj and then
            // qt, each with its optional second entry right after the first.
            JSONArray itemsArray = new JSONArray();
            for (JourneyEntity entity : workBean.getJourneyEntityList()) {
                JSONObject rObj = new JSONObject();
                rObj.put("type", entity.getType());
                rObj.put("journeyDate", entity.getJourneyDate());
                rObj.put("journeyTransport", entity.getJourneyTransport());
                itemsArray.put(rObj);
            }
            jsonObj.put("journeyEntityList", itemsArray);
            jsonObj.put("timeInterval", workBean.getTimeInterval());
            jsonObj.put("isDuty", isDuty);
            jsonObj.put("sourceType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            closeLoad();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getResumptionWorkSave();
                http.paramsJson = jsonObj;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String json) {
                        closeLoad();
                        // After a successful save a confirmation fragment is shown, and its
                        // callback opens the share dialog with isOrg 0, which selects the generic
                        // title.
                        ReportEpidemicDialogFragment sinUpDialogFragment = ReportEpidemicDialogFragment.newInstance();
                        sinUpDialogFragment.setSinUpCallBack(new ReportEpidemicDialogFragment.OnSinUpCallBack() {
                            @Override
                            public void onSinUpCallBack() {
                                showShareDialog(0);
                            }
                        });
                        sinUpDialogFragment.show(getFragmentManager(), "sinUpDialogFragment");
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        // On failure the loading indicator is closed and the server message is
                        // shown; the form stays open for another attempt.
                        closeLoad();
                        GlobalKt.showToast(msg);
                        return null;
                    }
                });

                return null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen re-runs the check, so the dialog reappears while
        // location is still off.
        if (requestCode == requestSetLocation) {
            showDialogOpenGps();
        }
    }

    /**
     * Shows nothing when location is already enabled. Otherwise it offers to open the system
     * settings; choosing cancel closes the screen because check-in cannot proceed without a fix.
     */
    private void showDialogOpenGps() {
        if (isLocationEnabled()) return;
        CustomDialog dialogGps = new CustomDialog(this);
        dialogGps.setMessage("请开启定位服务");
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
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestSetLocation);
            }
        });
        dialogGps.show();
    }

    /**
     * On KitKat and later the LOCATION_MODE setting is read, and a missing setting is treated as
     * off. Earlier versions count location as enabled when the allowed-providers string is
     * non-empty.
     */
    private boolean isLocationEnabled() {
        int locationMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = Settings.Secure.LOCATION_MODE_OFF;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Any previous client is stopped first, so at most one client delivers updates. It then
     * creates a client requesting high-accuracy fixes every 10 seconds with address details, which
     * the address text needs.
     */
    private void startLocation() {
        stopLocation();
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Every non-null callback replaces mapLocation. Only a fix with positive latitude
                // stops updates, fills the address field and, the first time only, starts loading
                // setup data.
                if (null != location) {
                    mapLocation = location;
                    if (mapLocation.getLatitude() > 0) {
                        stopLocation();
                        currentAddress = String.format(Locale.CHINA, "%s %s %s %s %s",
                                mapLocation.getProvince(), mapLocation.getCity(), mapLocation.getDistrict(), mapLocation.getStreet(),
                                mapLocation.getPoiName());
                        edtCurrentAddress.setText(currentAddress);
                        //加载填报页面数据
                        if (isLoadLayout) {
                            // The flag is cleared before loading so that later fixes, including
                            // those from the refresh button, never reload setup or overwrite the
                            // form.
                            isLoadLayout = false;
                            loadSetupInfo();
                        }
                    }
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000 * 10);
        option.setNeedAddress(true);
        // Mock locations are refused and cached fixes are not reused, so each check-in needs a
        // fresh real fix.
        option.setMockEnable(false);
        option.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    /**
     * Stops updates and releases the client; the field keeps its reference, and startLocation
     * replaces it on the next call.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Requests the first page of up to 20 pictures of type 26 and uses the first row as the poster
     * shown on screen and sent with the report.
     */
    private void loadPosterUrl() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("pageSize", 20);
            jsonObj.put("pageNumber", 1);
            jsonObj.put("type", 26);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getPictureTopList();
                http.paramsJson = jsonObj;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String json) {
                        Gson gson = new Gson();
                        JsonObject data = gson.fromJson(json, JsonObject.class).getAsJsonObject("data");
                        JsonArray rows = data.getAsJsonArray("rows");
                        String jsonStr = rows.toString();
                        List<SelectPicBean> beans = gson.fromJson(jsonStr, new TypeToken<List<SelectPicBean>>() {
                        }.getType());
                        // An empty row list leaves both the image and posterUrl untouched.
                        if (beans.size() > 0) {
                            GlobalKt.showImgDefault(beans.get(0).getUrl(), ivPosterUrl);
                            posterUrl = beans.get(0).getUrl();
                        }
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        GlobalKt.showToast(msg);
                        return null;
                    }
                });

                return null;
            }
        });

    }

    /**
     * Loads the org's check-in setup: site points go into mAdsList and the whole data object into
     * mInfoBean, then the previous report is requested. Failure is treated as "setup not saved
     * yet".
     */
    private void loadSetupInfo() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("orgId", relationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                showLoad();
                http.url = Url.INSTANCE.getRtWorkSetInfo();
                http.paramsJson = jsonObj;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String json) {
                        closeLoad();
                        Gson gson = new Gson();
                        //范围
                        String arrayValue = gson.fromJson(json, JsonObject.class).getAsJsonObject("data").getAsJsonArray("rwSetupDetail").toString();
                        // addAll appends rather than replaces, so mAdsList reflects every
                        // successful call; isLoadLayout keeps this call to once per screen.
                        mAdsList.addAll(gson.fromJson(arrayValue, new TypeToken<List<OrgAdsListBean>>() {
                        }.getType()));

                        String data = gson.fromJson(json, JsonObject.class).getAsJsonObject("data").toString();
                        if (!StringUtil.isEmpty(data)) {
                            mInfoBean = gson.fromJson(data, OrgRtWorkAdsDetailBean.class);
                        }
                        // Chained here so that the previous report is applied only after the setup
                        // it is checked against is known.
                        loadEpidemicDetail(); //上一次日常填报详情
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        closeLoad();
                        // The failure dialog always offers "返回", which closes the screen; only
                        // type 1 also gets a button to open setup.
                        CustomDialog dialogGps = new CustomDialog(DailyAttendanceCardActivity.this, false, false);
                        dialogGps.setMessage("请先设置并保存，才可复工打卡");
                        dialogGps.setNoOnclickListener("返回", new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialogGps.dismiss();
                                finish();
                            }
                        });
                        if (type == 1) {
                            dialogGps.setYesOnclickListener("设置", new CustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    dialogGps.dismiss();
                                    ActivityUtil.toOrgSetRtWorkActivity(DailyAttendanceCardActivity.this, relationId, orgName, orgUrl);
                                    finish();
                                }
                            });
                        }
                        dialogGps.show();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Fetches the user's previous report for this org using map parameters instead of a JSON body.
     * It fills the form from that report, or falls back to the org profile when there is none.
     */
    private void loadEpidemicDetail() {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getResumptionWorkDetail();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("orgId", relationId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String json) {
                        // The raw response is searched for the text "data" anywhere. Without it,
                        // or if the data object cannot be read, the org profile is loaded instead;
                        // otherwise the report replaces workBean and loadLayout fills the form.
                        closeLoad();
                        //更新上一次填报信息
                        if (!json.contains("data")) {
                            loadEpidemicRelation(); //加载组织数据
                            return null;
                        } else {
                            Gson gson = new Gson();
                            try {
                                JSONObject jObject = new JSONObject(json).getJSONObject("data");
                                workBean = gson.fromJson(jObject.toString(), ResumptionWorkBean.class);
                                loadLayout();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadEpidemicRelation(); //加载组织数据
                            }
                        }

                        return null;
                    }
                });
                // A failed request shows the message and closes the screen.
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        closeLoad();
                        GlobalKt.showToast(msg);
                        finish();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Fallback when there is no previous report: it loads the org's name and logo and pre-fills
     * name and phone from the stored user profile.
     */
    private void loadEpidemicRelation() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("relationId", relationId);
            jsonObj.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                showLoad();
                http.url = Url.INSTANCE.getEpidemicRelation();
                http.paramsJson = jsonObj;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String json) {
                        closeLoad();
                        Gson gson = new Gson();
                        JsonObject data = gson.fromJson(json, JsonObject.class).getAsJsonObject("data");
                        // Both fields are read with getAsString, which throws if the response
                        // lacks them or holds a JSON null.
                        orgName = data.get("relationName").getAsString();
                        orgUrl = data.get("relationUrl").getAsString();
                        GlobalKt.showImg(orgUrl, ivImage);
                        tvName.setText(orgName);
                        UserInfoBean user = GlobalKt.getUserInfoBean();
                        edtUserName.setText(user.getRealName());
                        edtUserPhone.setText(user.getTelphone());

                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        closeLoad();
                        GlobalKt.showToast(msg);
                        return null;
                    }
                });

                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client so that no callbacks reach the destroyed views.
        stopLocation();
    }

    /**
     * Builds the share dialog with four channels that share the same link and title rules. isOrg 0
     * selects the generic title and anything else selects the org invitation text, and the value
     * is also passed in the link.
     */
    private void showShareDialog(int isOrg) {
        SharePublishDialog dialog = new SharePublishDialog(this);
        //应用内好友分享
        dialog.setOnShareYqlwCallBack(() -> {
            // The in-app share captures llShareHead as an image file and hands its path to the
            // friend list screen.
            File file = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareHead));
            String filePath = file.getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(this, 12, relationId, orgName, "", relationId, filePath);
        });
        //朋友圈分享
        dialog.setOnShareCircleCallBack(() -> {
            // The link appends the org id, a fixed type=1, the user id and isOrg. For example,
            // relationId "abc", uid "u1" and isOrg 0 produce
            // "?relationId=abc&type=1&uid=u1&isOrg=0" after the base URL.
            String shareUrl = Url.INSTANCE.getCheckSelf() + "?relationId=" + relationId + "&type=1&uid=" + GlobalKt.getUserId() + "&isOrg=" + isOrg;
            String title = getShareContent(isOrg, orgName + "邀请你用同行圈进行复工打卡");
            String description = "更多精彩内容，尽在同行圈";
            GlobalKt.shareWebPage(this, llShareHead, shareUrl, title, description);
        });
        //企业微信
        dialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                // The remaining channels use the same link; the title doubles as the description.
                String title = getShareContent(isOrg, orgName + "邀请你用同行圈进行复工打卡");
                String shareUrl = Url.INSTANCE.getCheckSelf() + "?relationId=" + relationId + "&type=1&uid=" + GlobalKt.getUserId() + "&isOrg=" + isOrg;
                GlobalKt.shareWWMediaLink(DailyAttendanceCardActivity.this, llShareHead, shareUrl, title, title);
            }
        });
        //钉钉消息、钉钉工作台
        dialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String title = getShareContent(isOrg, orgName + "邀请你用同行圈进行复工打卡");
                String shareUrl = Url.INSTANCE.getCheckSelf() + "?relationId=" + relationId + "&type=1&uid=" + GlobalKt.getUserId() + "&isOrg=" + isOrg;
                GlobalKt.shareWebPageDD(DailyAttendanceCardActivity.this, llShareHead, shareUrl, title, title);
            }
        });
        dialog.show();
    }

    //微信小程序
    private void shareWxMiniProgram(View view, int isOrg) {
        // Sends a mini-program card for the org's home page to a chat session; it stops with a
        // toast when the messaging app is not installed.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = GlobalKt.getOrgMiniprogramType();            // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = GlobalKt.getOrgUserName();                                    // 小程序原始id
        // The page path carries the org id as its id query parameter.
        miniProgramObj.path = String.format(Locale.CHINA, "/pages/orgHome/orgHome?id=%s", relationId);          // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title follows the same isOrg rule as the share dialog, and the thumbnail is a
        // screenshot of the given view.
        msg.title = getShareContent(isOrg, String.format(Locale.CHINA, "%s邀请你用同行圈进行复工打卡", orgName));      // 小程序消息title
        msg.thumbData = bmpToByteArray(AppCommonUtil.initScreenshot(view), true);      // 小程序消息封面图片，小于128k
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
        api.sendReq(req);
    }

    /**
     * Returns a fixed generic invitation when isOrg is 0 and the supplied content otherwise. For
     * example, isOrg 1 with orgName "X" returns "X邀请你用同行圈进行复工打卡".
     */
    @NotNull
    private String getShareContent(int isOrg, String content) {
        String title;
        if (isOrg == 0) {
            title = "我正在用同行圈「复工打卡」，今天你打卡了吗？";
        } else {
            title = content;
        }
        return title;
    }

    /**
     * Empty override; pointer-capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
