/*
 * Wraps a year-month-day TimePickerView built on a custom layout that has a finish button and two
 * toggles switching the wheels between solar and lunar calendars. initLunarPicker must be called
 * before show, because it creates the picker that show and the toggles use. On finish, the chosen
 * date becomes a solar string, a lunar string from LunarDate, a lunar display text and a
 * leap-month flag. All of these go to the listener together with the current calendar mode kept in
 * birthdayDefault.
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
import com.britetia.R;
import com.britetia.utils.LunarDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectBirthdayDialogGao {

    private Context context;
    private OnSelectedListener onSelectedListener;

    private TimePickerView pvCustomLunar;
    /**
     * Starts as solar, is changed by the two toggles and is read when the date is confirmed.
     */
    private int birthdayDefault = 0;//0 公历 1 农历

    public SelectBirthdayDialogGao(Context context) {
        this.context = context;
    }

    public void initLunarPicker(Calendar selectedDate, int minyear, int maxyear, int maxmonth) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this start bound is February 1, 1900.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar.set takes the three arguments as year, zero-based month and day, in that order.
        endDate.set(minyear, maxyear, maxmonth);

        //时间选择器
        pvCustomLunar = new TimePickerBuilder(context, (date, v) -> {
            if (onSelectedListener != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                LunarDate lunarDate = new LunarDate(calendar);
                String lunarText = lunarDate.toString();
                // Built from the LunarDate getters without zero padding.
                String lunar = String.format(Locale.CHINA, "%d-%d-%d 00:00:00", lunarDate.getYear(), lunarDate.getMonth(), lunarDate.getDay());
                // This is 1 when the LunarDate text contains 闰 and 0 otherwise.
                int isLeapMonth = lunarText.contains("闰") ? 1 : 0;
                // The display text is the LunarDate text without its first five characters.
                String lunarShow = lunarText.substring(5);
                // One is added to the month because Calendar months start at zero, so for example
                // 5 March 2000 becomes 2000-3-5 00:00:00.
                String grogr = String.format(Locale.CHINA, "%d-%d-%d 00:00:00", calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                onSelectedListener.onSelected(grogr, lunar, lunarShow, isLeapMonth, birthdayDefault);
            } else {
                Log.e("SelectBirthdayDialog", "请设置-》onSelectedListener");
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, v -> {
                    TextView finish = v.findViewById(R.id.tv_finish);
                    finish.setOnClickListener(u -> {
                        // returnData makes the picker deliver the current wheel date to the
                        // selection callback above, before the picker is closed.
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });

                    TextView tvLunar = v.findViewById(R.id.tv_lunar);
                    TextView tv_average = v.findViewById(R.id.tv_average);
                    tv_average.setOnClickListener(u -> {
                        // Each toggle sets the mode, highlights itself, clears the other toggle's
                        // background and re-weights the wheels.
                        birthdayDefault = 0;
                        tvLunar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        tv_average.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_little_grey6_solid));
                        isLunar(v, false);
                    });
                    tvLunar.setOnClickListener(u -> {
                        birthdayDefault = 1;
                        tvLunar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_corner_little_grey6_solid));
                        tv_average.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        isLunar(v, true);
                    });
                })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .build();
    }


    public void initLunarPicker(int minyear, int maxyear, int maxmonth) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        initLunarPicker(selectedDate, minyear, maxyear, maxmonth);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void show() {
        // Fails if initLunarPicker was not called first, since the picker is still null then.
        pvCustomLunar.show();
    }

    /**
     * 阴阳历切换
     */
    private void isLunar(View view, boolean b) {
        // b sets the mode and chooses the column widths.
        pvCustomLunar.setLunarCalendar(b);
        float large = 0.8f; //农历的宽度
        float samll = 1.1f; //公历的宽度
        // In lunar mode the year wheel gets weight 0.8 and the others get 1; in solar mode the
        // year gets 1 and the others get 1.1.
        setTimePickerChildWeight(view, b ? large : 1f, b ? 1f : samll);
    }


    /**
     * 格式化选择的时间.字符串时间
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern uses a 24-hour clock, so 3 PM comes out as 15:00:00.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 重新设置自定义TimePicker子控件（年、月、日、时、分、秒）的权重
     */
    private void setTimePickerChildWeight(View v, float year, float month) {
        // The first child of the timepicker group is treated as the year wheel, and every later
        // child gets the second weight; each cast assumes the children sit in a LinearLayout.
        ViewGroup timepickerview = v.findViewById(R.id.timepicker);
        //年
        View yearView = timepickerview.getChildAt(0);
        LinearLayout.LayoutParams yearParam = (LinearLayout.LayoutParams) yearView.getLayoutParams();
        yearParam.weight = year;
        yearView.setLayoutParams(yearParam);
        for (int i = 1; i < timepickerview.getChildCount(); i++) {
            View monthView = timepickerview.getChildAt(i);
            LinearLayout.LayoutParams monthParam = (LinearLayout.LayoutParams) monthView.getLayoutParams();
            monthParam.weight = month;
            monthView.setLayoutParams(monthParam);
        }
    }

    public interface OnSelectedListener {
        /**
         * grogrDate and lunarDate use the year-month-day 00:00:00 format, isLeapMonth is 0 or 1,
         * and birthdayDefault is 0 for solar or 1 for lunar.
         */
        void onSelected(String grogrDate, String lunarDate, String lunarShow, int isLeapMonth, int birthdayDefault);
    }

}
