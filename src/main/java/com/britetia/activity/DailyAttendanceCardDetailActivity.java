/*
 * Shows one resumption-of-work check-in report, picked by the "reportId" string extra of the
 * launching intent. onCreate rejects a missing id, then calls initView to bind every widget field,
 * and only then calls loadData so that loadLayout can write into those fields. loadData requests
 * the report detail, parses the response's "data" object with Gson into workBean and calls
 * loadLayout. A failed request or malformed JSON shows a toast and closes the screen. loadLayout
 * fills the personal, health and travel sections, sorts journey entries into five transport groups
 * by type, and switches between a single-day view and a fourteen-day view based on getCount().
 */
package com.britetia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetia.R;
import com.britetia.bean.JourneyEntity;
import com.britetia.bean.ResumptionWorkBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

// 复工打卡详情
public class DailyAttendanceCardDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent as the "id" request parameter; onCreate guarantees it is non-empty before loadData
	 * runs.
	 */
	private String reportId;

	/**
	 * Bound to tvMiddle with a fixed heading in initView; loadLayout later replaces it with the
	 * report name followed by 详情.
	 */
	private TextView title;
	private TextView tvName;//姓名
	private TextView tvReportTime;//提报时间
	/**
	 * Only a type of exactly 1 checks rbWorkType1; every other value, including 0, checks
	 * rbWorkType2.
	 */
	private RadioButton rbWorkType1;//工作类型
	private RadioButton rbWorkType2;

	/**
	 * Working state 1 checks the first button, 2 the second, and any other value falls through to
	 * the third.
	 */
	private RadioButton rbWorkingState1;
	private RadioButton rbWorkingState2;
	private RadioButton rbWorkingState3;
	private TextView tvUserName;
	private TextView tv_user_phone;
	private TextView tvUserCompany;
	private TextView tvUserAddress;
	private TextView tvUserTw;
	private TextView tv14M1;
	private TextView tv14M2;
	private TextView tv14M3;
	private TextView tvUserSfks;
	private TextView tvUserQtzz;
	private TextView tvUserQtzzXq;
	private TextView tvGtjzrs;
	private TextView tvGtjzgx;
	private TextView tvGtjztw;
	private TextView tvGtjzsfks;
	private TextView tvGtjzsfqtzz;
	private TextView tvGtjzsfqtzzxq;


	private TextView tvjzgcs;
	private TextView tvsfjzgjd;
	private TextView tvsfjzgjdjdmc;
	private LinearLayout lltvsfjzgjdjdmc;
	private TextView tvSfczgqt;
	private TextView tvSfczggj;
	private TextView tvSfczgdt;
	private TextView tvSfczghc;
	private TextView tvSfczgfj;
	private TextView tvQuarantine;//隔离地点
	private TextView tvBackDate;
	private TextView tvData1;
	private TextView tvData2;
	private TextView tvData3;

	/**
	 * Null until the success callback assigns it; loadLayout dereferences it without a check, so
	 * loadLayout must run only after that assignment.
	 */
	private ResumptionWorkBean workBean;//数据

	private ImageView ivPhoto;
	//其他
	private LinearLayout ll_qt;
	/**
	 * The "other" section has a date row but, unlike the four sections below, no second-entry row;
	 * it shows at most one journey entry.
	 */
	private TextView ll_qt_1;
	private TextView ll_qt_2;
	private LinearLayout ll_qt_3;
	private View ll_qt_4;

	/**
	 * Every transport section has the same shape: the container is shown by its flag, _1 and _2
	 * hold the first entry's date and transport, _3 and _4 are the date row and divider shown only
	 * in multi-day mode, and the ...2 row with _11 and _21 holds the second entry.
	 */
	private LinearLayout ll_gj;
	private TextView ll_gj_1;
	private TextView ll_gj_2;
	private LinearLayout ll_gj_3;
	private View ll_gj_4;
	private LinearLayout ll_gj2;
	private TextView ll_gj_11;
	private TextView ll_gj_21;

	private LinearLayout ll_dt;
	private TextView ll_dt_1;
	private TextView ll_dt_2;
	private LinearLayout ll_dt_3;
	private View ll_dt_4;
	private LinearLayout ll_dt2;
	private TextView ll_dt_11;
	private TextView ll_dt_21;

	private LinearLayout ll_hc;
	private TextView ll_hc_1;
	private TextView ll_hc_2;
	private LinearLayout ll_hc_3;
	private View ll_hc_4;
	private LinearLayout ll_hc2;
	private TextView ll_hc_11;
	private TextView ll_hc_21;


	//飞机
	private LinearLayout ll_fj;
	private TextView ll_fj_1;
	private TextView ll_fj_2;
	private LinearLayout ll_fj_3;
	private View ll_fj_4;
	private LinearLayout ll_fj2;
	private TextView ll_fj_11;
	private TextView ll_fj_21;

	private LinearLayout llOrgOrUser;
	/**
	 * Made visible when the working state is anything but 1; no code here ever hides it again.
	 */
	private LinearLayout llWorkingDate;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets dark status bar icons so they stay readable on the white status bar set on the next
		// line.
		StatusBarUtil.setStatusBarDarkTheme(this,true);
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
		setContentView(R.layout.activity_daily_attendance_card_detail);
		// The activity cannot fetch anything without this id, so on an empty id it finishes and
		// returns before any view binding or request happens.
		reportId = getIntent().getStringExtra("reportId");
		if (StringUtil.isEmpty(reportId)) {
			GlobalKt.showToast("缺少必要数据");
			finish();
			return;
		}
		initView();
		loadData();
	}

	/**
	 * Shows the loading indicator and sends a request with a single "id" parameter. The success
	 * and failure callbacks each close the indicator first. The null returns satisfy the
	 * callbacks' return type.
	 */
	private void loadData() {
		showLoad();
		HttpKt.http((http)-> {
			http.url = Url.INSTANCE.getResumptionDetail();
			http.setParamsMap(new HashMap<>());
			http.getParamsMap().put("id", reportId);
			http.success((res)->{
				closeLoad();
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = new JSONObject(res);
					// Only the "data" object is mapped onto the bean; a missing "data" key or a
					// non-JSON body raises JSONException, which leads to a toast and finish.
					workBean = gson.fromJson(jsonObject.getJSONObject("data").toString(), ResumptionWorkBean.class);
					loadLayout();
				} catch (JSONException e) {
					e.printStackTrace();
					GlobalKt.showToast("数据错误");
					finish();
				}
				return null;
			});
			http.fail((res) -> {
				closeLoad();
				GlobalKt.showToast(res);
				finish();
				return null;
			});
			return null;
		});
	}

	private void loadLayout() {
		GlobalKt.showImg(workBean.getAvatarUrl(), ivPhoto);
		tvName.setText(workBean.getReportName());
		title.setText(workBean.getReportName() + "详情");
		// Reformats the server timestamp "yyyy-MM-dd HH:mm:ss" into a Chinese date with unpadded
		// month, day and hour, so 08:05 becomes 8:05.
		tvReportTime.setText(DateUtils.str2Str(workBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 H:mm"));
		if (workBean.getType() == 1) {
			rbWorkType1.setChecked(true);
		} else {
			rbWorkType2.setChecked(true);
		}
		tvUserName.setText(workBean.getReportName());

		// Department text goes through Html.fromHtml, so markup or HTML entities in it are
		// rendered rather than shown raw.
		tvUserCompany.setText(Html.fromHtml(workBean.getReportDept()));
		tv_user_phone.setText(workBean.getReportTel());
		tvUserAddress.setText(workBean.getCurrentAddress());//当前居住地
		if (workBean.getWorkingState() == 1) {
			rbWorkingState1.setChecked(true);
		} else if (workBean.getWorkingState() == 2) {
			rbWorkingState2.setChecked(true);
		} else {
			rbWorkingState3.setChecked(true);
		}

		// The return date row is only relevant when the person is not in working state 1; only the
		// date part of the timestamp is shown.
		if (workBean.getWorkingState() != 1) {
			llWorkingDate.setVisibility(View.VISIBLE);
			tvBackDate.setText(DateUtils.str2Str(workBean.getWorkingDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		}


		// A flag of 1 shows "发热" with the recorded temperature and turns the text red; any other
		// value shows "正常" and keeps the layout's color.
		tvUserTw.setText(workBean.getIsTemperature() == 1 ? "发热 " + workBean.getTemperature() + " ℃" : "正常");
		if (workBean.getIsTemperature() == 1) {
			tvUserTw.setTextColor(getResources().getColor(R.color.red_F41818));
		}

		tvUserSfks.setText(workBean.getIsCough() == 1 ? "有" : "无");
		if (workBean.getIsCough() == 1) {
			tvUserSfks.setTextColor(getResources().getColor(R.color.red_F41818));
		}
		tvUserQtzz.setText(workBean.getIsSymptom() == 1 ? "有" : "无");
		// The symptom detail line appears only when the symptom flag is 1; otherwise it is removed
		// from layout with GONE so it takes no space.
		if (workBean.getIsSymptom() == 1) {
			tvUserQtzzXq.setVisibility(View.VISIBLE);
			tvUserQtzz.setTextColor(getResources().getColor(R.color.red_F41818));
			tvUserQtzzXq.setText(workBean.getSymptomInfo());
		} else {
			tvUserQtzzXq.setVisibility(View.GONE);
		}

		tvjzgcs.setText(Html.fromHtml(workBean.getLiveCity()));
		// The hotel name row appears only when the stayed-hotel flag is 1; the name itself may
		// carry HTML.
		tvsfjzgjd.setText(workBean.getIsStayedHotel() == 1 ? "是" : "否");
		if (workBean.getIsStayedHotel() == 1) {
			lltvsfjzgjdjdmc.setVisibility(View.VISIBLE);
			tvsfjzgjdjdmc.setText(Html.fromHtml(workBean.getStayedHotel()));
		} else {
			lltvsfjzgjdjdmc.setVisibility(View.GONE);
		}
		tvSfczgfj.setText(workBean.getIsLeaveAirplane() == 1 ? "有" : "无");
		tvSfczghc.setText(workBean.getIsBackAirplane() == 1 ? "有" : "无");
		tvSfczgdt.setText(workBean.getIsLeaveTrain() == 1 ? "有" : "无");
		tvSfczggj.setText(workBean.getIsBackTrain() == 1 ? "有" : "无");
		tvSfczgqt.setText(workBean.getIsOthers() == 1 ? "有" : "无");


		// Splits journey entries into five lists by type 1 to 5, keeping server order; an entry of
		// any other type goes into no list and is dropped. Type 1 feeds the fj views, 2 hc, 3 dt,
		// 4 gj and 5 qt.
		List<JourneyEntity> l1 = new ArrayList<>();
		List<JourneyEntity> l2 = new ArrayList<>();
		List<JourneyEntity> l3 = new ArrayList<>();
		List<JourneyEntity> l4 = new ArrayList<>();
		List<JourneyEntity> l5 = new ArrayList<>();
		for (JourneyEntity entity : workBean.getJourneyEntityList()) {
			if (entity.getType() == 1)
				l1.add(entity);
			if (entity.getType() == 2)
				l2.add(entity);
			if (entity.getType() == 3)
				l3.add(entity);
			if (entity.getType() == 4)
				l4.add(entity);
			if (entity.getType() == 5)
				l5.add(entity);
		}

		// The first entry's transport text is set in both modes; a group with no entries leaves
		// its text view as defined in the layout.
		if (l1.size() > 0) {
			ll_fj_2.setText(Html.fromHtml(l1.get(0).getJourneyTransport()));
		}
		if (l2.size() > 0) {
			ll_hc_2.setText(Html.fromHtml(l2.get(0).getJourneyTransport()));
		}
		if (l3.size() > 0) {
			ll_dt_2.setText(Html.fromHtml(l3.get(0).getJourneyTransport()));
		}
		if (l4.size() > 0) {
			ll_gj_2.setText(Html.fromHtml(l4.get(0).getJourneyTransport()));
		}
		if (l5.size() > 0) {
			ll_qt_2.setText(Html.fromHtml(l5.get(0).getJourneyTransport()));
		}

		// A count of 1 selects the multi-day view: it reveals date rows and dividers for all five
		// sections and the second-entry rows for the four sections that have one. Entries beyond
		// the second in a group are never shown.
		if (workBean.getCount() == 1) {//多日参数
			ll_qt_3.setVisibility(View.VISIBLE);
			ll_qt_4.setVisibility(View.VISIBLE);
			ll_gj_3.setVisibility(View.VISIBLE);
			ll_gj_4.setVisibility(View.VISIBLE);
			ll_dt_3.setVisibility(View.VISIBLE);
			ll_dt_4.setVisibility(View.VISIBLE);
			ll_hc_3.setVisibility(View.VISIBLE);
			ll_hc_4.setVisibility(View.VISIBLE);
			ll_fj_3.setVisibility(View.VISIBLE);
			ll_fj_4.setVisibility(View.VISIBLE);

			ll_fj2.setVisibility(View.VISIBLE);
			ll_hc2.setVisibility(View.VISIBLE);
			ll_gj2.setVisibility(View.VISIBLE);
			ll_dt2.setVisibility(View.VISIBLE);

			// A date is shown only when non-empty; the time part is cut off, leaving yyyy-MM-dd.
			if (l1.size() > 0) {
				String time = l1.get(0).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_fj_1.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			}
			// The second-entry row shows its transport even when its date is empty, because only
			// the date assignment is guarded.
			if (l1.size() > 1) {
				String time = l1.get(1).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_fj_11.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				ll_fj_21.setText(Html.fromHtml(l1.get(1).getJourneyTransport()));
			}
			if (l2.size() > 0) {
				String time = l2.get(0).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_hc_1.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			}
			if (l2.size() > 1) {
				String time = l2.get(1).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_hc_11.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				ll_hc_21.setText(Html.fromHtml(l2.get(1).getJourneyTransport()));
			}

			if (l3.size() > 0) {
				String time = l3.get(0).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_dt_1.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			}
			if (l3.size() > 1) {
				String time = l3.get(1).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_dt_11.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				ll_dt_21.setText(Html.fromHtml(l3.get(1).getJourneyTransport()));
			}


			if (l4.size() > 0) {
				String time = l4.get(0).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_gj_1.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			}
			if (l4.size() > 1) {
				String time = l4.get(1).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_gj_11.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				ll_gj_21.setText(Html.fromHtml(l4.get(1).getJourneyTransport()));
			}

			if (l5.size() > 0) {
				String time = l5.get(0).getJourneyDate();
				if (!StringUtil.isEmpty(time))
					ll_qt_1.setText(DateUtils.str2Str(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			}

		}


		// Section visibility comes from the report's flags alone, not from whether entries of that
		// type exist, so a visible section may have empty fields.
		if (workBean.getIsLeaveAirplane() == 1) {
			ll_fj.setVisibility(View.VISIBLE);
		} else {
			ll_fj.setVisibility(View.GONE);
		}
		if (workBean.getIsBackAirplane() == 1) {
			ll_hc.setVisibility(View.VISIBLE);
		} else {
			ll_hc.setVisibility(View.GONE);
		}
		if (workBean.getIsLeaveTrain() == 1) {
			ll_dt.setVisibility(View.VISIBLE);
		} else {
			ll_dt.setVisibility(View.GONE);
		}
		if (workBean.getIsBackTrain() == 1) {
			ll_gj.setVisibility(View.VISIBLE);
		} else {
			ll_gj.setVisibility(View.GONE);
		}
		if (workBean.getIsOthers() == 1) {
			ll_qt.setVisibility(View.VISIBLE);
		} else {
			ll_qt.setVisibility(View.GONE);
		}

		tvQuarantine.setText(workBean.getRemark());
		// If the creation time cannot be parsed, the calendar keeps the current time and the range
		// start below is counted back from now instead.
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(DateUtils.stringToDate(workBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// This end label is zero-padded (MM月dd日) while the computed start label below is not.
		String createTime = DateUtils.str2Str(workBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
		String date;
		// Stepping back 13 days gives a 14-day window that includes the creation day. Calendar
		// rolls across month ends: creation on day 5 after a 31-day month gives 5 − 13 = −8, i.e.
		// day 23 of the previous month. MONTH is zero-based, hence the +1.
		if (workBean.getCount() == 1) { //14天
			c.add(Calendar.DAY_OF_MONTH, -13);
			date = String.format(Locale.CHINA, "(%d月%d日至%s)", (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH), createTime);
		} else {
			// In single-day mode the three section headers are relabeled to "today" wording and
			// the range collapses to the creation day alone.
			tvData1.setText("今天旅居过的城市");
			tvData2.setText("今天是否住过酒店");
			tvData3.setText("今天所搭乘过的公共交通工具");
			date = "(" + createTime + ")";
		}

		// The same range text is written under all three travel section headers.
		tv14M1.setText(date);
		tv14M2.setText(date);
		tv14M3.setText(date);
	}

	/**
	 * Binds every widget field by id and sets the default title. It must run before loadLayout,
	 * which writes into these fields without null checks.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.tvMiddle);
		title.setText("复工打卡详情");

		// The back arrow routes through onClick, which closes the screen.
		findViewById(R.id.ivLeft).setOnClickListener(this);

		tvName = (TextView) findViewById(R.id.tvName);
		tvReportTime = (TextView) findViewById(R.id.tvReportTime);
		rbWorkType1 = (RadioButton) findViewById(R.id.rbWorkType1);
		rbWorkType2 = (RadioButton) findViewById(R.id.rbWorkType2);
		rbWorkingState1 = (RadioButton) findViewById(R.id.rbWorkingState1);
		rbWorkingState2 = (RadioButton) findViewById(R.id.rbWorkingState2);
		rbWorkingState3 = (RadioButton) findViewById(R.id.rbWorkingState3);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
		tvUserCompany = (TextView) findViewById(R.id.tvUserCompany);
		tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);

		tvUserTw = (TextView) findViewById(R.id.tvUserTw);
		tv14M1 = (TextView) findViewById(R.id.tv14m1);
		tv14M2 = (TextView) findViewById(R.id.tv14m2);
		tv14M3 = (TextView) findViewById(R.id.tv14m3);

		tvUserSfks = (TextView) findViewById(R.id.tvUserSfks);
		tvUserQtzz = (TextView) findViewById(R.id.tvUserQtzz);
		tvUserQtzzXq = (TextView) findViewById(R.id.tvUserQtzzXq);

		tvGtjzrs = (TextView) findViewById(R.id.tvGtjzrs);
		tvGtjzgx = (TextView) findViewById(R.id.tvGtjzgx);
		tvGtjztw = (TextView) findViewById(R.id.tvGtjztw);
		tvGtjzsfks = (TextView) findViewById(R.id.tvGtjzsfks);
		tvGtjzsfqtzz = (TextView) findViewById(R.id.tvGtjzsfqtzz);
		tvGtjzsfqtzzxq = (TextView) findViewById(R.id.tvGtjzsfqtzzxq);
		tvjzgcs = (TextView) findViewById(R.id.tvjzgcs);
		tvsfjzgjd = (TextView) findViewById(R.id.tvsfjzgjd);
		tvsfjzgjdjdmc = (TextView) findViewById(R.id.tvsfjzgjdjdmc);
		lltvsfjzgjdjdmc = (LinearLayout) findViewById(R.id.llsfjzgjdjdmc);
		tvSfczgqt = (TextView) findViewById(R.id.tvSfczgqt);
		tvSfczggj = (TextView) findViewById(R.id.tvSfczggj);
		tvSfczgdt = (TextView) findViewById(R.id.tvSfczgdt);
		tvSfczghc = (TextView) findViewById(R.id.tvSfczghc);
		tvSfczgfj = (TextView) findViewById(R.id.tvSfczgfj);
		tvQuarantine = (TextView) findViewById(R.id.tvQuarantine);
		tvBackDate = (TextView) findViewById(R.id.tvBackDate);

		tvData1 = (TextView) findViewById(R.id.tvData1);
		tvData2 = (TextView) findViewById(R.id.tvData2);
		tvData3 = (TextView) findViewById(R.id.tvData3);

		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);

		ll_qt = (LinearLayout) findViewById(R.id.ll_qt);
		ll_qt_1 = (TextView) findViewById(R.id.ll_qt_1);
		ll_qt_2 = (TextView) findViewById(R.id.ll_qt_2);
		ll_qt_3 = (LinearLayout) findViewById(R.id.ll_qt_3);
		ll_qt_4 = (View) findViewById(R.id.ll_qt_4);

		ll_gj = (LinearLayout) findViewById(R.id.ll_gj);
		ll_gj_1 = (TextView) findViewById(R.id.ll_gj_1);
		ll_gj_2 = (TextView) findViewById(R.id.ll_gj_2);
		ll_gj_3 = (LinearLayout) findViewById(R.id.ll_gj_3);
		ll_gj_4 = (View) findViewById(R.id.ll_gj_4);
		ll_gj2 = (LinearLayout) findViewById(R.id.ll_gj2);
		ll_gj_11 = (TextView) findViewById(R.id.ll_gj_11);
		ll_gj_21 = (TextView) findViewById(R.id.ll_gj_21);

		ll_dt = (LinearLayout) findViewById(R.id.ll_dt);
		ll_dt_1 = (TextView) findViewById(R.id.ll_dt_1);
		ll_dt_2 = (TextView) findViewById(R.id.ll_dt_2);
		ll_dt_3 = (LinearLayout) findViewById(R.id.ll_dt_3);
		ll_dt_4 = (View) findViewById(R.id.ll_dt_4);
		ll_dt2 = (LinearLayout) findViewById(R.id.ll_dt2);
		ll_dt_11 = (TextView) findViewById(R.id.ll_dt_11);
		ll_dt_21 = (TextView) findViewById(R.id.ll_dt_21);

		ll_hc = (LinearLayout) findViewById(R.id.ll_hc);
		ll_hc_1 = (TextView) findViewById(R.id.ll_hc_1);
		ll_hc_2 = (TextView) findViewById(R.id.ll_hc_2);
		ll_hc_3 = (LinearLayout) findViewById(R.id.ll_hc_3);
		ll_hc_4 = (View) findViewById(R.id.ll_hc_4);
		ll_hc2 = (LinearLayout) findViewById(R.id.ll_hc2);
		ll_hc_11 = (TextView) findViewById(R.id.ll_hc_11);
		ll_hc_21 = (TextView) findViewById(R.id.ll_hc_21);

		ll_fj = (LinearLayout) findViewById(R.id.ll_fj);
		ll_fj_1 = (TextView) findViewById(R.id.ll_fj_1);
		ll_fj_2 = (TextView) findViewById(R.id.ll_fj_2);
		ll_fj_3 = (LinearLayout) findViewById(R.id.ll_fj_3);
		ll_fj_4 = (View) findViewById(R.id.ll_fj_4);
		ll_fj2 = (LinearLayout) findViewById(R.id.ll_fj2);
		ll_fj_11 = (TextView) findViewById(R.id.ll_fj_11);
		ll_fj_21 = (TextView) findViewById(R.id.ll_fj_21);

		llOrgOrUser = (LinearLayout) findViewById(R.id.llOrgOrUser);

		llWorkingDate = (LinearLayout) findViewById(R.id.llWorkingDate);

	}


	/**
	 * Only the back arrow registers this listener; any other id falls through the switch and does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft:
				finish();
				break;
		}
	}
}
