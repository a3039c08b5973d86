/*
 * Builds a birthday date picker whose year can be set aside, with solar and lunar modes, and
 * reports the chosen date in both calendars. initLunarPicker creates the TimePickerView and wires
 * the finish button, the mode tabs and a year toggle; show only displays it, so the build must
 * come first. The finish button and the year toggle both call returnData, which runs the selection
 * lambda. That lambda stores the date in mCal and sends solar and lunar strings, a leap flag, the
 * mode and noYear to the listener. The toggle keeps its state in noYear, isNoYear and mYear, and
 * reads mCal.
 */
package com.britetia.utils.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.britetia.R;
import com.britetia.utils.LunarDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectYearBirthdayDialog {

    private Context context;
    private TimePickerView pvCustomLunar;
    private OnSelectedListener onSelectedListener;
    /**
     * 0 for solar and 1 for lunar, set by the tabs and sent with every callback.
     */
    private int birthdayDefault = 0;
    /**
     * 1 while the year is set aside and 0 otherwise; it goes to the listener with each callback.
     */
    private int noYear = 0;
    /**
     * The wheel's year, saved when the year is set aside and put back when it is restored.
     */
    private int mYear;
    /**
     * True while the year wheel is visible, so the next toggle tap hides it; false once the wheel
     * is hidden.
     */
    private boolean isNoYear = true;
    /**
     * The date from the last selection callback; the year toggle reads its year, month and day.
     */
    private Calendar mCal = Calendar.getInstance();

    public interface OnSelectedListener {
        void onSelected(String Solar, String Lunar, String md, int isLeap, int birthdayDefault, int noYear);
    }

    public SelectYearBirthdayDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the picker without showing it. The last three parameters go to Calendar.set as year,
     * zero-based month and day of the latest date, so (2024, 11, 31) ends the range on 31 December
     * 2024; the start is month index 1 of 1900, which is February.
     */
    public void initLunarPicker(Calendar birthday, int startY, int endY, int endM) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(startY, endY, endM);

        pvCustomLunar = new TimePickerBuilder(context, (date, v) -> {//时间选中回调其中的时间文本Date，v视图的view对象
                    if (onSelectedListener != null) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        // Stored before the listener runs, so the year toggle can read the wheels'
                        // date right after it calls returnData.
                        mCal = c;
                        LunarDate lunarDate = new LunarDate(c);

                        String result = lunarDate.toString();
                        String year = lunarDate.getYear() + "";
                        String month = lunarDate.getMonth() + "";
                        String day = lunarDate.getDay() + "";
                        String lunarBirthday = String.format(Locale.CHINA, "%s-%s-%s 00:00:00", year, month, day);
                        int isLeap = 0;
                        // isLeap is 1 only when the lunar text contains the leap-month character.
                        if (result.contains("闰")) {
                            isLeap = 1;
                        }
                        // md is the lunar text without its first five characters; substring throws
                        // if the text is shorter.
                        String md = result.substring(5);

                        year = c.get(Calendar.YEAR) + "";
                        month = (c.get(Calendar.MONTH) + 1) + "";
                        day = c.get(Calendar.DAY_OF_MONTH) + "";
                        // The solar date is sent unpadded, e.g. 2021-7-5 00:00:00 for 5 July 2021,
                        // with the month shifted from zero-based.
                        String Solar = String.format(Locale.CHINA, "%s-%s-%s 00:00:00", year, month, day);

                        onSelectedListener.onSelected(Solar, lunarBirthday, md, isLeap, birthdayDefault, noYear);
                    } else {
                        Log.e("SelectBirthdayDialog", "请设置-》onSelectedListener");
                    }
                })
                .setDate(birthday)// 因为这个月是从0 开始的 如果你选择21年7月 则是 6
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_year_lunar, v -> {
                    TextView ivSubmit = v.findViewById(R.id.tv_finish);
                    ivSubmit.setOnClickListener(v1 -> {
                        // Reports the wheels' date through the callback, then closes; this layout
                        // has no cancel handler.
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });

                    TextView tvLunar = v.findViewById(R.id.tv_lunar);//切换农历
                    TextView tvAverage = v.findViewById(R.id.tv_average);//切换公历
                    TextView tvYear = v.findViewById(R.id.tv_year);
                    WheelView year = v.findViewById(R.id.year);
                    tvAverage.setOnClickListener(v13 -> {
                        // Solar tab: sets mode 0, shows the year toggle again and gives the year
                        // column weight 1.0 and the others 1.1.
                        birthdayDefault = 0;
                        tvYear.setVisibility(View.VISIBLE);
                        tvLunar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        tvAverage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_little_grey6_solid));
                        isLunar(v, false);
                    });
                    tvLunar.setOnClickListener(v14 -> {
                        birthdayDefault = 1;
                        // Lunar tab: hides the year toggle and clears its highlight, but leaves
                        // noYear, isNoYear and the year wheel's visibility unchanged.
                        tvYear.setVisibility(View.GONE);
                        tvYear.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        tvLunar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_little_grey6_solid));
                        tvAverage.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        isLunar(v, true);
                    });
                    tvYear.setOnClickListener(view -> {
                        // The first tap sets the year aside and the next tap restores it,
                        // alternating through isNoYear.
                        if (isNoYear) {
                            noYear = 1;
                            // This runs the selection callback now, so the listener already hears
                            // noYear 1 with the wheels' date before confirm. It also updates mCal
                            // for the next lines.
                            pvCustomLunar.returnData();
                            // Read after returnData refreshes mCal, so this is the year on the wheel.
                            mYear = mCal.get(Calendar.YEAR);
                            Calendar c = Calendar.getInstance();
                            // Moves the wheels to 1996 while keeping mCal's month and day, so
                            // 2001-03-15 becomes 1996-03-15, and then hides the year wheel.
                            c.set(1996, mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH));
                            pvCustomLunar.setDate(c);
                            tvYear.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_little_grey6_solid));
                            year.setVisibility(View.GONE);
                            isNoYear = false;
                        } else {
                            noYear = 0;
                            Calendar c = Calendar.getInstance();
                            // Puts back the year saved on the previous tap. Month and day come
                            // from mCal, which holds the date of the last callback, not later
                            // wheel turns.
                            c.set(mYear, mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH));
                            pvCustomLunar.setDate(c);
                            tvYear.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                            year.setVisibility(View.VISIBLE);
                            isNoYear = true;
                        }
                    });
                })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build();

    }

    public void initLunarPicker(int startY, int endY, int endM) {
        // Uses the current date as the starting wheel date.
        initLunarPicker(Calendar.getInstance(), startY, endY, endM);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void show() {
        // pvCustomLunar is null until initLunarPicker has run.
        pvCustomLunar.show();
    }

    private void isLunar(View v, boolean isLunar) {
        // Switches the picker's calendar mode. Lunar mode gives the year column weight 0.8 and the
        // rest 1.0; solar mode gives 1.0 and 1.1.
        pvCustomLunar.setLunarCalendar(isLunar);
        setTimePickerChildWeight(v, isLunar ? 0.8f : 1.0f, isLunar ? 1.0f : 1.1f);
    }

    /**
     * Logs the epoch milliseconds, then formats the date as yyyy-MM-dd HH:mm:ss in the default
     * locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * The first child of R.id.timepicker receives the year weight and every later child the month
     * weight. Each child's params are cast to LinearLayout.LayoutParams, so a child with any other
     * type throws.
     */
    private void setTimePickerChildWeight(View v, float year, float month) {
        ViewGroup timepicker = v.findViewById(R.id.timepicker);
        View year1 = timepicker.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) year1.getLayoutParams();
        layoutParams.weight = year;
        year1.setLayoutParams(layoutParams);

        for (int i = 1; i < timepicker.getChildCount(); i++) {
            View child = timepicker.getChildAt(i);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams1.weight = month;
            child.setLayoutParams(layoutParams1);
        }
    }

}
