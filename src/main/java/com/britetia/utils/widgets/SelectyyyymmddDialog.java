/*
 * Builds a date-only wheel picker from the pickerview library over a fixed range. When a date is
 * confirmed, it reports that day to a listener both as a solar date string and as a lunar date
 * computed through LunarDate. initLunarPicker must run before show, because show uses the picker
 * that init builds. The listener is read only when a selection fires, so it can be set any time
 * before the user confirms.
 */
package com.britetia.utils.widgets;

import android.content.Context;
import android.graphics.Color;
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

public class SelectyyyymmddDialog {
    private int birthdayDefault = 0;
    private int noYear = 0;
    private Context context;
    private TimePickerView pvCustomLunar;
    private boolean isNoYear = true;
    private OnSelectedListener onSelectedListener;
    private int mYear;
    private Calendar mCal = Calendar.getInstance();

    public SelectyyyymmddDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the picker with selectedDate as the initial wheel position. The picker is rebuilt on
     * every call, replacing any earlier one.
     */
    public void initLunarPicker(Calendar selectedDate, int rightYear, final int leftYear, int birthday) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 12);
        // Runs on confirmation. It stores the chosen day in mCal and converts it to a lunar date,
        // then formats both dates without zero padding; for example, 5 March 2024 becomes
        // "2024-3-5 00:00:00".
        pvCustomLunar = new TimePickerBuilder(context, (date, v) -> {
            if (onSelectedListener != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mCal = calendar;
                LunarDate lunarDate = new LunarDate(calendar);
                String curDate = lunarDate.toString();
                String lunarDateTime = String.format(Locale.CHINA, "%d-%d-%d 00:00:00", lunarDate.getYear(), lunarDate.getMonth(),
                        lunarDate.getDay());
                int isleap = 0;
                // isleap becomes 1 only when LunarDate's text contains the leap-month character,
                // otherwise it stays 0.
                if (curDate.contains("闰")) {
                    isleap = 1;
                }
                // The text from index 5 onward of LunarDate's string is passed to the listener as
                // the leap-date argument.
                String leap = curDate.substring(5);  //农历生日月
                // Calendar.MONTH counts from zero, so 1 is added to give the calendar month
                // number.
                String dateTime = String.format(Locale.CHINA, "%d-%d-%d 00:00:00",
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)); //阳历生日
                // The last two arguments pass the birthdayDefault and noYear fields, which the
                // shown code never changes from 0.
                onSelectedListener.onSelected(dateTime, lunarDateTime, leap, isleap, birthdayDefault, noYear);
            } else {
                // With no listener set, a confirmed selection is only logged and nothing else
                // happens.
                Log.e("SelectBirthdayDialog", "请设置-》onSelectedListener");
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_yyyy_mm_dd, v -> {
            final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            tvFinish.setOnClickListener(v1 -> {
                // returnData fires the selection callback above, so it runs before dismiss, while
                // the picker's wheels still hold the chosen values.
                pvCustomLunar.returnData();
                pvCustomLunar.dismiss();
            });
            final WheelView year = (WheelView) v.findViewById(R.id.year);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build();
    }

    /**
     * Uses the current date as the initial selection.
     */
    public void initLunarPicker(int leftYear, int rightYear, int birthday) {
        initLunarPicker(Calendar.getInstance(), leftYear, rightYear, birthday);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void show() {
        // Throws a NullPointerException if initLunarPicker has not run yet.
        pvCustomLunar.show();
    }

    /**
     * 阳历农历切换
     */
    private void isLunar(View v, boolean isLunar) {
        pvCustomLunar.setLunarCalendar(isLunar);
        // In lunar mode the year column gets weight 0.8 and the other wheels 1.0; in solar mode
        // they get 1.0 and 1.1.
        setTimePickerChildWeight(v, isLunar ? 0.8f : 1.0f, isLunar ? 1.0f : 1.1f);
    }

    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Looks up the timepicker container in the custom layout. Its first child is treated as the
     * year wheel, and every later child gets the shared wheel weight.
     */
    private void setTimePickerChildWeight(View v, float yearWeight, float wheelViewWeight) {
        ViewGroup timePickerView = (ViewGroup) v.findViewById(R.id.timepicker);

        View yearView = timePickerView.getChildAt(0);
        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearView.getLayoutParams();
        yearParams.weight = yearWeight;
        yearView.setLayoutParams(yearParams);
        for (int i = 1; i < timePickerView.getChildCount(); i++) {
            View wheelView = timePickerView.getChildAt(i);
            LinearLayout.LayoutParams wheelViewParams = (LinearLayout.LayoutParams) wheelView.getLayoutParams();
            wheelViewParams.weight = wheelViewWeight;
            wheelView.setLayoutParams(wheelViewParams);
        }
    }

    public interface OnSelectedListener {
        void onSelected(String selectDate, String lunarDate, String leapDate, int isLeap, int defalut, int countYear);
    }
}
