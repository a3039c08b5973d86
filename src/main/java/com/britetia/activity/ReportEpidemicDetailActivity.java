/*
 * Shows the details of one epidemic report, fetched from the server by the id passed in the
 * intent. onCreate checks that id and, if it is present, binds every view through initView and
 * then calls loadData. On success, loadData parses the response into an EpidemicBean and
 * loadLayout copies it into the views. On failure, it shows a toast and closes the screen.
 * initView has to run before the request goes out, because loadLayout writes into the view fields
 * it assigns.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetia.R;
import com.britetia.bean.EpidemicBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportEpidemicDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Id read from the "reportId" extra and sent as the "id" request parameter.
	 */
	private String reportId;

	/**
	 * Assigned only in the success callback; loadLayout reads it right after and assumes it is
	 * non-null.
	 */
	private EpidemicBean epidemicBean;

	//申报基本信息
	private TextView tvName;
	private TextView tvUserName;
	private TextView tv_user_phone;
	private TextView tvUserCompany;
	private TextView tvUserAddress;
	private TextView title;

	//本人健康信息
	private TextView tvUserTw;
	private TextView tv14M1;
	private TextView tv14M2;
	private TextView tv14M3;
	private TextView tvUserSfks;

	private TextView tvUserQtzz;

	private TextView tvUserQtzzXq;

	//共同居住人信息
	private TextView tvGtjzrs;
	private TextView tvGtjzgx;
	private TextView tvGtjztw;

	private TextView tvGtjzsfks;

	private TextView tvGtjzsfqtzz;

	private TextView tvGtjzsfqtzzxq;

	//本人行程信息
	private TextView tvjzgcs;
	private TextView tvsfjzgjd;
	private TextView tvsfjzgjdjdmc;
	private LinearLayout lltvsfjzgjdjdmc;

	private TextView tvSfczgqt;
	private TextView tvSfczggj;
	private TextView tvSfczgdt;
	private TextView tvSfczghc;
	private TextView tvSfczgfj;

	private TextView tvQuarantine;
	private TextView tvReportTime;

	private TextView tvReturnTime;

	private ImageView ivPhoto;

	private LinearLayout ll_qt;
	private TextView ll_qt_1;
	private TextView ll_qt_2;
	private LinearLayout ll_gj;
	private TextView ll_gj_1;
	private TextView ll_gj_2;
	private LinearLayout ll_dt;
	private TextView ll_dt_1;
	private TextView ll_dt_2;
	private LinearLayout ll_hc;
	private TextView ll_hc_1;
	private TextView ll_hc_2;
	private LinearLayout ll_fj;
	private TextView ll_fj_1;
	private TextView ll_fj_2;
	/**
	 * Header block with the related photo and name, hidden when the bean has no relation URL.
	 */
	private LinearLayout llOrgOrUser;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
		setContentView(R.layout.activity_report_epidemic_detail);

		reportId = getIntent().getStringExtra("reportId");
		// Returning here keeps initView and loadData from running on a screen that is already
		// finishing.
		if (StringUtil.isEmpty(reportId)) {
			GlobalKt.showToast("缺少必要数据");
			finish();
			return;
		}
		// Views must be bound first, since the HTTP callbacks fill these fields through
		// loadLayout.
		initView();
		loadData();
	}

	private void loadData() {
		// Holds the activity so the callbacks can reach closeLoad on it.
		ReportEpidemicDetailActivity activity = this;
		showLoad();
		HttpKt.http( http -> {
			http.url = Url.INSTANCE.getReportDetail();
			// A new parameter map is created for each request, holding only the report id.
			http.setParamsMap(new HashMap<>());
			http.getParamsMap().put("id", reportId);
			http.success(str -> {
				activity.closeLoad();
				Gson gson = new Gson();
				try {
					// The raw body is parsed as JSON and its "data" object is serialised back to a
					// string for Gson; a body that is not JSON, or has no "data" object, raises
					// JSONException and closes the screen.
					epidemicBean = gson.fromJson(new JSONObject(str).getJSONObject("data").toString(), EpidemicBean.class);
					loadLayout();
				} catch (JSONException e) {
					e.printStackTrace();
					GlobalKt.showToast("数据错误");
					finish();
				}
				return null;
			});
			// The failure text is shown to the user as is, and the screen closes so the user is
			// not left with empty fields.
			http.fail(str -> {
				activity.closeLoad();
				GlobalKt.showToast(str);
				finish();
				return null;
			});
			return null;
		});
	}

	/**
	 * Each yes/no field has a display string plus a numeric flag; a flag of 1 turns the text red
	 * or reveals a detail row. This runs once per screen, so the colours are never reset to their
	 * defaults.
	 */
	private void loadLayout() {
		if (StringUtil.isEmpty(epidemicBean.getRelationUrl())) {
			llOrgOrUser.setVisibility(View.GONE);
		} else {
			llOrgOrUser.setVisibility(View.VISIBLE);
			GlobalKt.showImg(epidemicBean.getRelationUrl(), ivPhoto);
			tvName.setText(epidemicBean.getRelationName());
		}
		// Replaces the placeholder title set in initView.
		title.setText(epidemicBean.getRelationName() + "详情");
		// The server sends date-time strings as yyyy-MM-dd HH:mm:ss; this one is shown in a
		// localised form without seconds or zero padding.
		tvReportTime.setText(DateUtils.str2Str(epidemicBean.getCreateTime(),
				"yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 H:mm"));
		tvUserName.setText(epidemicBean.getReportName());
		// Values passed through Html.fromHtml may carry markup from the server, which is then
		// shown as styled text rather than literal tags.
		tvUserCompany.setText(Html.fromHtml(epidemicBean.getReportDept()));
		tv_user_phone.setText(epidemicBean.getReportTel());
		tvUserAddress.setText(epidemicBean.getCurrentAddress());
		// The return date keeps only its date part.
		tvReturnTime.setText(DateUtils.str2Str(epidemicBean.getBackDate(),
				"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		tvUserTw.setText(epidemicBean.getIsTemperatureStr());
		if (epidemicBean.getIsTemperature() == 1) {
			tvUserTw.setTextColor(getResources().getColor(R.color.red_F41818));
		}
		tvUserSfks.setText(epidemicBean.getIsCoughStr());
		if (epidemicBean.getIsCough() == 1) {
			tvUserSfks.setTextColor(getResources().getColor(R.color.red_F41818));
		}

		tvUserQtzz.setText(epidemicBean.getIsSymptomStr());
		if (epidemicBean.getIsSymptom() == 1) {
			tvUserQtzzXq.setVisibility(View.VISIBLE);
			tvUserQtzz.setTextColor(getResources().getColor(R.color.red_F41818));
			tvUserQtzzXq.setText(epidemicBean.getSymptomInfo());
		} else {
			tvUserQtzzXq.setVisibility(View.GONE);
		}

		// Appending "" makes this a string, so the setText(CharSequence) overload is used; an int
		// would be treated as a resource id.
		tvGtjzrs.setText(epidemicBean.getFamilyNumber() + "");
		tvGtjzgx.setText(epidemicBean.getFamilyRelationStr());
		tvGtjztw.setText(epidemicBean.getFamilyIsTemperatureStr());
		if (epidemicBean.getFamilyIsTemperature() == 1) {
			tvGtjztw.setTextColor(getResources().getColor(R.color.red_F41818));
		}
		tvGtjzsfks.setText(epidemicBean.getFamilyIsCoughStr());
		if (epidemicBean.getFamilyIsCough() == 1) {
			tvGtjzsfks.setTextColor(getResources().getColor(R.color.red_F41818));
		}
		tvGtjzsfqtzz.setText(epidemicBean.getFamilyIsSymptomStr());
		if (epidemicBean.getFamilyIsSymptom() == 1) {
			tvGtjzsfqtzzxq.setVisibility(View.VISIBLE);
			tvGtjzsfqtzz.setTextColor(getResources().getColor(R.color.red_F41818));
			tvGtjzsfqtzzxq.setText(epidemicBean.getFamilySymptomInfo());
		} else {
			tvGtjzsfqtzzxq.setVisibility(View.GONE);
		}

		// Cities lived in is always shown; the hotel-name row appears only when the
		// stayed-in-hotel flag is 1.
		tvjzgcs.setText(Html.fromHtml(epidemicBean.getLiveCity()));
		tvsfjzgjd.setText(epidemicBean.getIsStayedHotelStr());
		if (epidemicBean.getIsStayedHotel() == 1) {
			lltvsfjzgjdjdmc.setVisibility(View.VISIBLE);
			tvsfjzgjdjdmc.setText(Html.fromHtml(epidemicBean.getStayedHotel()));
		} else {
			lltvsfjzgjdjdmc.setVisibility(View.GONE);
		}


		// The five transport blocks (plane, train, subway, bus, other) share one pattern: the
		// yes/no text is always set, and a flag of 1 shows a row with the trip date (day part
		// only) and the trip number.
		tvSfczgfj.setText(epidemicBean.getIsAirplaneStr());
		if (epidemicBean.getIsAirplane() == 1) {
			ll_fj.setVisibility(View.VISIBLE);
			ll_fj_1.setText(DateUtils.str2Str(epidemicBean.getAirplaneDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			ll_fj_2.setText(Html.fromHtml(epidemicBean.getAirplaneNum()));
		} else {
			ll_fj.setVisibility(View.GONE);
		}

		tvSfczghc.setText(epidemicBean.getIsTrainStr());
		if (epidemicBean.getIsTrain() == 1) {
			ll_hc.setVisibility(View.VISIBLE);
			ll_hc_1.setText(DateUtils.str2Str(epidemicBean.getTrainDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			ll_hc_2.setText(Html.fromHtml(epidemicBean.getTrainNum()));
		} else {
			ll_hc.setVisibility(View.GONE);
		}

		tvSfczgdt.setText(epidemicBean.getIsSubwayStr());
		if (epidemicBean.getIsSubway() == 1) {
			ll_dt.setVisibility(View.VISIBLE);
			ll_dt_1.setText(DateUtils.str2Str(epidemicBean.getSubwayDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			ll_dt_2.setText(Html.fromHtml(epidemicBean.getSubwayNum()));
		} else {
			ll_dt.setVisibility(View.GONE);
		}

		tvSfczggj.setText(epidemicBean.getIsBusStr());
		if (epidemicBean.getIsBus() == 1) {
			ll_gj.setVisibility(View.VISIBLE);
			ll_gj_1.setText(DateUtils.str2Str(epidemicBean.getBusDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			ll_gj_2.setText(Html.fromHtml(epidemicBean.getBusNum()));
		} else {
			ll_gj.setVisibility(View.GONE);
		}

		tvSfczgqt.setText(epidemicBean.getIsOthersStr());
		if (epidemicBean.getIsOthers() == 1) {
			ll_qt.setVisibility(View.VISIBLE);
			ll_qt_1.setText(DateUtils.str2Str(epidemicBean.getOthersDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			ll_qt_2.setText(Html.fromHtml(epidemicBean.getOthersNum()));
		} else {
			ll_qt.setVisibility(View.GONE);
		}

		tvQuarantine.setText(epidemicBean.getIsQuarantineStr());

		// 14-day window ending on the report date
		Calendar cal = Calendar.getInstance();
		// If the creation time fails to parse, the calendar keeps the current time. The window
		// start is then counted from now, while the end label still comes from createTime.
		try {
			cal.setTime(DateUtils.stringToDate(epidemicBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// End of the window, formatted with two-digit month and day.
		String str = DateUtils.str2Str(epidemicBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
		// Going back 13 days gives a 14-day window that counts both ends. For example, a report on
		// day 20 starts the window on day 7, and days 7 through 20 make 14 days. Calendar rolls
		// the month back when the day drops below 1.
		cal.add(Calendar.DAY_OF_MONTH, -13);
		// Calendar.MONTH is zero-based, hence the +1. The start is printed without padding while
		// the end keeps the padded form from str2Str.
		str = String.format(Locale.CHINA, "(%d月%d日至%s)", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), str);
		// The same window label is used by all three 14-day questions.
		tv14M1.setText(str);
		tv14M2.setText(str);
		tv14M3.setText(str);
	}

	/**
	 * The only view registered with this listener is the back button, bound in initView.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_left_layout) {
			finish();
		}
	}

	/**
	 * Binds every view field to the layout. Fields left unbound here would be null when loadLayout
	 * sets them.
	 */
	private void initView() {
		title = findViewById(R.id.tv_title_view);
		title.setText("疫情详情");

		findViewById(R.id.ib_left_layout).setOnClickListener(this);

		tvName = findViewById(R.id.tvName);
		tvReportTime = findViewById(R.id.tvReportTime);
		tvUserName = findViewById(R.id.tvUserName);
		tv_user_phone = findViewById(R.id.tv_user_phone);
		tvUserCompany = findViewById(R.id.tvUserCompany);
		tvUserAddress = findViewById(R.id.tvUserAddress);
		tvReturnTime = findViewById(R.id.tvReturnTime);

		tvUserTw = findViewById(R.id.tvUserTw);
		tv14M1 = findViewById(R.id.tv14m1);
		tv14M2 = findViewById(R.id.tv14m2);
		tv14M3 = findViewById(R.id.tv14m3);
		tvUserSfks = findViewById(R.id.tvUserSfks);
		tvUserQtzz = findViewById(R.id.tvUserQtzz);
		tvUserQtzzXq = findViewById(R.id.tvUserQtzzXq);

		tvGtjzrs = findViewById(R.id.tvGtjzrs);
		tvGtjzgx = findViewById(R.id.tvGtjzgx);
		tvGtjztw = findViewById(R.id.tvGtjztw);
		tvGtjzsfks = findViewById(R.id.tvGtjzsfks);
		tvGtjzsfqtzz = findViewById(R.id.tvGtjzsfqtzz);
		tvGtjzsfqtzzxq = findViewById(R.id.tvGtjzsfqtzzxq);

		tvjzgcs = findViewById(R.id.tvjzgcs);
		tvsfjzgjd = findViewById(R.id.tvsfjzgjd);
		tvsfjzgjdjdmc = findViewById(R.id.tvsfjzgjdjdmc);
		lltvsfjzgjdjdmc = findViewById(R.id.llsfjzgjdjdmc);

		tvSfczgqt = findViewById(R.id.tvSfczgqt);
		tvSfczggj = findViewById(R.id.tvSfczggj);
		tvSfczgdt = findViewById(R.id.tvSfczgdt);
		tvSfczghc = findViewById(R.id.tvSfczghc);
		tvSfczgfj = findViewById(R.id.tvSfczgfj);

		tvQuarantine = findViewById(R.id.tvQuarantine);

		ivPhoto = findViewById(R.id.ivPhoto);

		ll_qt = findViewById(R.id.ll_qt);
		ll_qt_1 = findViewById(R.id.ll_qt_1);
		ll_qt_2 = findViewById(R.id.ll_qt_2);
		ll_gj = findViewById(R.id.ll_gj);
		ll_gj_1 = findViewById(R.id.ll_gj_1);
		ll_gj_2 = findViewById(R.id.ll_gj_2);
		ll_dt = findViewById(R.id.ll_dt);
		ll_dt_1 = findViewById(R.id.ll_dt_1);
		ll_dt_2 = findViewById(R.id.ll_dt_2);
		ll_hc = findViewById(R.id.ll_hc);
		ll_hc_1 = findViewById(R.id.ll_hc_1);
		ll_hc_2 = findViewById(R.id.ll_hc_2);
		ll_fj = findViewById(R.id.ll_fj);
		ll_fj_1 = findViewById(R.id.ll_fj_1);
		ll_fj_2 = findViewById(R.id.ll_fj_2);

		llOrgOrUser = findViewById(R.id.llOrgOrUser);
	}

}
