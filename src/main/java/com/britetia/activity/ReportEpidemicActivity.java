/*
 * Collects a daily health and travel check-in form, fills it in from the server and the device
 * location, validates it, posts it, and then offers to share an invitation. onCreate wires the
 * views, asks the user to turn on location if it is off, fetches a poster picture and starts the
 * location client. The first fix with a positive latitude fills the address and triggers one
 * detail load. That load either restores a saved report through loadLayout or falls back to
 * loadEpidemicRelation for the header and contact data. On submit, checkData copies the answers
 * into the shared epidemicBean and stops at the first missing one, and only a full pass lets
 * epidemicReport send a map built from that bean.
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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.bean.EpidemicBean;
import com.britetia.bean.SelectPicBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.dialogfragment.ReportEpidemicDialogFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DataUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SelectyyyymmddDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the form. It is its own click listener, so onClick dispatches on the view id
 * for the back, submit, share and refresh-address views and for the six date labels.
 */
public class ReportEpidemicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Submit button. A click runs checkData and calls epidemicReport only when checkData returns
     * true.
     */
    private LinearLayout llSubmit;
    /**
     * Shared form model. loadEpidemicDetail may replace it with the server copy, loadLayout reads
     * it back into the views, checkData writes the user's answers into it, and epidemicReport
     * reads them out for the request. It is created empty in onCreate, so checkData always has an
     * instance to fill.
     */
    private EpidemicBean epidemicBean;
    /**
     * Detail panels driven by OnCheckedChangeListener: each ll_ panel is visible only while the _1
     * button of the matching rg_ group is checked. llBottomUser is made visible in initView only
     * when type is not 1.
     */
    private LinearLayout llShare, ll_qt, ll_gj, ll_dt, ll_hc, ll_fj, llBottomUser;
    /**
     * Clickable date labels. Each one opens a picker, and the result lands both in the label (date
     * part only) and in the matching String field below.
     */
    private TextView tvBackDate, tvAirplaneDate, tvTrainDate, tvSubwayDate, tvBusDate, tvOthersDate, tvThisTime;
    /**
     * The three tv14M labels all receive the same 14-day window text in initView. tvName's text is
     * also used as the title prefix in every share.
     */
    private TextView tv14M1, tv14M2, tv14M3, tvName, tvBottomName, tvpersonal1, tvpersonal2;
    /**
     * Text inputs read by checkData. edtGrjkzkshd and edtGtjzcyzktwssd are the two temperature
     * inputs whose focusability is switched by CheckedChangeListener.
     */
    private EditText edtUserName, edtUserPhone, edtUserCompany, edtliveCity, edtfamilyNumber, edt_gtjzqt,
            edtGrjkzk, edtGrjkzkshd, edtJdmc, edtGtjzcyzktwssd, edtHbh, edttrainNum, edtSubwayNum, edtBusNum, edtOthersNum, edtCurrentAddress;
    /**
     * Kept in the full "yyyy-MM-dd HH:mm:ss" form and sent as backDate. Because it starts
     * non-empty, the return-date check in checkData passes even if the user never opens the
     * picker.
     */
    private String backDate = "2020-01-23 00:00:00";//返回日期
    /**
     * Travel dates stay null until a picker or loadLayout sets them. checkData requires one to be
     * non-empty only when that travel mode's _1 radio is checked.
     */
    private String airplaneDate, busDate, OthersDate, trainDate, subwayDate;
    private ImageView ivPosterUrl, ivBottomImage, ivImage, ivShareHead;//生活照和分享头像
    private LinearLayout llShareHead, llJdmc;
    /**
     * Yes/no pairs. In checkData, the second button of a pair sends 0, the other button sends 1,
     * and a pair with neither button checked fails validation with a toast.
     */
    private RadioButton rbGrjkzkwd1, rbGrjkzkwd2, rb_grjkzk_1, rb_grjkzk_2, rbisCough1, rbisCough2, rb_gtjzqt_1, rb_gtjzqt_2,
            rbfamilyIsCough1, rbfamilyIsCough2, rbfamilyRelation1, rbfamilyRelation2, rbGtjzcyzktwssd, rbGtjzcyzktwzc,
            rb_fj_1, rb_fj_2, rb_hc_1, rb_hc_2, rb_dt_1, rb_dt_2, rb_gj_1, rb_gj_2, rb_qt_1, rb_qt_2,
            rbQuarantine1, rbQuarantine2, rb_sfjzjd_1, rb_sfjzjd_2;
    private TextView tvRefreshAddress;//刷新地址
    /**
     * Id taken from the launching Intent; it is null if the extra is missing. It is sent with the
     * detail, relation and report requests and appended to every share URL.
     */
    private String relationId;
    /**
     * URL of the first picture returned by loadPosterUrl. It stays null if the list is empty or
     * the request fails, and it is posted as-is by epidemicReport.
     */
    private String posterUrl;
    /**
     * Form mode from the Intent, 0 when the extra is absent. Value 1 hides tvpersonal1 and
     * tvpersonal2, and in the in-app share it selects dynamicType 12 with relationId as the
     * dynamicId.
     */
    private int type;

    /**
     * Captured once when the activity is created. It drives the "today" label and the starting
     * position of every date picker, so the pickers open on the creation day even after midnight
     * has passed.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Groups whose selection toggles a detail panel. All of them share the single
     * OnCheckedChangeListener, which switches on the group id.
     */
    private RadioGroup rg_grjkzk, rg_gtjzqt, rg_sfjzjd, rg_qt, rg_gj, rg_dt, rg_hc, rg_fj;
    /**
     * Current location client. startLocation stops the previous one before creating a new one, and
     * onDestroy stops it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Stays true until the first fix with a positive latitude. That fix, and only that one, calls
     * loadEpidemicDetail, so later address refreshes do not reload the form.
     */
    private boolean isLoadLayout = true;
    /**
     * Latest non-null location from the listener. loadLayout reads its city, and the field is
     * always set by then, because loadLayout runs only after the listener has stored a fix and
     * started the detail load.
     */
    private AMapLocation mapLocation;
    /**
     * Filled by the first positive-latitude fix. checkData copies Latitude and Longitude into
     * epidemicBean, and both are still null if no such fix has arrived yet.
     */
    private String Latitude, Longitude, currentAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_report_epidemic);
        //传递过来的relationId
        relationId = getIntent().getStringExtra("relationId");
        // A missing extra gives 0, which initView treats the same as any value other than 1.
        type = getIntent().getIntExtra("type", 0);
        epidemicBean = new EpidemicBean();
        // initView needs the layout set above, because it looks views up by id. Every later
        // callback writes into those view fields, so the four calls below must come after it. Only
        // the location callback leads on to loadEpidemicDetail, so saved answers appear after the
        // first fix.
        initView();
        showDialogOpenGps();
        loadPosterUrl();
        startLocation();
    }

    /**
     * Looks up the views, registers the click, group and pair listeners, fills the date labels and
     * applies the visibility that depends on type. It must run before any listener or network
     * callback touches a view field.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("平安打卡"); //顶部标题
        llSubmit = findViewById(R.id.llSubmit);
        //-----------------分享---------
        llShare = findViewById(R.id.llShare);
        ll_qt = findViewById(R.id.ll_qt);
        ll_gj = findViewById(R.id.ll_gj);
        ll_dt = findViewById(R.id.ll_dt);
        ll_hc = findViewById(R.id.ll_hc);
        ll_fj = findViewById(R.id.ll_fj);
        llBottomUser = findViewById(R.id.llBottomUser);
        ivPosterUrl = findViewById(R.id.ivPosterUrl);
        ivImage = findViewById(R.id.ivImage);
        ivShareHead = findViewById(R.id.ivShareHead);
        llShareHead = findViewById(R.id.llShareHead);
        ivBottomImage = findViewById(R.id.ivBottomImage);
        tvBottomName = findViewById(R.id.tvBottomName);
        tvBackDate = findViewById(R.id.tvBackDate);
        tvpersonal1 = findViewById(R.id.tvpersonal1);
        tvpersonal2 = findViewById(R.id.tvpersonal2);
        tvAirplaneDate = findViewById(R.id.tvAirplaneDate);
        tvTrainDate = findViewById(R.id.tvTrainDate);
        tvSubwayDate = findViewById(R.id.tvSubwayDate);
        tvOthersDate = findViewById(R.id.tvOthersDate);
        tvBusDate = findViewById(R.id.tvBusDate);
        tvThisTime = findViewById(R.id.tvThisTime);
        tv14M1 = findViewById(R.id.tv14m1);
        tv14M2 = findViewById(R.id.tv14m2);
        tv14M3 = findViewById(R.id.tv14m3);
        tvName = findViewById(R.id.tvName);
        tvRefreshAddress = findViewById(R.id.tvRefreshAddress);
        edtJdmc = findViewById(R.id.edtJdmc);//酒店模块名称
        llJdmc = findViewById(R.id.llJdmc);//酒店模块名称
        edtHbh = findViewById(R.id.edtHbh);
        edttrainNum = findViewById(R.id.edttrainNum);
        edtSubwayNum = findViewById(R.id.edtSubwayNum);
        edtBusNum = findViewById(R.id.edtBusNum);
        edtOthersNum = findViewById(R.id.edtOthersNum);
        edt_gtjzqt = findViewById(R.id.edt_gtjzqt);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserPhone = findViewById(R.id.edtUserPhone);
        edtUserCompany = findViewById(R.id.edtUserCompany);
        edtliveCity = findViewById(R.id.edtliveCity);
        edtGrjkzk = findViewById(R.id.edtGrjkzk);
        edtGrjkzkshd = findViewById(R.id.edtGrjkzkshd);//个人健康状况体温
        edtfamilyNumber = findViewById(R.id.edtfamilyNumber);
        edtCurrentAddress = findViewById(R.id.edtCurrentAddress);
        edtGtjzcyzktwssd = findViewById(R.id.edtGtjzcyzktwssd);
        rbGtjzcyzktwssd = findViewById(R.id.rbGtjzcyzktwssd);
        rbGtjzcyzktwzc = findViewById(R.id.rbGtjzcyzktwzc);
        rbGrjkzkwd1 = findViewById(R.id.rbGrjkzkwd1);//有
        rbGrjkzkwd2 = findViewById(R.id.rbGrjkzkwd2);//无
        rbisCough1 = findViewById(R.id.rbisCough1);//有
        rbisCough2 = findViewById(R.id.rbisCough2);//无
        rb_fj_1 = findViewById(R.id.rb_fj_1);//有
        rb_fj_2 = findViewById(R.id.rb_fj_2);//无
        rb_hc_1 = findViewById(R.id.rb_hc_1);//有
        rb_hc_2 = findViewById(R.id.rb_hc_2);//无
        rb_dt_1 = findViewById(R.id.rb_dt_1);//有
        rb_dt_2 = findViewById(R.id.rb_dt_2);//无
        rb_gj_1 = findViewById(R.id.rb_gj_1);//有
        rb_gj_2 = findViewById(R.id.rb_gj_2);//无
        rb_qt_1 = findViewById(R.id.rb_qt_1);//有
        rb_qt_2 = findViewById(R.id.rb_qt_2);//无
        rbQuarantine1 = findViewById(R.id.rbQuarantine1);//有
        rbQuarantine2 = findViewById(R.id.rbQuarantine2);//无
        rb_grjkzk_1 = findViewById(R.id.rb_grjkzk_1);//有
        rb_grjkzk_2 = findViewById(R.id.rb_grjkzk_2);//无
        rb_gtjzqt_1 = findViewById(R.id.rb_gtjzqt_1);//有
        rb_gtjzqt_2 = findViewById(R.id.rb_gtjzqt_2);//无
        rb_sfjzjd_1 = findViewById(R.id.rb_sfjzjd_1);//有
        rb_sfjzjd_2 = findViewById(R.id.rb_sfjzjd_2);//无
        rbfamilyIsCough1 = findViewById(R.id.rbfamilyIsCough1);//有
        rbfamilyIsCough2 = findViewById(R.id.rbfamilyIsCough2);//无
        rbfamilyRelation1 = findViewById(R.id.rbfamilyRelation1);//有
        rbfamilyRelation2 = findViewById(R.id.rbfamilyRelation2);//无
        rg_grjkzk = findViewById(R.id.rg_grjkzk);
        rg_gtjzqt = findViewById(R.id.rg_gtjzqt);
        rg_sfjzjd = findViewById(R.id.rg_sfjzjd);
        rg_qt = findViewById(R.id.rg_qt);
        rg_gj = findViewById(R.id.rg_gj);
        rg_dt = findViewById(R.id.rg_dt);
        rg_hc = findViewById(R.id.rg_hc);
        rg_fj = findViewById(R.id.rg_fj);
        //返回按钮
        findViewById(R.id.tvBack).setOnClickListener(this);
        llSubmit.setOnClickListener(this);
        //分享
        llShare.setOnClickListener(this);
        tvBackDate.setOnClickListener(this);
        tvAirplaneDate.setOnClickListener(this);
        tvTrainDate.setOnClickListener(this);
        tvSubwayDate.setOnClickListener(this);
        tvOthersDate.setOnClickListener(this);
        tvBusDate.setOnClickListener(this);
        tvRefreshAddress.setOnClickListener(this);//刷新地址
        //Radiogroup切换
        rg_grjkzk.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_gtjzqt.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_sfjzjd.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_qt.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_gj.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_dt.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_hc.setOnCheckedChangeListener(OnCheckedChangeListener);
        rg_fj.setOnCheckedChangeListener(OnCheckedChangeListener);
        //------有无处理----------------
        rbGrjkzkwd1.setOnCheckedChangeListener(CheckedChangeListener);
        // These two temperature pairs go through CheckedChangeListener. That listener unchecks the
        // partner button and switches the related input's focusability.
        rbGrjkzkwd2.setOnCheckedChangeListener(CheckedChangeListener);
        rbGtjzcyzktwssd.setOnCheckedChangeListener(CheckedChangeListener);
        rbGtjzcyzktwzc.setOnCheckedChangeListener(CheckedChangeListener);
        // Touching the personal temperature input first checks rbGrjkzkwd1. Through
        // CheckedChangeListener, this makes the input focusable again after a "no" answer had
        // disabled it.
        edtGrjkzkshd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rbGrjkzkwd1.setChecked(true);
                rbGrjkzkwd1.requestFocus();
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // and places the cursor.
                return false;
            }
        });
        // Same pattern for the co-resident temperature input, which checks rbGtjzcyzktwssd on
        // touch.
        edtGtjzcyzktwssd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rbGtjzcyzktwssd.setChecked(true);
                rbGtjzcyzktwssd.requestFocus();
                return false;
            }
        });

        // Calendar.MONTH is zero-based, so 1 is added for the displayed month.
        tvThisTime.setText(String.format(Locale.CHINA, "%d年%d月%d日",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        Calendar quarantineCalendar = Calendar.getInstance();
        quarantineCalendar.setTime(new Date());
        // Going back 13 days makes today plus the 13 days before it a 14-day span. For example, on
        // the 20th of a month the label starts at the 7th. Calendar.add rolls back into the
        // previous month when needed.
        quarantineCalendar.add(Calendar.DATE, -13);
        String mdTime = String.format(Locale.CHINA, "(%d月%d日至今)", quarantineCalendar.get(Calendar.MONTH) + 1, quarantineCalendar.get(Calendar.DAY_OF_MONTH));
        tv14M1.setText(mdTime);
        tv14M2.setText(mdTime);
        tv14M3.setText(mdTime);
        // Only type 1 hides the two personal hint labels. Any other value, including the default
        // 0, shows them, colours tvName blue and shows llBottomUser.
        if (type == 1) {
            tvpersonal1.setVisibility(View.GONE);
            tvpersonal2.setVisibility(View.GONE);
        } else {
            tvName.setTextColor(getResources().getColor(R.color.text_blue));
            tvpersonal1.setVisibility(View.VISIBLE);
            tvpersonal2.setVisibility(View.VISIBLE);
            llBottomUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载界面信息
     */
    private void loadLayout() {
        // Copies a saved report from epidemicBean into the header, the share area and the form.
        // Each yes/no pair falls back to its second button for any stored value other than 1.
        // setChecked on a grouped radio fires OnCheckedChangeListener, which shows or hides the
        // matching detail fields. The co-resident count is appended to "" so that setText receives
        // a String, not an int that TextView would read as a resource id. The two temperature
        // pairs are not restored here.
        GlobalKt.showImg(epidemicBean.getRelationUrl(), ivImage);//头像
        tvName.setText(epidemicBean.getRelationName());
        //分享
        GlobalKt.showImg(epidemicBean.getRelationUrl(), ivBottomImage);//头像
        tvBottomName.setText(epidemicBean.getRelationName());
        GlobalKt.showImg(epidemicBean.getRelationUrl(), ivShareHead);//头像
        // Keeps the server's full date-time string, so submitting without reopening the picker
        // sends it back. If the server returns no value, checkData stops at the return-date check.
        backDate = epidemicBean.getBackDate();
        edtUserName.setText(epidemicBean.getReportName());
        edtUserPhone.setText(epidemicBean.getReportTel());
        edtUserCompany.setText(epidemicBean.getReportDept());
        // DateUtils.str2Str reformats the stored "yyyy-MM-dd HH:mm:ss" value to its date part for
        // display only.
        tvBackDate.setText(DateUtils.str2Str(epidemicBean.getBackDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));//返回日期
        if (epidemicBean.getIsCough() == 1) {//是否有咳嗽
            rbisCough1.setChecked(true);
        } else {
            rbisCough2.setChecked(true);
        }
        //个人健康状况其他症状
        if (epidemicBean.getIsSymptom() == 1) {
            // Checking this button also makes edtGrjkzk visible through OnCheckedChangeListener,
            // so the restored symptom text is shown.
            rb_grjkzk_1.setChecked(true);
            edtGrjkzk.setText(epidemicBean.getSymptomInfo());
        } else {
            rb_grjkzk_2.setChecked(true);
        }
        //共同居住人数
        edtfamilyNumber.setText(epidemicBean.getFamilyNumber() + "");
        //共同居住人关系
        if (epidemicBean.getFamilyRelation() == 1) {
            rbfamilyRelation1.setChecked(true);
        } else {
            rbfamilyRelation2.setChecked(true);
        }
        //居住人是否有咳嗽
        if (epidemicBean.getFamilyIsCough() == 1) {
            rbfamilyIsCough1.setChecked(true);
        } else {
            rbfamilyIsCough2.setChecked(true);
        }
        //居住人其它症状
        if (epidemicBean.getFamilyIsSymptom() == 1) {
            rb_gtjzqt_1.setChecked(true);
            edt_gtjzqt.setText(epidemicBean.getFamilySymptomInfo());
        } else {
            rb_gtjzqt_2.setChecked(true);
        }
        //请填写您近14日旅居过的城市
        edtliveCity.setText(epidemicBean.getLiveCity());
        //您的健康状况是否住过酒店
        if (epidemicBean.getIsStayedHotel() == 1) {
            // Checking rb_sfjzjd_1 shows llJdmc through the group listener, so the restored hotel
            // name is visible.
            rb_sfjzjd_1.setChecked(true);
            edtJdmc.setText(epidemicBean.getStayedHotel());
        } else {
            rb_sfjzjd_2.setChecked(true);
        }
        //近14日是否被隔离
        if (epidemicBean.getIsQuarantine() == 1) {
            rbQuarantine1.setChecked(true);
        } else {
            rbQuarantine2.setChecked(true);
        }
        //如果已填报的地址包含当前定位城市
        if (epidemicBean.getCurrentAddress().contains(mapLocation.getCity())) {
            // Travel answers are restored only when the saved address contains the city of the
            // current fix. Otherwise all five travel pairs stay unchecked, and checkData asks for
            // them again.
            if (epidemicBean.getIsAirplane() == 1) {
                rb_fj_1.setChecked(true);
                tvAirplaneDate.setText(DateUtils.str2Str(epidemicBean.getAirplaneDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                edtHbh.setText(epidemicBean.getAirplaneNum());
                // The full stored string goes into the field that checkData validates and sends,
                // so an unchanged travel date survives resubmission.
                airplaneDate = epidemicBean.getAirplaneDate();
            } else {
                rb_fj_2.setChecked(true);
            }
            //是否乘坐火车
            if (epidemicBean.getIsTrain() == 1) {
                rb_hc_1.setChecked(true);
                tvTrainDate.setText(DateUtils.str2Str(epidemicBean.getTrainDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                edttrainNum.setText(epidemicBean.getTrainNum());
                trainDate = epidemicBean.getTrainDate();
            } else {
                rb_hc_2.setChecked(true);
            }
            //是否地铁
            if (epidemicBean.getIsSubway() == 1) {
                rb_dt_1.setChecked(true);
                tvSubwayDate.setText(DateUtils.str2Str(epidemicBean.getSubwayDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                edtSubwayNum.setText(epidemicBean.getSubwayNum());
                subwayDate = epidemicBean.getSubwayDate();
            } else {
                rb_dt_2.setChecked(true);
            }
            //是否乘坐汽车
            if (epidemicBean.getIsBus() == 1) {
                rb_gj_1.setChecked(true);
                tvBusDate.setText(DateUtils.str2Str(epidemicBean.getBusDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                edtBusNum.setText(epidemicBean.getBusNum());
                busDate = epidemicBean.getBusDate();
            } else {
                rb_gj_2.setChecked(true);
            }
            //是否其他出行
            if (epidemicBean.getIsOthers() == 1) {
                rb_qt_1.setChecked(true);
                tvOthersDate.setText(DateUtils.str2Str(epidemicBean.getOthersDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                edtOthersNum.setText(epidemicBean.getOthersNum());
                OthersDate = epidemicBean.getOthersDate();
            } else {
                rb_qt_2.setChecked(true);
            }
        }
    }

    //体温有无切换
    CompoundButton.OnCheckedChangeListener CheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keeps each temperature pair mutually exclusive by unchecking the partner when one
            // button is checked. Unchecking the partner re-enters this method for the partner with
            // isChecked false, so the partner's case runs too. For example, checking rbGrjkzkwd2
            // first runs the rbGrjkzkwd1 case, which makes the input focusable. Control then
            // returns here to clear the input and make it unfocusable, so the input ends up empty
            // and not editable.
            switch (buttonView.getId()) {
                case R.id.rbGrjkzkwd1:
                    if (isChecked) {
                        rbGrjkzkwd2.setChecked(false);
                        rbGrjkzkwd2.requestFocus();
                    }
                    // These lines run whether the button was checked or unchecked. Both flags are
                    // set because setFocusable(false) also clears focusability in touch mode.
                    edtGrjkzkshd.setFocusable(true);
                    edtGrjkzkshd.setFocusableInTouchMode(true);
                    edtGrjkzkshd.requestFocus();
                    break;
                case R.id.rbGrjkzkwd2:
                    if (isChecked) {
                        rbGrjkzkwd1.setChecked(false);
                        rbGrjkzkwd1.requestFocus();
                    }
                    // A "no" answer empties the input and removes its focusability. It stays that
                    // way until the touch listener or rbGrjkzkwd1 re-enables it.
                    edtGrjkzkshd.setText("");
                    edtGrjkzkshd.setFocusable(false);
                    edtGrjkzkshd.requestFocus();
                    break;
                case R.id.rbGtjzcyzktwssd:
                    if (isChecked) {
                        rbGtjzcyzktwzc.setChecked(false);
                        rbGtjzcyzktwzc.requestFocus();
                    }
                    // setFocusableInTouchMode(true) turns plain focusability back on as well, so
                    // the net effect of these two lines is an editable input.
                    edtGtjzcyzktwssd.setFocusable(false);
                    edtGtjzcyzktwssd.setFocusableInTouchMode(true);
                    edtGtjzcyzktwssd.requestFocus();
                    break;
                case R.id.rbGtjzcyzktwzc:
                    if (isChecked) {
                        rbGtjzcyzktwssd.setChecked(false);
                        rbGtjzcyzktwssd.requestFocus();
                    }
                    // Choosing the normal option empties the co-resident temperature input, and
                    // checkData then sends flag 0 without reading it.
                    edtGtjzcyzktwssd.setText("");
                    edtGtjzcyzktwssd.setFocusable(false);
                    edtGtjzcyzktwssd.requestFocus();
                    break;
                default:
                    break;
            }
        }
    };
    //radio选择
    RadioGroup.OnCheckedChangeListener OnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Switches on the group id, then compares checkedId with that group's _1 button. Any
            // other id, including -1 after a clearCheck, hides the panel.
            switch (group.getId()) {
                //个人健康状况
                case R.id.rg_grjkzk:
                    if (checkedId == R.id.rb_grjkzk_1)
                        edtGrjkzk.setVisibility(View.VISIBLE);
                    else
                        edtGrjkzk.setVisibility(View.GONE);
                    break;
                //共同居住人
                case R.id.rg_gtjzqt:
                    if (checkedId == R.id.rb_gtjzqt_1)
                        edt_gtjzqt.setVisibility(View.VISIBLE);
                    else
                        edt_gtjzqt.setVisibility(View.GONE);
                    break;
                //是否住过酒店
                case R.id.rg_sfjzjd:
                    if (checkedId == R.id.rb_sfjzjd_1)
                        llJdmc.setVisibility(View.VISIBLE);
                    else
                        llJdmc.setVisibility(View.GONE);
                    break;
                //您的行程方式--其他
                case R.id.rg_qt:
                    if (checkedId == R.id.rb_qt_1)
                        ll_qt.setVisibility(View.VISIBLE);
                    else
                        ll_qt.setVisibility(View.GONE);
                    break;
                //您的行程方式--汽车
                case R.id.rg_gj:
                    if (checkedId == R.id.rb_gj_1)
                        ll_gj.setVisibility(View.VISIBLE);
                    else
                        ll_gj.setVisibility(View.GONE);
                    break;
                //您的行程方式--地铁
                case R.id.rg_dt:
                    if (checkedId == R.id.rb_dt_1)
                        ll_dt.setVisibility(View.VISIBLE);
                    else
                        ll_dt.setVisibility(View.GONE);
                    break;
                //您的行程方式--火车
                case R.id.rg_hc:
                    if (checkedId == R.id.rb_hc_1)
                        ll_hc.setVisibility(View.VISIBLE);
                    else
                        ll_hc.setVisibility(View.GONE);
                    break;
                //您的行程方式--飞机
                case R.id.rg_fj:
                    if (checkedId == R.id.rb_fj_1)
                        ll_fj.setVisibility(View.VISIBLE);
                    else
                        ll_fj.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Request code for the location settings screen. onActivityResult uses it to recheck location
     * once the user returns.
     */
    private int requestSetLocation = 108;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            //提交数据
            case R.id.llSubmit:
                // checkData fills epidemicBean while it validates, so epidemicReport must run only
                // after checkData returns true.
                if (checkData()) {
                    //填写信息
                    epidemicReport();
                }
                break;
            //返回日期
            case R.id.tvBackDate:
                SoftKeyBoardListener.hideSoftInput(this,edtUserName);
                SelectyyyymmddDialog selectyyyymmddDialog2 = new SelectyyyymmddDialog(ReportEpidemicActivity.this);
                // Every picker opens on the creation date held in calendar, not on the value the
                // user chose before.
                selectyyyymmddDialog2.initLunarPicker(
                        calendar, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                selectyyyymmddDialog2.setOnSelectedListener((yyyy, mm_yyyy, mm, dd_mm, dd, hour) -> {
                    // The first listener argument is kept whole and later parsed with "yyyy-MM-dd
                    // HH:mm:ss", so it carries the full date-time. The label shows only the date
                    // part.
                    backDate = yyyy;
                    tvBackDate.setText(DateUtils.str2Str(backDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                selectyyyymmddDialog2.show();
                break;
            //飞机日期
            case R.id.tvAirplaneDate:
                SoftKeyBoardListener.hideSoftInput(this,edtUserName);
                SelectyyyymmddDialog selectyyyymmddDialog = new SelectyyyymmddDialog(ReportEpidemicActivity.this);
                selectyyyymmddDialog.initLunarPicker(
                        calendar, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                selectyyyymmddDialog.setOnSelectedListener((yyyy, mm_yyyy, mm, dd_mm, dd, hour) -> {
                    // The full string goes to airplaneDate, which checkData requires only while
                    // rb_fj_1 is checked. The bus, other, train and subway pickers below follow
                    // the same pattern for their own fields.
                    airplaneDate = yyyy;
                    tvAirplaneDate.setText(DateUtils.str2Str(yyyy, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                selectyyyymmddDialog.show();
                break;
            //汽车日期
            case R.id.tvBusDate:
                SoftKeyBoardListener.hideSoftInput(this,edtUserName);
                SelectyyyymmddDialog selectyyyymmddDialog3 = new SelectyyyymmddDialog(ReportEpidemicActivity.this);
                selectyyyymmddDialog3.initLunarPicker(
                        calendar, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                selectyyyymmddDialog3.setOnSelectedListener((yyyy, mm_yyyy, mm, dd_mm, dd, hour) -> {
                    busDate = yyyy;
                    tvBusDate.setText(DateUtils.str2Str(yyyy, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                selectyyyymmddDialog3.show();
                break;
            //其他日期
            case R.id.tvOthersDate:
                SoftKeyBoardListener.hideSoftInput(this,edtUserName);
                SelectyyyymmddDialog selectyyyymmddDialog4 = new SelectyyyymmddDialog(ReportEpidemicActivity.this);
                selectyyyymmddDialog4.initLunarPicker(
                        calendar, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                selectyyyymmddDialog4.setOnSelectedListener((yyyy, mm_yyyy, mm, dd_mm, dd, hour) -> {
                    OthersDate = yyyy;
                    tvOthersDate.setText(DateUtils.str2Str(yyyy, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                selectyyyymmddDialog4.show();
                break;
            //火车日期
            case R.id.tvTrainDate:
                SoftKeyBoardListener.hideSoftInput(this,edtUserName);
                SelectyyyymmddDialog selectyyyymmddDialog5 = new SelectyyyymmddDialog(ReportEpidemicActivity.this);
                selectyyyymmddDialog5.initLunarPicker(
                        calendar, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                selectyyyymmddDialog5.setOnSelectedListener((yyyy, mm_yyyy, mm, dd_mm, dd, hour) -> {
                    trainDate = yyyy;
                    tvTrainDate.setText(DateUtils.str2Str(yyyy, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                selectyyyymmddDialog5.show();
                break;
            //地铁日期
            case R.id.tvSubwayDate:
                SoftKeyBoardListener.hideSoftInput(this,edtUserName);
                SelectyyyymmddDialog selectyyyymmddDialog6 = new SelectyyyymmddDialog(ReportEpidemicActivity.this);
                selectyyyymmddDialog6.initLunarPicker(
                        calendar, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                selectyyyymmddDialog6.setOnSelectedListener((yyyy, mm_yyyy, mm, dd_mm, dd, hour) -> {
                    subwayDate = yyyy;
                    tvSubwayDate.setText(DateUtils.str2Str(yyyy, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                });
                selectyyyymmddDialog6.show();
                break;
            //刷新地址
            case R.id.tvRefreshAddress:
                // The address stays empty until the new client reports a positive-latitude fix. A
                // submit in between stops at the address check in checkData.
                edtCurrentAddress.setText("");
                // isLoadLayout is already false after the first fix, so a refresh rewrites only
                // the address and coordinates.
                startLocation();
                break;
            //分享页
            case R.id.llShare:
                // Opens the share options directly. The same dialog also opens from the result
                // dialog after a successful submit.
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /*
     * 检查数据
     * */
    private boolean checkData() {
        // Validates the form top to bottom and copies each answer into epidemicBean as it goes.
        // The first missing or invalid answer shows a toast and returns false, which leaves the
        // bean partly updated. type and the coordinates are copied before any check, so they are
        // set even when validation fails.
        epidemicBean.setType(type);
        epidemicBean.setLatitude(Latitude);
        epidemicBean.setLongitude(Longitude);
        if (StringUtil.isEmpty(edtUserName.getText().toString())) {
            GlobalKt.showToast("请输入姓名");
            return false;
        } else {
            epidemicBean.setReportName(edtUserName.getText().toString());
        }
        if (StringUtil.isEmpty(edtUserPhone.getText().toString())) {
            GlobalKt.showToast("请输入联系方式");
            return false;
        } else if (!DataUtil.INSTANCE.isMobileNo(edtUserPhone.getText().toString())) {
            // A non-empty number must also pass DataUtil.INSTANCE.isMobileNo before it is stored.
            GlobalKt.showToast("请输入正确联系方式");
            return false;
        } else {
            epidemicBean.setReportTel(edtUserPhone.getText().toString());
        }
        if (StringUtil.isEmpty(edtUserCompany.getText().toString())) {
            GlobalKt.showToast("请输入单位或组织名称");
            return false;
        } else {
            epidemicBean.setReportDept(edtUserCompany.getText().toString());
        }
        if (StringUtil.isEmpty(edtCurrentAddress.getText().toString())) {
            // The address comes from the location callback or from the user's own edits. Without a
            // fix the input is empty, and the user is told to refresh location.
            GlobalKt.showToast("请刷新位置信息");
            return false;
        } else {
            epidemicBean.setCurrentAddress(edtCurrentAddress.getText().toString());
        }
        if (StringUtil.isEmpty(backDate)) {
            // Reached only if backDate is empty. Since backDate starts non-empty, this mainly
            // catches an empty value copied from the server by loadLayout.
            GlobalKt.showToast("请选择返回日期");
            return false;
        } else {
            epidemicBean.setBackDate(backDate);
        }
        //个人健康状况体温
        if (!rbGrjkzkwd1.isChecked() && !rbGrjkzkwd2.isChecked()) {
            GlobalKt.showToast("请选择个人健康状况体温");
            return false;
        } else {
            // The second button sends flag 0. The first button requires a typed temperature, which
            // is sent with flag 1. For example, rbGrjkzkwd1 checked with "36.5" typed gives
            // isTemperature 1 and temperature "36.5".
            if (rbGrjkzkwd2.isChecked()) {
                epidemicBean.setIsTemperature(0);
            } else {
                if (StringUtil.isEmpty(edtGrjkzkshd.getText().toString())) {
                    GlobalKt.showToast("请输入个人健康状况体温");
                    return false;
                } else {
                    epidemicBean.setIsTemperature(1);
                    epidemicBean.setTemperature(edtGrjkzkshd.getText().toString());
                }
            }
        }
        //个人健康状况是否咳嗽
        if (!rbisCough1.isChecked() && !rbisCough2.isChecked()) {
            GlobalKt.showToast("请选择个人健康状况是否咳嗽");
            return false;
        } else {
            if (rbisCough2.isChecked()) {
                epidemicBean.setIsCough(0);
            } else {
                epidemicBean.setIsCough(1);
            }
        }
        //个人健康状况 其他症状
        if (!rb_grjkzk_1.isChecked() && !rb_grjkzk_2.isChecked()) {
            GlobalKt.showToast("请选择个人健康状况其他症状");
            return false;
        } else {
            if (rb_grjkzk_2.isChecked()) {
                epidemicBean.setIsSymptom(0);
            } else {
                if (StringUtil.isEmpty(edtGrjkzk.getText().toString())) {
                    GlobalKt.showToast("请输入个人健康状况其他症状描述");
                    return false;
                } else {
                    epidemicBean.setIsSymptom(1);
                    epidemicBean.setSymptomInfo(edtGrjkzk.getText().toString());
                }
            }
        }
        //共同居住人数
        if (StringUtil.isEmpty(edtfamilyNumber.getText().toString())) {
            GlobalKt.showToast("请输入共同居住人数");
            return false;
        } else {
            // Integer.parseInt needs plain integer text such as "3". Any other text throws
            // NumberFormatException instead of showing a toast.
            epidemicBean.setFamilyNumber(Integer.parseInt(edtfamilyNumber.getText().toString()));
        }
        //共同居住人关系
        if (!rbfamilyRelation1.isChecked() && !rbfamilyRelation2.isChecked()) {
            GlobalKt.showToast("请选择共同居住人关系");
            return false;
        } else {
            if (rbfamilyRelation2.isChecked()) {
                epidemicBean.setFamilyRelation(0);
            } else {
                epidemicBean.setFamilyRelation(1);
            }

        }
        //共同居住人体温
        if (!rbGtjzcyzktwssd.isChecked() && !rbGtjzcyzktwzc.isChecked()) {
            GlobalKt.showToast("请选择共同居住人体温");
            return false;
        } else {
            // With the normal button checked, the flag is 0 and the temperature input is not read.
            if (rbGtjzcyzktwzc.isChecked()) {
                epidemicBean.setFamilyIsTemperature(0);
            } else {
                if (StringUtil.isEmpty(edtGtjzcyzktwssd.getText().toString())) {
                    GlobalKt.showToast("请输入共同居住人体温");
                    return false;
                } else {
                    epidemicBean.setFamilyIsTemperature(1);
                    epidemicBean.setFamilyTemperature(edtGtjzcyzktwssd.getText().toString());
                }
            }
        }
        //共同居住人 是否咳嗽
        if (!rbfamilyIsCough1.isChecked() && !rbfamilyIsCough2.isChecked()) {
            GlobalKt.showToast("请选择共同居住人是否咳嗽");
            return false;
        } else {
            if (rbfamilyIsCough2.isChecked()) {
                epidemicBean.setFamilyIsCough(0);
            } else {
                epidemicBean.setFamilyIsCough(1);
            }
        }
        //共同居住人其他症状
        if (!rb_gtjzqt_1.isChecked() && !rb_gtjzqt_2.isChecked()) {
            GlobalKt.showToast("请选择共同居住人其他症状");
            return false;
        } else {
            if (rb_gtjzqt_2.isChecked()) {
                epidemicBean.setFamilyIsSymptom(0);
            } else {
                if (StringUtil.isEmpty(edt_gtjzqt.getText().toString())) {
                    GlobalKt.showToast("请输入共同居住人其他症状描述");
                    return false;
                } else {
                    epidemicBean.setFamilyIsSymptom(1);
                    epidemicBean.setFamilySymptomInfo(edt_gtjzqt.getText().toString());
                }
            }
        }
        //旅居过的城市
        if (StringUtil.isEmpty(edtliveCity.getText().toString())) {
            GlobalKt.showToast("请输入旅居过的城市");
            return false;
        } else {
            epidemicBean.setLiveCity(edtliveCity.getText().toString());
        }
        //是否居住过酒店
        if (!rb_sfjzjd_1.isChecked() && !rb_sfjzjd_2.isChecked()) {
            GlobalKt.showToast("请选择是否住过酒店");
            return false;
        } else {
            if (rb_sfjzjd_2.isChecked()) {
                epidemicBean.setIsStayedHotel(0);
            } else {
                if (StringUtil.isEmpty(edtJdmc.getText().toString())) {
                    GlobalKt.showToast("请输入酒店名称");
                    return false;
                } else {
                    epidemicBean.setIsStayedHotel(1);
                    epidemicBean.setStayedHotel(edtJdmc.getText().toString());
                }
            }
        }
        //是否乘坐飞机
        if (!rb_fj_1.isChecked() && !rb_fj_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐飞机");
            return false;
        } else {
            if (rb_fj_2.isChecked()) {
                epidemicBean.setIsAirplane(0);
            } else {
                // isAirplane is set to 1 before the date and number checks, so a failure below
                // still leaves the flag in the bean. The train, subway, bus and other blocks
                // follow the same order.
                epidemicBean.setIsAirplane(1);
                //航班时间
                if (StringUtil.isEmpty(airplaneDate)) {
                    GlobalKt.showToast("请选择航班时间");
                    return false;
                } else {
                    epidemicBean.setAirplaneDate(airplaneDate);
                }
                //航班号
                if (StringUtil.isEmpty(edtHbh.getText().toString())) {
                    GlobalKt.showToast("请输入航班号");
                    return false;
                } else {
                    epidemicBean.setAirplaneNum(edtHbh.getText().toString());
                }
            }

        }
        //是否乘坐火车
        if (!rb_hc_1.isChecked() && !rb_hc_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐飞机");
            return false;
        } else {
            if (rb_hc_2.isChecked()) {
                epidemicBean.setIsTrain(0);
            } else {
                epidemicBean.setIsTrain(1);
                //火车日期
                if (StringUtil.isEmpty(trainDate)) {
                    GlobalKt.showToast("请选择乘坐飞机日期");
                    return false;
                } else {
                    epidemicBean.setTrainDate(trainDate);
                }
                //火车车次
                if (StringUtil.isEmpty(edttrainNum.getText().toString())) {
                    GlobalKt.showToast("请输入航班号");
                    return false;
                } else {
                    epidemicBean.setTrainNum(edttrainNum.getText().toString());
                }
            }

        }
        //是否地铁
        if (!rb_dt_1.isChecked() && !rb_dt_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐火车");
            return false;
        } else {
            if (rb_dt_2.isChecked()) {
                epidemicBean.setIsSubway(0);
            } else {
                epidemicBean.setIsSubway(1);
                //地铁日期
                if (StringUtil.isEmpty(subwayDate)) {
                    GlobalKt.showToast("请选择乘坐火车日期");
                    return false;
                } else {
                    epidemicBean.setSubwayDate(subwayDate);
                }
                //地铁线路
                if (StringUtil.isEmpty(edtSubwayNum.getText().toString())) {
                    GlobalKt.showToast("请输入车次");
                    return false;
                } else {
                    epidemicBean.setSubwayNum(edtSubwayNum.getText().toString());
                }
            }

        }
        //是否汽车
        if (!rb_gj_1.isChecked() && !rb_gj_2.isChecked()) {
            GlobalKt.showToast("请选择是否乘坐火车");
            return false;
        } else {
            if (rb_gj_2.isChecked()) {
                epidemicBean.setIsBus(0);
            } else {
                epidemicBean.setIsBus(1);
                //汽车日期
                if (StringUtil.isEmpty(busDate)) {
                    GlobalKt.showToast("请选择乘坐火车日期");
                    return false;
                } else {
                    epidemicBean.setBusDate(busDate);
                }
                //汽车车次
                if (StringUtil.isEmpty(edtBusNum.getText().toString())) {
                    GlobalKt.showToast("请输入车次");
                    return false;
                } else {
                    epidemicBean.setBusNum(edtBusNum.getText().toString());
                }
            }

        }
        //是否其他
        if (!rb_qt_1.isChecked() && !rb_qt_2.isChecked()) {
            GlobalKt.showToast("请选择是否其他行程方式出行");
            return false;
        } else {
            if (rb_qt_2.isChecked()) {
                epidemicBean.setIsOthers(0);
            } else {
                epidemicBean.setIsOthers(1);
                //其他日期
                if (StringUtil.isEmpty(OthersDate)) {
                    GlobalKt.showToast("请选择其他日期");
                    return false;
                } else {
                    epidemicBean.setOthersDate(OthersDate);
                }
                //其他方式
                if (StringUtil.isEmpty(edtOthersNum.getText().toString())) {
                    GlobalKt.showToast("请输入其他方式");
                    return false;
                } else {
                    epidemicBean.setOthersNum(edtOthersNum.getText().toString());
                }
            }

        }
        //是否居家隔离
        if (!rbQuarantine1.isChecked() && !rbQuarantine2.isChecked()) {
            GlobalKt.showToast("请选择是否隔离");
            return false;
        } else {
            if (rbQuarantine2.isChecked()) {
                epidemicBean.setIsQuarantine(0);
            } else {
                epidemicBean.setIsQuarantine(1);
            }
        }
        // Reached only when every question group has passed. epidemicBean now holds the answers
        // that epidemicReport reads.
        return true;
    }

    /**
     * 提交健康信息
     */
    private void epidemicReport() {
        // Sends the validated bean as form parameters, together with type, relationId and
        // posterUrl. This showLoad is matched by closeLoad in both the success and the fail
        // callback. On success a result dialog opens, and its callback leads on to the share
        // dialog.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getEpidemicReport();
            // A new map is installed first, because getParamsMap is filled key by key right after.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("type", type);
            http.getParamsMap().put("relationId", relationId);
            http.getParamsMap().put("posterUrl", posterUrl);
            http.getParamsMap().put("reportName", epidemicBean.getReportName());
            http.getParamsMap().put("reportTel", epidemicBean.getReportTel());
            http.getParamsMap().put("reportDept", epidemicBean.getReportDept());
            http.getParamsMap().put("currentAddress", epidemicBean.getCurrentAddress());
            http.getParamsMap().put("latitude", epidemicBean.getLatitude());
            http.getParamsMap().put("longitude", epidemicBean.getLongitude());
            http.getParamsMap().put("backDate", epidemicBean.getBackDate());
            http.getParamsMap().put("isTemperature", epidemicBean.getIsTemperature());
            http.getParamsMap().put("temperature", epidemicBean.getTemperature());
            http.getParamsMap().put("isCough", epidemicBean.getIsCough());
            http.getParamsMap().put("isSymptom", epidemicBean.getIsSymptom());
            http.getParamsMap().put("symptomInfo", epidemicBean.getSymptomInfo());
            http.getParamsMap().put("familyNumber", epidemicBean.getFamilyNumber());
            http.getParamsMap().put("familyRelation", epidemicBean.getFamilyRelation());
            http.getParamsMap().put("familyIsTemperature", epidemicBean.getFamilyIsTemperature());
            http.getParamsMap().put("familyTemperature", epidemicBean.getFamilyTemperature());
            http.getParamsMap().put("familyIsCough", epidemicBean.getFamilyIsCough());
            http.getParamsMap().put("familyIsSymptom", epidemicBean.getFamilyIsSymptom());
            http.getParamsMap().put("familySymptomInfo", epidemicBean.getFamilySymptomInfo());
            http.getParamsMap().put("liveCity", epidemicBean.getLiveCity());
            http.getParamsMap().put("isStayedHotel", epidemicBean.getIsStayedHotel());
            http.getParamsMap().put("stayedDate", epidemicBean.getStayedDate());
            http.getParamsMap().put("stayedHotel", epidemicBean.getStayedHotel());
            http.getParamsMap().put("isAirplane", epidemicBean.getIsAirplane());
            http.getParamsMap().put("airplaneDate", epidemicBean.getAirplaneDate());
            http.getParamsMap().put("airplaneNum", epidemicBean.getAirplaneNum());
            http.getParamsMap().put("isTrain", epidemicBean.getIsTrain());
            http.getParamsMap().put("trainDate", epidemicBean.getTrainDate());
            http.getParamsMap().put("trainNum", epidemicBean.getTrainNum());
            http.getParamsMap().put("isSubway", epidemicBean.getIsSubway());
            http.getParamsMap().put("subwayDate", epidemicBean.getSubwayDate());
            http.getParamsMap().put("subwayNum", epidemicBean.getSubwayNum());
            http.getParamsMap().put("isBus", epidemicBean.getIsBus());
            http.getParamsMap().put("busDate", epidemicBean.getBusDate());
            http.getParamsMap().put("busNum", epidemicBean.getBusNum());
            http.getParamsMap().put("isOthers", epidemicBean.getIsOthers());
            http.getParamsMap().put("othersDate", epidemicBean.getOthersDate());
            http.getParamsMap().put("othersNum", epidemicBean.getOthersNum());
            http.getParamsMap().put("isQuarantine", epidemicBean.getIsQuarantine());
            http.getParamsMap().put("sourceType", 2);
            // On success, loading is closed and ReportEpidemicDialogFragment is shown. Its
            // callback opens the same share dialog as the share button.
            http.success(msg -> {
                closeLoad();
                ReportEpidemicDialogFragment reportEpidemicDialogFragment = ReportEpidemicDialogFragment.newInstance();
                reportEpidemicDialogFragment.setSinUpCallBack(() -> showShareDialog());
                reportEpidemicDialogFragment.show(getFragmentManager(), "sinUpDialogFragment");
                return null;
            });
            // On failure the server message is shown as a toast, and the form keeps its contents
            // so the user can submit again.
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            // The configuration lambda returns null because its function type expects a return
            // value.
            return null;
        });
    }

    /**
     * Runs when the user comes back from the location settings screen. For request code
     * requestSetLocation it reruns the check, which prompts again if location is still off and
     * does nothing otherwise. resultCode is not consulted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestSetLocation) {
            showDialogOpenGps();
        }
    }

    //检查GPS是否打开
    private void showDialogOpenGps() {
        // Returns at once when location is on. Otherwise it shows a prompt: cancel closes the
        // activity, and confirm opens the system location settings for a result so that
        // onActivityResult can check again.
        if (isLocationEnabled())
            return;
        CustomDialog dialog = new CustomDialog(ReportEpidemicActivity.this);
        dialog.setMessage("请开启定位服务");
        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Cancelling finishes the activity, because the form needs a location fix to fill
                // the required address.
                finish();
            }
        });
        dialog.setYesOnclickListener("立即开启", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The prompt is dismissed before the settings screen opens, since a recheck on
                // return may create a new prompt.
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestSetLocation);
            }
        });
        dialog.show();
    }

    //GPS是否打开
    private boolean isLocationEnabled() {
        // On KitKat and later this reads Settings.Secure.LOCATION_MODE. If that setting is
        // missing, locationMode stays 0, which equals LOCATION_MODE_OFF, so location counts as
        // off. Earlier versions instead treat a non-empty LOCATION_PROVIDERS_ALLOWED list as on.
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /*
     * 定位
     * */
    private void startLocation() {
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化定位
        stopLocation();
        // The previous client is stopped just above, so only this new client reports. The listener
        // ignores null locations and fixes with latitude 0 or below, and the client keeps polling
        // every 10 s (1000 * 10 ms, set below). A positive-latitude fix stops the client, so each
        // call gives at most one address update.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(location -> {
            if (null != location) {
                // Stored before the latitude test, so mapLocation may hold a fix that did not fill
                // the address.
                mapLocation = location;
                // 获取纬度
                if (location.getLatitude() > 0) {
                    //停止定位
                    stopLocation();
                    // Coordinates are turned into strings by concatenation, for example 31.23
                    // becomes "31.23". checkData copies them into the bean unchanged.
                    Latitude = location.getLatitude() + "";
                    Longitude = location.getLongitude() + "";
                    // Province, city, district, street and POI name are joined with single spaces.
                    // A null part prints as "null" through %s.
                    currentAddress = String.format(Locale.CHINA, "%s %s %s %s %s", location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet(), location.getPoiName());
                    edtCurrentAddress.setText(currentAddress);
                    //如果这个界面没加载过，则加载页面信息
                    if (isLoadLayout) {
                        // The flag is cleared before the request is started, so a later fix, such
                        // as one from a refresh, cannot start a second detail load.
                        isLoadLayout = false;
                        loadEpidemicDetail();
                    }
                }

            }
        });
        // Options are applied before startLocation. setNeedAddress(true) is what makes the address
        // getters used in the listener return text.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000 * 10);
        // 设置定位参数
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stops and destroys the current client if there is one. The field keeps its reference, so
     * startLocation assigns a new client right after calling this.
     */
    private void stopLocation() {
        if (mLocationClient != null) {//结束定位
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /*
     * 加载生活照
     * */
    private void loadPosterUrl() {
        // Requests page 1, with 20 rows per page, of a picture list. The first row's URL is shown
        // in ivPosterUrl and kept in posterUrl for the report, and an empty list leaves both
        // unchanged. An exception from JSONObject.put is only printed, and the request is still
        // sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageSize", 20);
            obj.put("pageNumber", 1);
            obj.put("type", 25);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPictureTopList();
            http.paramsJson = obj;
            http.success(msg -> {
                // Expects a top-level object holding data.rows. The TypeToken carries the generic
                // List element type, which Gson cannot get from List.class because of erasure.
                JsonObject jObject = new Gson().fromJson(msg, JsonObject.class);
                JsonObject jData = jObject.getAsJsonObject("data");
                JsonArray jRows = jData.getAsJsonArray("rows");
                List<SelectPicBean> selectPicBeanList = new Gson().fromJson(jRows.toString(), new TypeToken<List<SelectPicBean>>() {
                }.getType());
                if (selectPicBeanList.size() > 0) {
                    GlobalKt.showImgDefault(selectPicBeanList.get(0).getUrl(), ivPosterUrl);
                    posterUrl = selectPicBeanList.get(0).getUrl();
                }
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * 获取数据填写详情
     */
    private void loadEpidemicDetail() {
        // Runs once, from the first positive-latitude fix. A success body that contains the text
        // "data" anywhere is parsed as a saved report and shown through loadLayout. Any other
        // success body falls back to loadEpidemicRelation.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getEpidemicDetail();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("relationId", relationId);
            http.success(msg -> {
                closeLoad();
                if (msg.contains("data")) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject jRow = jsonObject.getJSONObject("data");
                        // Replaces the bean created in onCreate. Later checkData writes go into
                        // this server copy, and fields the form never sets are sent back as the
                        // server gave them.
                        epidemicBean = gson.fromJson(jRow.toString(), EpidemicBean.class);
                        loadLayout();
                    } catch (JSONException e) {
                        // Malformed JSON is only logged. The form then stays unfilled, and
                        // loadEpidemicRelation is not called.
                        e.printStackTrace();
                    }

                } else {
                    loadEpidemicRelation();
                }
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * 加载填报人信息接口
     */
    private void loadEpidemicRelation() {
        // Used when there is no saved report. It fetches the relation's name and picture for the
        // header and share area, and fills name and phone from the stored user info. epidemicBean
        // is not touched, so the answers still come from the user.
        JSONObject obj = new JSONObject();
        try {
            obj.put("relationId", relationId);
            obj.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getEpidemicRelation();
            http.paramsJson = obj;
            http.success(msg -> {
                JsonObject jData = new Gson().fromJson(msg, JsonObject.class).getAsJsonObject("data");
                //头像
                GlobalKt.showImg(jData.get("relationUrl").getAsString(), ivImage);
                //分享
                GlobalKt.showImg(jData.get("relationUrl").getAsString(), ivBottomImage);
                tvBottomName.setText(jData.get("relationName").getAsString());
                GlobalKt.showImg(jData.get("relationUrl").getAsString(), ivShareHead);
                tvName.setText(jData.get("relationName").getAsString());
                // Only the real name and phone are copied from the stored profile, and the user
                // can still edit both before checkData reads them.
                UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
                edtUserName.setText(userInfoBean.getRealName());
                edtUserPhone.setText(userInfoBean.getTelphone());
                return null;
            });
            http.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so the listener no longer writes into views of a finished
        // activity.
        stopLocation();
    }

    /*
     * 分享
     * */
    private void showShareDialog() {
        // Builds a share dialog with five targets. Four of them share the URL from
        // Url.INSTANCE.getCheckSelf() with relationId and type appended as query parameters,
        // titled with tvName's text. The fifth takes an image of llShareHead and passes its file
        // path to the in-app friend list. For example, relationId "42" with type 1 appends
        // "?relationId=42&type=1".
        final SharePublishDialog dialog = new SharePublishDialog(ReportEpidemicActivity.this);
        //微信分享给好友
        dialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                // relationId is concatenated as-is, so a null id appears as the text "null" in the
                // query.
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + relationId +
                        "&type=" + type;
                GlobalKt.shareWebPageWx(ReportEpidemicActivity.this, llShareHead,
                        url, tvName.getText() + "邀请你进行平安打卡，免费领口罩", "同行助手，组织疫情统计工具");
            }
        });
        //站内好友转发
        dialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // The image of llShareHead is taken when the user picks this target and is passed
                // on as an absolute file path.
                String bitMapPath = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareHead)).getAbsolutePath();
                int dynamicType = 11;
                // 圈子id
                String dynamicId = "";
                // Type 1 switches to dynamicType 12 and passes relationId as dynamicId. Type 2 and
                // any other value keep 11 with an empty dynamicId.
                if (type == 1) {
                    dynamicId = relationId;
                    dynamicType = 12;
                } else if (type == 2) {
                    dynamicType = 11;
                }
                ActivityUtil.toOrgFriendListActivity(ReportEpidemicActivity.this, dynamicType, relationId, tvName.getText().toString().trim(), "", dynamicId, bitMapPath);
            }
        });

        //微信分享到朋友圈
        dialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + relationId +
                        "&type=" + type;
                GlobalKt.shareWebPage(ReportEpidemicActivity.this, llShareHead,
                        url, tvName.getText() + "邀请你进行平安打卡，免费领口罩", "");
            }
        });

        //分享到企业微信
        dialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + relationId +
                        "&type=" + type;
                GlobalKt.shareWWMediaLink(ReportEpidemicActivity.this, llShareHead,
                        url, tvName.getText() + "邀请你进行平安打卡，免费领口罩", "");
            }
        });

        //分享钉钉
        dialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + relationId +
                        "&type=" + type;
                GlobalKt.shareWebPageDD(ReportEpidemicActivity.this, llShareHead,
                        url, tvName.getText() + "邀请你进行平安打卡，免费领口罩", "");
            }
        });
        // Each callback reads relationId, type and tvName when the user picks a target, not when
        // the dialog is built.
        dialog.show();
    }
}
